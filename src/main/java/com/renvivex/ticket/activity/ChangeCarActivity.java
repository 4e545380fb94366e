/*
 * Shows a small popup anchored near the top-left that lists every bound car from the local
 * database. Each row shows the plate number, a mark for new violations and the number of
 * unprocessed violations. Tapping a row hands its car id to CarSelectClickListener. Rows are
 * separated by divider views, and a tap released outside the list closes the popup with short fade
 * animations.
 */
package com.renvivex.ticket.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivex.ticket.R;

import java.util.List;
import java.util.Map;

import unnamed.CarSelectClickListener;

/**
 * 车辆切换弹窗。
 */
public class ChangeCarActivity extends BaseActivity {

	/** 车牌号显示控件容器 */
	private LinearLayout carContainer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.changecar);
		super.onCreate(savedInstanceState);
		
		// 设置弹窗位置
		WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
		// The offsets are measured from the top-left corner because of this gravity, using the
		// sizes in the dimension resources.
		attributes.gravity = Gravity.TOP | Gravity.LEFT;
		attributes.x = (int) this.getResources().getDimension(R.dimen.changecar_x);
		attributes.y = (int) this.getResources().getDimension(R.dimen.changecar_y);
		this.getWindow().setAttributes(attributes);
		
		// 获取内容容器
		carContainer = (LinearLayout) findViewById(R.id.changecar);
		
		// 获取绑定的车辆信息
		List<Map<String, Object>> cars = carManager.getCars();
		for (int i = 0; i <= cars.size() - 1; i++) {
			Map<String, Object> item = cars.get(i);
			
			// 获取绑定车辆的ID
			int carId = Integer.parseInt(item.get("id").toString());
			// 获取车牌号
			String carNumber = item.get("carnumber").toString();
			// 获取是否有新违章
			int hasNew = Integer.parseInt(item.get("hasnew").toString());
			// 获取未处理违章量
			int unprocessedCount = carManager.countUnprocessedTickets(carId);
			
			// 从布局ID中获取控件实例
			View carView = inflater
					.inflate(R.layout.changecar_item, carContainer, false);
			View newMark = carView.findViewById(R.id.changecar_item_new);
			TextView carNumberText = (TextView) carView
					.findViewById(R.id.changecar_item_carnumber);
			TextView newCountText = (TextView) carView
					.findViewById(R.id.changecar_item_newcount);
			
			// 设置项点击事件
			carView.setOnClickListener(new CarSelectClickListener(this, carId));
			
			// 显示车牌号和未处理违章数
			carNumberText.setText(carNumber);
			// The mark is made INVISIBLE rather than hidden, so its space stays and the rows line
			// up.
			if (hasNew > 0) {
				newMark.setVisibility(View.VISIBLE);
			} else {
				newMark.setVisibility(View.INVISIBLE);
			}
			
			newCountText.setText("（未处理违章" + unprocessedCount + "条）");
			
			// 添加到内容容器
			carContainer.addView(carView);
			
			// 添加分隔线
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Layout parameter margins are in pixels, so this is a 10-pixel inset on each side.
			layoutParams.leftMargin = 10;
			layoutParams.rightMargin = 10;
			
			// A divider follows every row except the last: three cars give two dividers.
			if (i < cars.size() - 1) {
				LinearLayout splitter = new LinearLayout(this);
				splitter.setBackgroundResource(R.drawable.changecar_splitter);
				splitter.setLayoutParams(layoutParams);
				carContainer.addView(splitter);
			}
		}
	}

	@Override
	protected int getBackButtonId() {
		return 0;
	}

	@Override
	protected boolean isGestureEnabled() {
		return false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean superResult = true;
		
		// 点击弹窗外的区域即关闭窗口
		if (event.getAction() == MotionEvent.ACTION_UP) {
			float x = event.getX();
			float y = event.getY();
			
			if (x < carContainer.getX()
					|| x > carContainer.getX() + carContainer.getWidth()
					|| y < carContainer.getY()
					|| y > carContainer.getY() + carContainer.getHeight()) {
				this.finish();
				return superResult;
			}
		}
		
		superResult = super.onTouchEvent(event);
		
		return superResult;
		
	}
	
	@Override
	protected int getFinishEnterAnim() {
		return R.anim.cbs_fade_in_short;
	}
	
	@Override
	protected int getFinishExitAnim() {
		return R.anim.cbs_fade_out_short;
	}
}
