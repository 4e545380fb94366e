/*
 * Shows a profile header and a list of comment and reply entries inside a parallax list view. With
 * no userid extra (0), it renders the signed-in user's own profile from cached values, sends
 * 2/readactivity.php, fills the list from the cached activity JSON and subscribes to seven cache
 * entries, so that update() refreshes the header when they change. With a nonzero userid, it
 * instead posts that id to post/profile.php and leaves filling the view to the ProfileItemHolder
 * callback. The public static getters let separate handler and listener classes, each constructed
 * with this activity, read its private views and state.
 */
package com.renvivex.ticket.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivex.ticket.R;
import com.renvivex.ticket.cache.entities.user.CacheActivity;
import com.renvivex.ticket.cache.entities.user.CacheAvatar;
import com.renvivex.ticket.cache.entities.user.CacheHomeBackground;
import com.renvivex.ticket.cache.entities.user.CacheIsLogin;
import com.renvivex.ticket.cache.entities.user.CacheIsRegistered;
import com.renvivex.ticket.cache.entities.user.CacheNewBirthday;
import com.renvivex.ticket.cache.entities.user.CacheNewNickname;
import com.renvivex.ticket.cache.entities.user.CacheNewSex;
import com.renvivex.ticket.cache.entities.user.CacheNickname;
import com.renvivex.ticket.cache.entities.user.CacheSex;
import com.renvivex.ticket.cache.entities.user.CacheUserName;
import com.renvivex.ticket.ui.ParallaxScollListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.AvatarLoadHandler;
import unnamed.AvatarPickClickListener;
import unnamed.AvatarReloadHandler;
import unnamed.BackgroundDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import unnamed.DateUtil;
import unnamed.PostParser;
import unnamed.BaseResponseHandler;
import unnamed.HeaderClickListener;
import unnamed.HomeResponseHandler;
import unnamed.Logger;
import unnamed.MyAvatarPreviewFadeListener;
import unnamed.MyAvatarPreviewListener;
import unnamed.NotificationItemClickListener;
import unnamed.NotificationItemHandler;
import unnamed.PersonalBackgroundClickListener;
import unnamed.ProfileBackgroundClickListener;
import unnamed.ProfileItemHolder;
import unnamed.ProfileOpenClickListener;
import unnamed.Request;
import unnamed.ServerConfig;
import unnamed.TravelItemClickListener;

/**
 * Implements Observer so that the cache entries registered in onCreate call update() on this
 * instance when they change.
 */
public class ActivityActivity extends BaseActivity implements Observer {
	private TextView headerTitle;
	private TextView nicknameText;
	private TextView headerNicknameText;
	private DisplayImageOptions backgroundOptions;
	private DisplayImageOptions userHeadOptions;
	private RelativeLayout header;
	private FrameLayout profileLayout;
	private RelativeLayout headerBackground;
	private ParallaxScollListView listView;
	private ImageView sexImage, newIndicator;
	/**
	 * This is the process-wide loader singleton, configured at application start.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private TrendsAdapter adapter;
	private ImageView avatarImage;

	/**
	 * 选项
	 */

	private final int cameraOption = 1;
	private final int galleryOption = 2;
	/**
	 * These are the labels for the avatar source chooser: "take photo" at index 0 and "gallery" at
	 * index 1. They are read by other classes through getPickOptions.
	 */
	private final String[] pickOptions = {"拍照", "图库"};

	/**
	 * The value 0 means the user's own profile. Any other value is the id of another user whose
	 * profile is fetched from the server.
	 */
	private int userId;
	/**
	 * The adapter keeps this same list instance. loadActivities therefore replaces its contents in
	 * place instead of assigning a new list.
	 */
	private List<Map<String, Object>> activities = new ArrayList<Map<String, Object>>();
	private BaseResponseHandler homeCallback = new HomeResponseHandler(this);
	/**
	 * This callback is attached only to the post/profile.php request sent when viewing another
	 * user.
	 */
	private BaseResponseHandler profileCallback = new ProfileItemHolder(this);

	/**
	 * Static accessors like this one give the separate handler and listener classes read access to
	 * private fields. Those classes receive the activity as a constructor argument.
	 */
	public static ParallaxScollListView getListView(ActivityActivity activity) {
		return activity.listView;
	}

	public static String[] getPickOptions(ActivityActivity activity) {
		return activity.pickOptions;
	}

