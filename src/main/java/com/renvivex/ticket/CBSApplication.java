package com.renvivex.ticket;

import android.app.Application;

import unnamed.CacheDatabase;
import unnamed.CacheManager;
import unnamed.ActivityListCallback;
import unnamed.AqiRankHandler;
import unnamed.CarDataVersionHandler;
import unnamed.CarTicketsResponseHandler;
import unnamed.HttpClient;
import unnamed.ImageCacheConfig;
import unnamed.ImageLoaderConfig;
import unnamed.LoginResponseHandler2;
import unnamed.Logger;
import unnamed.PasswordResponseHandler;
import unnamed.QueueType;
import unnamed.RequestManager;
import unnamed.ServerConfig;
import unnamed.StyleRegistry;
import unnamed.SyncResponseHandler;
import unnamed.TicketListHandler;
import unnamed.UserInfoHandler;
import unnamed.UserInfoResponseHandler;
import unnamed.UsernameResponseHandler;

/**
 * Application subclass whose onCreate runs once per process, before any activity, so the routes,
 * cache and image loader set up here already exist when ActivityActivity or AddCarActivity starts.
 */
public class CBSApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// init configuration
		initLogger();

		// init cache system first
		initCacheEntities();
		// The cache database and CacheManager are set up before any request routes are registered.
		initHttpClient();
		initRequests();
		initImageLoader();
		initPush();
	}

	/**
	 * 配置日志级别
	 */
	private void initLogger() {
		// The level is set first, so output from the later init steps is filtered by it.
		Logger.currentLevel = Logger.defaultLevel;
	}

	/**
	 * 初始化Cache实体
	 * init cache entities
	 */
	private void initCacheEntities() {
		CacheDatabase.init(this);
	}

	/**
	 * 配置HttpClient
	 * init http client
	 */
	private void initHttpClient() {
		CacheManager.init(this);
	}

	/**
	 * 初始化Request，需要route来保存URL
	 * init requests, in order to add routes
	 */
	private void initRequests() {
		// 先初始化serverUrl数据
		// init ServerConfig.serverUrl
		ServerConfig.loadServerUrl(this);

		// Every route below is built by concatenating ServerConfig.serverUrl at registration time.
		// That is why loadServerUrl runs first. Changing serverUrl afterwards does not alter
		// strings already registered.
		HttpClient httpClient = ServerConfig.getInstance().setDebug(
                getResources().getBoolean(R.bool.debug_connection)).setSendCookies(true);
		// -----------------------------------------
		// 添加车辆
		// -----------------------------------------
		httpClient.a(new TicketListHandler(), ServerConfig.serverUrl + "ticket/1/car/add.php");

		// -----------------------------------------------------------------
		// 空气质量
		// -----------------------------------------------------------------
		httpClient.a(new AqiRankHandler(), ServerConfig.serverUrl + "aqis.php");

		// -----------------------------------------------------------------
		// 修改用户信息
		// debug模式使用changeuser.php，release模式使用changeuser_zip.php
		// -----------------------------------------------------------------
		if (getResources().getBoolean(R.bool.debug_connection)) {
			// debug_connection is read again here and matches the value given to setDebug. Debug
			// builds use the plain endpoint and release builds use the _zip one.
			httpClient.a(new UserInfoHandler(),
                    ServerConfig.serverUrl + "changeuser.php");
		} else {
			httpClient.a(new UserInfoHandler(),
                    ServerConfig.serverUrl + "changeuser_zip.php");
		}

		// -----------------------------------------------------------------
		// 忘记密码
		// -----------------------------------------------------------------
		httpClient.a(new LoginResponseHandler2(), ServerConfig.serverUrl + "forgotpasswordverify.php");

		// -----------------------------------------------------------------
		// 登陆
		// -----------------------------------------------------------------
		if (getResources().getBoolean(R.bool.debug_connection)) {
			// Same debug/release split as the user-info route: "2/login.php" versus
			// "2/login_zip.php".
			httpClient.a(new SyncResponseHandler(), ServerConfig.serverUrl + "2/login.php");
		} else {
			httpClient.a(new SyncResponseHandler(), ServerConfig.serverUrl + "2/login_zip.php");
		}

		// -----------------------------------------------------------------
		// 修改密码
		// -----------------------------------------------------------------
		httpClient.a(new PasswordResponseHandler(), ServerConfig.serverUrl + "modifypassword.php");

		// -----------------------------------------------------------------
		// 修改用户名
		// -----------------------------------------------------------------
		httpClient.a(new UsernameResponseHandler(), ServerConfig.serverUrl + "modifyusernameverify.php");

		// -----------------------------------------------------------------
		// 获取活动列表
		// -----------------------------------------------------------------
		httpClient.a(new ActivityListCallback(), ServerConfig.serverUrl + "user/1/activity/list.php");

		// ----------------------------------------------------------------
		// 票据信息列表
		// ---------------------------------------------------------------

		httpClient.a(new CarTicketsResponseHandler(), ServerConfig.serverUrl + "ticket/1/info/list.php");

		// -----------------------------------------------------------------
		// 用户注册
		// -----------------------------------------------------------------
		httpClient.a(new UserInfoResponseHandler(), ServerConfig.serverUrl + "registerverify.php");

		// -----------------------------------------------------------------
		// 车辆数据
		// -----------------------------------------------------------------
		httpClient.a(new CarDataVersionHandler(), ServerConfig.serverUrl + "carmaintain/cardata.php");
	}

	/**
	 * 初始化ImageLoader
	 * init image loader
	 */
	private void initImageLoader() {
		// The last size is 50 * 1024 * 1024 = 52,428,800 bytes.
		ImageLoaderConfig config = new ImageLoaderConfig.Builder(this)
                .b(3)
				.b(new ImageCacheConfig())
				.a(QueueType.FIFO)
				.a(3)
				.f(50 * 1024 * 1024).c();

		// ActivityActivity takes RequestManager.a() as its image loader, so this configuration is
		// applied at process start, before any screen loads an image.
		RequestManager.a().a(config);
	}

	/**
	 * 初始化Push功能
	 * init push function
	 */
	private void initPush() {
		// The debug flag is passed before the application context.
		StyleRegistry.a(getResources().getBoolean(R.bool.debug_jpush));
		StyleRegistry.a(getApplicationContext());

	}
}
