/*
 * Collects a licence plate and an engine number and posts them to ticket/1/car/add.php. With a
 * positive carid extra, it prefills both fields from carManager, locks the plate field and
 * relabels the screen and button for editing; otherwise the plate stays editable. onClick checks
 * the cached login flag and the field lengths, shows the loading overlay and sends the request
 * with AddCarResponseCallback attached. The callback and the listener classes reach the private
 * views through the static getters.
 */
package com.renvivex.ticket.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvivex.ticket.R;
import com.renvivex.ticket.cache.entities.user.CacheIsLogin;
import com.renvivex.ticket.ui.LoadingView;

import java.util.Map;

import unnamed.AddCarConfirmClickListener;
import unnamed.AddCarCredentialsClickListener;
import unnamed.AddCarEnterKeyListener;
import unnamed.AddCarFocusKeyListener;
import unnamed.AddCarResponseCallback;
import unnamed.BaseResponseHandler;
import unnamed.MaskTransformation;
import unnamed.Request;
import unnamed.ServerConfig;

/**
 * The activity is the click listener for the add button only. Other views get their own listener
 * classes.
 */
public class AddCarActivity extends BaseActivity implements View.OnClickListener {
	private FrameLayout root;
	private EditText carNumberEdit, engineNumberEdit;
	private Button addButton;
	private LinearLayout carNumberBackground;
	private LoadingView loadingView;

	/**
	 * This callback is attached to each add request in onClick.
	 */
	private BaseResponseHandler addCallback = new AddCarResponseCallback(this);

	/**
	 * Static accessors let the callback and listener classes, which receive this activity, reach
	 * its private views.
	 */
	public static Button getAddButton(AddCarActivity activity) {
		return activity.addButton;
	}

	public static EditText getEngineNumberEdit(AddCarActivity activity) {
		return activity.engineNumberEdit;
	}

	public static LoadingView getLoadingView(AddCarActivity activity) {
		return activity.loadingView;
	}

	public static EditText getCarNumberEdit(AddCarActivity activity) {
		return activity.carNumberEdit;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.addcar);
		// The layout is set before super.onCreate, so BaseActivity's onCreate runs with the
		// content view already in place.
		super.onCreate(savedInstanceState);

		root = (FrameLayout) findViewById(R.id.addcar);
		((LinearLayout) findViewById(R.id.addcar_content)).setOnClickListener(new AddCarConfirmClickListener(this));
		carNumberBackground = (LinearLayout) findViewById(R.id.addcar_carnumber_background);
		carNumberEdit = (EditText) findViewById(R.id.addcar_carnumber);
		carNumberEdit.setTransformationMethod(new MaskTransformation());
		engineNumberEdit = (EditText) findViewById(R.id.addcar_enginenumber);
		// The engine field gets an enter-key listener, and the plate field below gets a separate
		// key listener that handles focus.
		engineNumberEdit.setOnKeyListener(new AddCarEnterKeyListener(this));
		engineNumberEdit.setTransformationMethod(new MaskTransformation());
		carNumberEdit.setOnKeyListener(new AddCarFocusKeyListener(this));
		addButton = (Button) findViewById(R.id.addcar_addcar);
		addButton.setOnClickListener(this);
		((ImageButton) findViewById(R.id.addcar_credentials)).setOnClickListener(new AddCarCredentialsClickListener(this));

		// The loading overlay is attached to the root frame, and onClick fades it in before
		// sending.
		this.loadingView = new LoadingView(this).attachToLayout(R.drawable.common_loading_white, this.root);

		// 为车辆编辑模式，读取车辆信息
		int carId = this.getIntent().getIntExtra("carid", 0);
		// A positive carid means edit mode. The default of 0 means a new car.
		if (carId > 0) {
			Map<String, Object> carInfo = this.carManager.getCar(carId);

			this.carNumberBackground.setBackgroundResource(R.drawable.addcar_item_value_uneditable_background);
			// The plate is shown but disabled, so in edit mode only the engine number can change.
			this.carNumberEdit.setText(carInfo.get("carnumber").toString());
			this.carNumberEdit.setEnabled(false);
			this.engineNumberEdit.setText(carInfo.get("enginenumber").toString());
			((TextView) this.findViewById(R.id.addcar_header_title)).setText("修改车辆");
			// The button reads "保存修改" ("save changes"). onClick still posts to the same add URL.
			this.addButton.setText("保存修改");
		} else {
			this.carNumberBackground.setBackgroundResource(R.drawable.addcar_item_value_editable_background);
			this.carNumberEdit.setEnabled(true);
		}
	}

	@Override
	protected boolean isGestureEnabled() {
		return true;
	}

	@Override
	protected int getBackButtonId() {
		return R.id.addcar_header_back;
	}

	@Override
	public void onClick(View view) {
		// While the cached login flag is false, a toast asks the user to wait ("正在登陆中，请稍后",
		// "logging in, please wait") and nothing is sent.
		if (!this.cache.getBoolean(CacheIsLogin.class)) {
			Toast.makeText(this, "正在登陆中，请稍后", Toast.LENGTH_LONG).show();
		} else {
			String carNumber = carNumberEdit.getText().toString();
			String engineNumber = engineNumberEdit.getText().toString();

			// A plate must be at least 5 characters long. For example, "AB123" passes and "AB12"
			// is rejected, with focus moved back to the field.
			if (carNumber.length() < 5) {
				Toast.makeText(this, "车牌号长度不足", Toast.LENGTH_LONG).show();
				carNumberEdit.requestFocus();

			} else if (engineNumber.length() < 1) {
				// An empty engine number is rejected with a toast, and focus moves to the field.
				Toast.makeText(this, "发动机号不能为空", Toast.LENGTH_LONG).show();
				engineNumberEdit.requestFocus();
			} else {
				// The overlay is shown before the request is sent, and the callback can reach it
				// through getLoadingView.
				loadingView.fadeIn();
				Request addRequest = new Request(ServerConfig.serverUrl + "ticket/1/car/add.php");
				addRequest.params.put("carnumber", carNumberEdit.getText().toString());
				addRequest.params.put("enginenumber", engineNumberEdit.getText().toString());
				addRequest.setCallback(addCallback);

				// The response reaches addCallback, not this activity directly.
				httpClient.execute(addRequest);
			}
		}
	}
}