	public static ImageView getAvatarImage(ActivityActivity activity) {
		return activity.avatarImage;
	}

	public static DisplayImageOptions getUserHeadOptions(ActivityActivity activity) {
		return activity.userHeadOptions;
	}

	public static ImageLoader getImageLoader(ActivityActivity activity) {
		return activity.imageLoader;
	}

	public static int getUserId(ActivityActivity activity) {
		return activity.userId;
	}

	/**
	 * Returns the live list backing the adapter, not a copy.
	 */
	public static List getActivities(ActivityActivity activity) {
		return activity.activities;
	}

	public static TrendsAdapter getAdapter(ActivityActivity activity) {
		return activity.adapter;
	}

	public static FrameLayout getProfileLayout(ActivityActivity activity) {
		return activity.profileLayout;
	}

	public static DisplayImageOptions getBackgroundOptions(ActivityActivity activity) {
		return activity.backgroundOptions;
	}

	public static RelativeLayout getHeaderBackground(ActivityActivity activity) {
		return activity.headerBackground;
	}

	public static TextView getNicknameText(ActivityActivity activity) {
		return activity.nicknameText;
	}

	public static TextView getHeaderTitle(ActivityActivity activity) {
		return activity.headerTitle;
	}

	public static TextView getHeaderNicknameText(ActivityActivity activity) {
		return activity.headerNicknameText;
	}

	public static ImageView getSexImage(ActivityActivity activity) {
		return activity.sexImage;
	}

