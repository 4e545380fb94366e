/*
 * Base class for the app's screens that adds shared services, transition animations,
 * swipe-to-close, automatic login and a process-wide list of open activities. Subclasses declare a
 * back-button id and whether gestures are on. onCreate reads both of these, so a subclass must set
 * its content view before calling it when it returns a nonzero button id. Each onStart sends a
 * login request while the cache says the user is not logged in. onCreate and onDestroy keep the
 * static activity list up to date so that exitApp can finish every screen. onResume and onPause
 * update the static paused flag.
 */
package com.renvivex.ticket.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.jpush.android.api.InstrumentedActivity;

import com.renvivex.ticket.R;
import com.renvivex.ticket.cache.entities.user.CacheDeviceCode;
import com.renvivex.ticket.cache.entities.user.CacheIsLogin;
import com.renvivex.ticket.cache.entities.user.CachePassword;
import com.renvivex.ticket.cache.entities.user.CacheUserName;

import java.util.ArrayList;
import java.util.List;

import unnamed.Analytics;
import unnamed.BaseActivityFinishListener;
import unnamed.CacheDatabase;
import unnamed.CacheManager;
import unnamed.HttpClient;
import unnamed.RegisteredActivityListCallback;
import unnamed.Request;
import unnamed.Response;
import unnamed.ServerConfig;

public abstract class BaseActivity extends InstrumentedActivity {

	/** 是否应用程序当前正处于暂停状态，当界面重新出现时应当设此变量为false */
	public static boolean paused = false;
	/** Activity栈 */
	private static List<Activity> activityStack = new ArrayList<Activity>();

	/** 本地缓存数据库 */
	public CacheDatabase carManager = CacheDatabase.getInstance();
	/** 缓存数据 */
	public CacheManager cache = CacheManager.getInstance();
	/** HTTP请求客户端 */
	public HttpClient httpClient = ServerConfig.getInstance();
	/** 软键盘输入控制 */
	protected InputMethodManager inputMethodManager;
	/** 布局渲染管理器 */
	public LayoutInflater inflater;
	/** 手势识别器 */
	private GestureDetector gestureDetector;

	/**
	 * 获取返回按钮的ID
	 * 
	 * @return 返回按钮的ID
	 */
	protected abstract int getBackButtonId();

	/**
	 * 手势滑动关闭窗口功能是否启用
	 * 
	 * @return 手势滑动关闭窗口功能是否启用
	 */
	protected abstract boolean isGestureEnabled();

	/**
	 * 网络请求返回结果处理方法，默认不做任何处理。
	 * 
	 * @param response
	 *            要处理的请求结果
	 */
	protected void onNetworkResult(Response response) {
	};

	/** Activity开启时的切换动画：进入Activity */
	protected int getStartEnterAnim() {
		return R.anim.cbs_slide_in_right;
	}

	/** Activity开启时的切换动画：退出Activity */
	protected int getStartExitAnim() {
		return android.R.anim.fade_out;
	}

	/** Activity结束时的切换动画：进入Activity */
	protected int getFinishEnterAnim() {
		return android.R.anim.fade_in;
	}

	/** Activity结束时的切换动画：退出Activity */
	protected int getFinishExitAnim() {
		return R.anim.cbs_slide_out_right;
	}

	/**
	 * The detector is created only when isGestureEnabled is true, and dispatchTouchEvent asks that
	 * method again, so it must give the same answer for the whole life of the activity.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 初始化软件盘输入控制器
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// 初始化布局渲染控制器
		inflater = getLayoutInflater();

		// 初始化手势控制器
		if (isGestureEnabled()) {
			gestureDetector = new GestureDetector(this, new GestureListener());
		}

		// 如果返回按钮不为0，则设置其监听
		if (getBackButtonId() > 0) {
			// A return value of 0 or less means the screen has no back button and nothing is
			// looked up.
			findViewById(getBackButtonId()).setOnClickListener(
					new BaseActivityFinishListener(this));
		}

		// 开启新的Activity，将其加入堆栈
		activityStack.add(this);
	}

	@Override
	public void onStart() {
		super.onStart();

		// 若尚未登陆则自动发起登陆操作。
		if (!cache.getBoolean(CacheIsLogin.class)) {
			String url = "";

			// 调试连接地址
			if (this.getResources().getBoolean(R.bool.debug_connection)) {
				// The resource flag chooses the login endpoint, which is appended to
				// ServerConfig.serverUrl.
				url = "2/login.php";
			} else {
				// 正式服务器连接地址
				url = "2/login_zip.php";
			}

			// 创建HTTP请求对象，添加必要参数
			Request request = new Request(ServerConfig.serverUrl + url);

			// 如果缓存中有用户名信息，则添加该参数
			if (!cache.getString(CacheUserName.class).equals("")) {
				// Username and password are added only when a username is cached; the device code
				// and platform are always sent.
				request.params.put("username",
						cache.getString(CacheUserName.class));
				request.params.put("password",
						cache.getString(CachePassword.class));
			}

			// 添加通用参数
			request.params.put("devicecode",
					cache.getString(CacheDeviceCode.class));
			request.params.put("platform", "1");

			// 设置回调
			request.setCallback(new RegisteredActivityListCallback(this));
			// 发送HTTP请求
			httpClient.execute(request);
		}
	}

	/**
	 * The static paused flag is shared by all screens. The next screen's onResume sets it back to
	 * false after the previous screen's onPause, so it reads true only while no screen of the app
	 * is in front.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// 页面统计
		Analytics.onResume(this);
		// 标记当前程序并非处于后台状态
		paused = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 页面统计
		Analytics.onPause(this);
		// 标记应用程序当前已进入后台
		paused = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 此Activity已被销毁，将其从Activity栈中移除
		activityStack.remove(this);
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// Every plain startActivity, including calls from subclasses, applies this default pair of
		// animations.
		overridePendingTransition(getStartEnterAnim(), getStartExitAnim());
	}

	/**
	 * 开启新的Activity并附带动画
	 * 
	 * @param intent
	 *            开启Activity所需的Intent实例
	 * @param enterAnim
	 *            进入动画
	 * @param exitAnim
	 *            退出动画
	 */
	public void startActivityWithAnim(Intent intent, int enterAnim, int exitAnim) {
		// Calls super.startActivity so the default animations from the overridden startActivity
		// are skipped and only the given pair is applied.
		super.startActivity(intent);
		overridePendingTransition(enterAnim, exitAnim);
	}

