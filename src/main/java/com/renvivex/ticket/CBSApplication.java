/*
 * Sets up process-wide services once, when the application process starts. onCreate runs them in a
 * fixed order: the logging level, the cache database and cache manager, the server URL and HTTP
 * response-handler routes, the shared image loader, and then push setup. initRequests needs
 * ServerConfig.loadServerUrl to run first, because every route is ServerConfig.serverUrl with a
 * relative path appended directly to it. The debug_connection boolean resource sets the client's
 * debug flag, and it also decides which of two server scripts the user-change and login handlers
 * are registered against.
 */
package com.renvivex.ticket;

import android.app.Application;

import unnamed.CacheDatabase;
import unnamed.CacheManager;
import unnamed.ActivityListCallback;
import unnamed.AqiRankHandler;
import unnamed.CarDataVersionHandler;
import unnamed.CarTicketsResponseHandler;
import unnamed.HttpClient;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import unnamed.Logger;
import unnamed.PasswordResponseHandler;
import unnamed.ServerConfig;
import unnamed.StyleRegistry;
import unnamed.SyncResponseHandler;
import unnamed.TicketListHandler;
import unnamed.UserInfoResponseHandler;
import unnamed.UsernameResponseHandler;

public class CBSApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// init configuration
		initLogger();

		// init cache system first
		initCacheEntities();
		// initHttpClient only calls CacheManager.init. It runs after CacheDatabase.init and before
		// any route or request is set up.
		initHttpClient();
		// Routes are registered during process start, so every handler is bound to its URL before
		// any activity can send a Request to that URL.
		initRequests();
		// The image loader is set up here, after the cache and network services.
		initImageLoader();
		// Push setup comes last and reads its own debug resource, which is separate from
		// debug_connection.
		initPush();
	}

	/**
	 * 配置日志级别
	 */
	private void initLogger() {
		// Resets the static log threshold to its default each time the process starts.
		Logger.currentLevel = Logger.defaultLevel;
	}

	/**
	 * 初始化Cache实体
	 * init cache entities
	 */
	private void initCacheEntities() {
		// The cache database is initialised before anything else touches the cache. Activities
		// read cached login state and profile values as soon as they are created.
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

		// A single client, taken from ServerConfig.getInstance(), receives every addListener call
		// below. Its debug flag comes from debug_connection and it is set to send cookies. Each
		// route is serverUrl followed directly by a relative path, so serverUrl is expected to end
		// with a slash.
		HttpClient httpClient = ServerConfig.getInstance().setDebug(
                getResources().getBoolean(R.bool.debug_connection)).setSendCookies(true);
		// -----------------------------------------
		// 添加车辆
		// -----------------------------------------
		httpClient.addListener(new TicketListHandler(), ServerConfig.serverUrl + "ticket/1/car/add.php");

		// -----------------------------------------------------------------
		// 空气质量
		// -----------------------------------------------------------------
		httpClient.addListener(new AqiRankHandler(), ServerConfig.serverUrl + "aqis.php");

		// -----------------------------------------------------------------
		// 修改用户信息
		// debug模式使用changeuser.php，release模式使用changeuser_zip.php
		// -----------------------------------------------------------------
		if (getResources().getBoolean(R.bool.debug_connection)) {
			// When debug_connection is set, the plain changeuser.php script gets the handler.
			// Otherwise the _zip variant of the same endpoint does. Login below uses the same
			// split.
			httpClient.addListener(new SyncResponseHandler(),
                    ServerConfig.serverUrl + "changeuser.php");
		} else {
			// This is the non-debug route. Only one of the two user-change URLs is registered in a
			// given process.
			httpClient.addListener(new SyncResponseHandler(),
                    ServerConfig.serverUrl + "changeuser_zip.php");
		}

		// -----------------------------------------------------------------
		// 忘记密码
		// -----------------------------------------------------------------
		httpClient.addListener(new SyncResponseHandler(), ServerConfig.serverUrl + "forgotpasswordverify.php");

		// -----------------------------------------------------------------
		// 登陆
		// -----------------------------------------------------------------
		if (getResources().getBoolean(R.bool.debug_connection)) {
			// Login routes sit under the 2/ prefix. For example, with debug_connection set, the
			// registered URL is serverUrl + "2/login.php".
			httpClient.addListener(new SyncResponseHandler(), ServerConfig.serverUrl + "2/login.php");
		} else {
			// In release connections the login handler is bound to the _zip script instead.
			httpClient.addListener(new SyncResponseHandler(), ServerConfig.serverUrl + "2/login_zip.php");
		}

		// -----------------------------------------------------------------
		// 修改密码
		// -----------------------------------------------------------------
		httpClient.addListener(new PasswordResponseHandler(), ServerConfig.serverUrl + "modifypassword.php");

		// -----------------------------------------------------------------
		// 修改用户名
		// -----------------------------------------------------------------
		httpClient.addListener(new UsernameResponseHandler(), ServerConfig.serverUrl + "modifyusernameverify.php");

		// -----------------------------------------------------------------
		// 获取活动列表
		// -----------------------------------------------------------------
		httpClient.addListener(new ActivityListCallback(), ServerConfig.serverUrl + "user/1/activity/list.php");

		// ----------------------------------------------------------------
		// 票据信息列表
		// ---------------------------------------------------------------

		httpClient.addListener(new CarTicketsResponseHandler(), ServerConfig.serverUrl + "ticket/1/info/list.php");

		// -----------------------------------------------------------------
		// 用户注册
		// -----------------------------------------------------------------
		httpClient.addListener(new UserInfoResponseHandler(), ServerConfig.serverUrl + "registerverify.php");

		// -----------------------------------------------------------------
		// 车辆数据
		// -----------------------------------------------------------------
		httpClient.addListener(new CarDataVersionHandler(), ServerConfig.serverUrl + "carmaintain/cardata.php");
	}

	/**
	 * 初始化ImageLoader
	 * init image loader
	 */
	private void initImageLoader() {
		// The disk cache size is 50 * 1024 * 1024 = 52,428,800 bytes.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.threadPriority(3)
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.threadPoolSize(3)
				.diskCacheSize(50 * 1024 * 1024).build();

		// Every screen takes ImageLoader.getInstance() as its image loader, so this configuration is
		// applied at process start, before any screen loads an image.
		ImageLoader.getInstance().init(config);
	}

	/**
	 * 初始化Push功能
	 * init push function
	 */
	private void initPush() {
		// StyleRegistry.a is called twice with different argument types. This first call passes
		// the push-debug boolean resource.
		StyleRegistry.a(getResources().getBoolean(R.bool.debug_jpush));
		// The second call passes the application context rather than this Application, so it holds
		// no reference to a shorter-lived context.
		StyleRegistry.a(getApplicationContext());

	}
}