	public static BaseResponseHandler getHomeCallback(ActivityActivity activity) {
		return activity.homeCallback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so the content view already exists when
		// BaseActivity's onCreate runs.
		setContentView(R.layout.activity);
		super.onCreate(savedInstanceState);
		// The screen is finished when the cache shows the user as neither logged in nor
		// registered.
		if (!cache.getBoolean(CacheIsLogin.class) && !cache.getBoolean(CacheIsRegistered.class))
			finish();

		// A missing extra defaults to 0, which selects the own-profile branch below.
		userId = getIntent().getIntExtra("userid", 0);

		// Viewing another user's profile requires a login. A registered user who is not logged in
		// is sent away here.
		if (!cache.getBoolean(CacheIsLogin.class) && userId != 0)
			finish();

		// Both option sets cache images in memory and on disk, honour EXIF orientation and scale
		// exactly. They differ only in the placeholder drawable and the displayer, and the avatar
		// set crops its images to a circle.
		backgroundOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.activity_default_background)
                .showImageOnFail(R.drawable.activity_default_background).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).displayer(new BackgroundDisplayer()).imageScaleType(ImageScaleType.EXACTLY).build();

		userHeadOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.activity_userhead_defaultimage)
                .showImageOnFail(R.drawable.activity_userhead_defaultimage).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).displayer(new CircleBitmapDisplayer()).imageScaleType(ImageScaleType.EXACTLY).build();

		header = (RelativeLayout) findViewById(R.id.activity_header);
		listView = (ParallaxScollListView) findViewById(R.id.activity_listview);
		//添加headerView
		View headerView = listView.inflateHeaderContent(R.layout.activity_user_header);
		headerBackground = (RelativeLayout) headerView.findViewById(R.id.activity_header_background);
		avatarImage = (ImageView) headerView.findViewById(R.id.activity_useravatar_image);
		nicknameText = (TextView) headerView.findViewById(R.id.activity_usernickname);
		headerTitle = (TextView) findViewById(R.id.activity_header_title);
		headerNicknameText = (TextView) headerView.findViewById(R.id.activity_title_usernickname);
		sexImage = (ImageView) headerView.findViewById(R.id.activity_user_sex);
		profileLayout = (FrameLayout) findViewById(R.id.activity_user_profile);
		newIndicator = (ImageView) findViewById(R.id.activity_profile_new);
		adapter = new TrendsAdapter(this, activities);
		listView.setAdapter(adapter);
		header.setOnClickListener(new HeaderClickListener(this));

		// Own-profile branch. Every value here comes from the local cache, not from the server.
		if (userId == 0) {
			// The own profile also requires registration, even when the user is logged in.
			if (!cache.getBoolean(CacheIsRegistered.class))
				finish();

			//填充数据
			if (!"".equals(cache.getString(CacheHomeBackground.class)) && cache.getString(CacheHomeBackground.class) != null)
				imageLoader.displayImage("http://" + getResources().getString(R.string.qiniu_homebackground)
                        + getResources().getString(R.string.qiniu_suffix) + cache.getString(CacheHomeBackground.class),
                        listView.headerImage, backgroundOptions, null);
			// While viewing the own profile, tapping the background opens
			// PersonalBackgroundClickListener. update() swaps this for
			// ProfileBackgroundClickListener once the cached background changes.
			headerBackground.setOnClickListener(new PersonalBackgroundClickListener(this));

			// "".equals(...) accepts null, so the two tests together skip both an empty and a
			// missing avatar value.
			if (!"".equals(cache.getString(CacheAvatar.class)) && cache.getString(CacheAvatar.class) != null) {
				//加载头像
				new AvatarLoadHandler(this).sendEmptyMessageDelayed(0, 20L);
				// When an avatar exists, a tap previews it. Without one, a tap opens the picker
				// instead.
				avatarImage.setOnClickListener(new MyAvatarPreviewListener(this));
			} else {
				//不存在头像文件，打开选项
				avatarImage.setOnClickListener(new AvatarPickClickListener(this));
			}
			//昵称
			if (!cache.getString(CacheNickname.class).equals("")) {
				// The nickname fills both the header text and the title bar, and the title's
				// nickname slot shows "我" ("me").
				nicknameText.setText(cache.getString(CacheNickname.class));
				headerTitle.setText(cache.getString(CacheNickname.class));
				headerNicknameText.setText("我");
			}

			// A cached sex of 0 shows the female icon. Any other value shows the male icon.
			if (cache.getInt(CacheSex.class) == 0)
				sexImage.setImageResource(R.drawable.menu_registered_sex_female);
			else
				sexImage.setImageResource(R.drawable.menu_registered_sex_male);

			// Only the own-profile branch shows the profile entry and wires its click listener.
			profileLayout.setVisibility(View.VISIBLE);
			profileLayout.setOnClickListener(new ProfileOpenClickListener(this));

			// The indicator is visible if at least one of the three "new" flags for nickname, sex
			// or birthday is set.
			if (cache.getBoolean(CacheNewNickname.class) || cache.getBoolean(CacheNewSex.class) || cache.getBoolean(CacheNewBirthday.class))
				newIndicator.setVisibility(View.VISIBLE);
			else
				newIndicator.setVisibility(View.INVISIBLE);

			// No callback is attached, so this activity takes no action on the response.
			Request readActivity = new Request(ServerConfig.serverUrl + "2/readactivity.php");
			httpClient.execute(readActivity);

			// The list is filled from the cached JSON string, not from a network response.
			loadActivities();
			adapter.notifyDataSetChanged();

			// These seven cache entries are the ones whose changes reach update(). Adding a new
			// branch to update() needs a matching registration here.
			cache.addObserver(CacheNickname.class, this);
			cache.addObserver(CacheSex.class, this);
			cache.addObserver(CacheAvatar.class, this);
			cache.addObserver(CacheHomeBackground.class, this);
			cache.addObserver(CacheNewNickname.class, this);
			cache.addObserver(CacheNewSex.class, this);
			cache.addObserver(CacheNewBirthday.class, this);

		} else {
			// Another user's profile is requested with that user's id. ProfileItemHolder handles
			// the response.
			Request profile = new Request(ServerConfig.serverUrl + "post/profile.php");
			profile.params.put("userid", String.valueOf(userId));
			profile.setCallback(profileCallback);
			httpClient.execute(profile);
		}

	}

	@Override
	protected boolean isGestureEnabled() {
		return true;
	}

	@Override
	protected int getBackButtonId() {
		return R.id.activity_header_back;
	}


	@Override
	public void update(Observable observable, Object data) {
		// The runtime class of the observable is compared with each cache entry class. The
		// observable passed in is therefore an instance of the entry that changed.
		if (observable.getClass().equals(CacheNickname.class)) {
			nicknameText.setText(cache.getString(CacheNickname.class));
			headerTitle.setText(cache.getString(CacheNickname.class));
		} else if (observable.getClass().equals(CacheSex.class)) {
			// The rule is the same as in onCreate: 0 shows the female icon, and anything else
			// shows the male icon.
			if (cache.getInt(CacheSex.class) == 0)
				sexImage.setImageResource(R.drawable.menu_registered_sex_female);
			else
				sexImage.setImageResource(R.drawable.menu_registered_sex_male);
		} else if (observable.getClass().equals(CacheHomeBackground.class)) {
			// The background URL is rebuilt from two string resources plus the cached key, exactly
			// as onCreate builds it.
			imageLoader.displayImage("http://" + getResources().getString(R.string.qiniu_homebackground) + getResources().getString(R.string.qiniu_suffix) + cache.getString(CacheHomeBackground.class), listView.headerImage, backgroundOptions, null);
			// After the background changes, taps go to ProfileBackgroundClickListener rather than
			// the listener set in onCreate.
			headerBackground.setOnClickListener(new ProfileBackgroundClickListener(this));
		} else if (observable.getClass().equals(CacheAvatar.class)) {

			// The avatar is reloaded through a handler message posted 20 ms later, and taps switch
			// to the fading preview listener.
			new AvatarReloadHandler(this).sendEmptyMessageDelayed(0, 20L);

			avatarImage.setOnClickListener(new MyAvatarPreviewFadeListener(this));
		} else if (observable.getClass().equals(CacheNewNickname.class)) {
			// Each of the three "new" flags triggers the same check. The indicator stays visible
			// while at least one flag is true.
			if (cache.getBoolean(CacheNewNickname.class) || cache.getBoolean(CacheNewSex.class) || cache.getBoolean(CacheNewBirthday.class))
				newIndicator.setVisibility(View.VISIBLE);
			else
				newIndicator.setVisibility(View.INVISIBLE);
		} else if (observable.getClass().equals(CacheNewSex.class)) {
			if (cache.getBoolean(CacheNewNickname.class) || cache.getBoolean(CacheNewSex.class) || cache.getBoolean(CacheNewBirthday.class))
				newIndicator.setVisibility(View.VISIBLE);
			else
				newIndicator.setVisibility(View.INVISIBLE);
		} else if (observable.getClass().equals(CacheNewBirthday.class)) {
			if (cache.getBoolean(CacheNewNickname.class) || cache.getBoolean(CacheNewSex.class) || cache.getBoolean(CacheNewBirthday.class))
				newIndicator.setVisibility(View.VISIBLE);
			else
				newIndicator.setVisibility(View.INVISIBLE);

		}
	}

	/**
	 * Parses the cached activity JSON into maps and replaces the list contents. If the string is
	 * malformed, the JSONArray constructor throws before clear(), the error is logged and the
	 * previous items remain.
	 */
	private void loadActivities() {
		try {
			JSONArray array = new JSONArray(cache.getString(CacheActivity.class));
			activities.clear();
			activities.addAll(PostParser.toList(array));

			adapter.notifyDataSetChanged();
		} catch (JSONException e) {
			Logger.error(e.toString());
		}
	}

	/**
	 * Lists the activity entries. When there are none, it shows a single placeholder row.
	 */
	public class TrendsAdapter extends BaseAdapter {
		/**
		 * Exposes the outer activity to the handlers and listeners, which are constructed with the
		 * adapter.
		 */
		public final ActivityActivity activity = ActivityActivity.this;
		private LayoutInflater inflater;

		private View emptyView;
		private List<Map<String, Object>> items;

		public TrendsAdapter(Context context, List<Map<String, Object>> items) {
			inflater = (LayoutInflater) context
                    .getSystemService(LAYOUT_INFLATER_SERVICE);
			this.items = items;
			// The placeholder view is inflated once with no parent and returned for every
			// empty-state row.
			emptyView = View.inflate(context, R.layout.activity_item_default, null);
		}

		@Override
		public int getCount() {
			// An empty list still reports one row, for the placeholder. For example, 0 items give
			// a count of 1 and 3 items give 3.
			return items.size() <= 0 ? 1 : items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Values are HTML-encoded before they go into the markup passed to Html.fromHtml. For
		 * example, a nickname "A<b>" becomes "A&lt;b&gt;". String.valueOf turns a null value into
		 * the text "null".
		 */
		private String esc(Object value) {
			return TextUtils.htmlEncode(String.valueOf(value));
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// 无消息时显示的界面
			if (items.size() <= 0) {
				// The placeholder replaces any recycled view, so a row from an earlier non-empty
				// state is not reused while the list is empty.
				convertView = emptyView;
			} else {
				// 主要是 view.setTag根据情况切换
				TrendsHolder holder;

				// The placeholder carries no holder tag, so it is never reused as a real row; a
				// fresh row is inflated in its place.
				if (convertView == null || convertView == emptyView) {

					convertView = inflater.inflate(R.layout.activity_trends_item, parent, false);
					holder = new TrendsHolder();

					holder.newIndicator = (ImageView) convertView.findViewById(R.id.activity_newTrends);
					holder.fromAvatar = (ImageView) convertView.findViewById(R.id.activity_trends_fromUserAvatar);
					holder.titleText = (TextView) convertView.findViewById(R.id.activity_trends_title);
					holder.timeText = (TextView) convertView.findViewById(R.id.activity_trends_time);

					convertView.setTag(holder);
				} else {
					holder = (TrendsHolder) convertView.getTag();
				}

				Map<String, Object> item = items.get(position);

				// An avatar is loaded only when the avatar value is non-empty. The load runs
				// through a handler message posted 20 ms later.
				if (item.get("avatar").toString().length() > 0) {
					//加载头像
					new NotificationItemHandler(this, item, holder).sendEmptyMessageDelayed(0, 20L);
				}

				String title;

				//根据当前页面显示不一样的值
				if (userId == 0) {
					// On the own profile, an isread value of "0" marks the entry unread and shows
					// its indicator.
					if (item.get("isread").equals("0"))
						holder.newIndicator.setVisibility(View.VISIBLE);
					else
						holder.newIndicator.setVisibility(View.INVISIBLE);

					// If the cached user name matches the sender, the title is written as "我"
					// ("I") acting. A toid of "0" means a direct comment on the item, and anything
					// else is a reply to tonickname. Entries from other senders read as a reply to
					// the user's own comment.
					if (item.get("fromusername").equals(cache.getString(CacheUserName.class))) {
						if (item.get("toid").equals("0"))
							title = "<font color='" + getResources().getColor(R.color.font_blue)
                                    + "'>我</font>  评论了【" + esc(item.get("itemtitle")) + "】";
						else
							title = "<font color='" + getResources().getColor(R.color.font_blue)
                                    + "'>我</font>  在【" + esc(item.get("itemtitle")) + "】回复了  <font color='"
                                    + getResources().getColor(R.color.font_blue) + "'>"
                                    + esc(item.get("tonickname")) + "</font>  的评论";
					} else
						title = "<font color='" + getResources().getColor(R.color.font_blue) + "'>"
                                + esc(item.get("fromnickname")) + "</font>  在【" + esc(item.get("itemtitle"))
                                + "】回复了我的评论";

				} else {
					// On another user's page the sender is always named. A toid of "0" is again a
					// direct comment, and anything else is a reply.
					if (item.get("toid").equals("0"))
						title = "<font color='" + getResources().getColor(R.color.font_blue) + "'>"
                                + esc(item.get("fromnickname")) + "</font>  评论了【"
                                + esc(item.get("itemtitle")) + "】";
					else
						title = "<font color='" + getResources().getColor(R.color.font_blue) + "'>"
                                + esc(item.get("fromnickname")) + "</font>  在【" + esc(item.get("itemtitle"))
                                + "】回复了  <font color='" + getResources().getColor(R.color.font_blue) + "'>"
                                + esc(item.get("tonickname")) + "</font>  的评论";
				}
				holder.titleText.setText(Html.fromHtml(title));

				// posttime must be numeric text. It is parsed as a double before DateUtil.format
				// renders it, and a non-numeric value throws NumberFormatException.
				holder.timeText.setText(DateUtil.format(Double.parseDouble(item.get("posttime").toString())));

				// The forum value picks the click target: "0" opens a notification item and "1"
				// opens a travel item.
				if (item.get("forum").toString().equals("0")) {
					convertView.setOnClickListener(new NotificationItemClickListener(this, item, holder));
				} else if (item.get("forum").toString().equals("1")) {
					convertView.setOnClickListener(new TravelItemClickListener(this, item, holder));
				}
			}
			return convertView;
		}
	}

	/**
	 * Holds the row views, stored as the row's tag so that recycled rows skip the lookups. Only
	 * the enclosing classes can create one.
	 */
	public class TrendsHolder {
		public ImageView newIndicator;
		public ImageView fromAvatar;
		public TextView titleText;
		public TextView timeText;

		private TrendsHolder() {}
	}

}