	/**
	 * 开启一个期望返回值的新Activity并附带动画
	 * 
	 * @param intent
	 *            开启Activity所需的Intent实例
	 * @param requestCode
	 *            请求码
	 * @param enterAnim
	 *            进入动画
	 * @param exitAnim
	 *            退出动画
	 */
	public void startActivityForResultWithAnim(Intent intent, int requestCode,
			int enterAnim, int exitAnim) {
		super.startActivityForResult(intent, requestCode);
		overridePendingTransition(enterAnim, exitAnim);
	}

	@Override
	public void finish() {
		super.finish();
		// 结束Activity时的转场动画
		overridePendingTransition(getFinishEnterAnim(), getFinishExitAnim());
	}

	/**
	 * 关闭Activity并附带动画
	 * 
	 * @param enterAnim
	 *            进入动画
	 * @param exitAnim
	 *            退出动画
	 */
	public void finishWithAnim(int enterAnim, int exitAnim) {
		super.finish();
		// 结束Activity时的转场动画
		overridePendingTransition(enterAnim, exitAnim);
	}

	/**
	 * 根据参数决定Activity的关闭是否有动画
	 * 
	 * @param animated
	 *            是否含动画
	 */
	public void finishOptionally(boolean animated) {
		if (animated) {
			// finish() goes through this class's override and any subclass override, so it applies
			// the finish animations; super.finish() skips them.
			finish();
		} else {
			super.finish();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// A fling the detector handles is consumed here and never reaches the views; every other
		// event is dispatched normally.
		return isGestureEnabled()
				&& gestureDetector.onTouchEvent(ev) ? true : super
				.dispatchTouchEvent(ev);
	}

	/**
	 * 手势滑动关闭activity
	 * 
	 */
	class GestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// Closes only on a mostly horizontal fling moving right faster than 1000 px/s. For
			// example, dx 300, dy 50 and velocityX 1500 close the screen, while a leftward fling
			// has a negative velocityX and is ignored.
			if (Math.abs(e2.getX() - e1.getX()) > Math.abs(e2.getY()
					- e1.getY())
					&& velocityX > 1000.0F) {
				finish();
				return true;
			}

			return false;
		}
	}

	/**
	 * 退出整个客户端。
	 */
	protected void exitApp() {
		Request request = new Request(ServerConfig.serverUrl + "exit.php");
		httpClient.execute(request);
		// The list holds every activity created since startup and not yet destroyed, so each open
		// screen is finished before the process ends.
		for (Activity activity : activityStack) {
			if (activity != null) {
				activity.finish();
			}
		}
		System.exit(0);
	}

	/**
	 * 隐藏软键盘。
	 */
	public void hideKeyboard() {
		// Without a focused view there is no window token, so nothing is hidden.
		if (inputMethodManager != null && getCurrentFocus() != null
				&& getCurrentFocus().getWindowToken() != null) {
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 显示指定焦点输入框所对应的软键盘。
	 * 
	 * @param editText
	 *            将要聚焦的输入框控件实例
	 */
	public void showKeyboardFor(View editText) {
		editText.requestFocus();
		if (inputMethodManager != null) {
			inputMethodManager.showSoftInput(editText,
					InputMethodManager.SHOW_IMPLICIT);
		}
	}

}
