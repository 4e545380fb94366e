/*
 * Shows the user's profile from cached values and keeps it current while the screen is open.
 * onCreate fills the avatar, home background, nickname, sex and birthday views from the cache. It
 * shows a marker image for a field when that field's CacheNew flag is true, attaches a click
 * listener built with this activity to each row, and registers the activity as an observer of five
 * cache keys. When one of those keys changes, update redraws only that field. onDestroy removes
 * the same five registrations, and the public static getters give other classes access to the
 * private fields.
 */
package com.renvivex.ticket.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivex.ticket.R;
import com.renvivex.ticket.cache.entities.user.CacheAvatar;
import com.renvivex.ticket.cache.entities.user.CacheBirthday;
import com.renvivex.ticket.cache.entities.user.CacheHomeBackground;
import com.renvivex.ticket.cache.entities.user.CacheNewBirthday;
import com.renvivex.ticket.cache.entities.user.CacheNewNickname;
import com.renvivex.ticket.cache.entities.user.CacheNewSex;
import com.renvivex.ticket.cache.entities.user.CacheNickname;
import com.renvivex.ticket.cache.entities.user.CacheSex;

import java.util.Observable;
import java.util.Observer;

import unnamed.DateUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import unnamed.BaseResponseHandler;
import unnamed.ProfileAvatarLoadHandler;
import unnamed.ProfileAvatarMenuListener;
import unnamed.ProfileAvatarRefreshHandler;
import unnamed.ProfileBackgroundMenuListener;
import unnamed.ProfileBirthdayClickListener;
import unnamed.ProfileLoginHandler;
import unnamed.ProfileLogoutClickListener;
import unnamed.ProfileNicknameClickListener;
import unnamed.ProfileSecurityClickListener;
import unnamed.ProfileSexClickListener;

public class ProfileActivity extends BaseActivity implements Observer {
    private ImageView avatarView;
    private ImageView homeBackgroundView;
    /**
     * Marker for the nickname row. It is visible when the CacheNewNickname flag is true; otherwise
     * it is set INVISIBLE, so it still keeps its space in the layout.
     */
    private ImageView nicknameNewView;
    private TextView nicknameView;
    private ImageView sexNewView;
    private TextView sexView;
    private ImageView birthdayNewView;
    private TextView birthdayView;

    private final int firstOption = 1;
    private final int secondOption = 2;
    private final int thirdOption = 3;
    /**
     * Labels for Take photo and Gallery, in that order, returned as the same array by
     * getAvatarSourceItems.
     */
    private final String[] avatarSourceItems = new String[] {"拍照", "图库"};
    /**
     * Labels for Female and Male, in that order. Index 0 means female, which matches the test for
     * 0 on CacheSex in onCreate and update.
     */
    private final String[] sexItems = new String[] {"女", "男"};

    /**
     * The shared ImageLoader singleton. Both option sets below are used with it, and
     * getImageLoader exposes it.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Built in onCreate, so it is null until then, and getAvatarOptions also returns null before
     * that point.
     */
    private DisplayImageOptions avatarOptions;
    private DisplayImageOptions homeBackgroundOptions;

    /**
     * Created together with the activity, so it exists before onCreate runs; getCallback hands
     * this same instance out.
     */
    private BaseResponseHandler callback = new ProfileLoginHandler(this);

    /**
     * Each static getter returns the live field of the given activity, so a view getter returns
     * null if it is called before onCreate has assigned that view.
     */
    public static String[] getAvatarSourceItems(ProfileActivity activity) {
        return activity.avatarSourceItems;
    }

    public static ImageView getAvatarView(ProfileActivity activity) {
        return activity.avatarView;
    }

    public static DisplayImageOptions getAvatarOptions(ProfileActivity activity) {
        return activity.avatarOptions;
    }

    public static ImageLoader getImageLoader(ProfileActivity activity) {
        return activity.imageLoader;
    }

    public static ImageView getNicknameNewView(ProfileActivity activity) {
        return activity.nicknameNewView;
    }

    public static ImageView getSexNewView(ProfileActivity activity) {
        return activity.sexNewView;
    }

    public static String[] getSexItems(ProfileActivity activity) {
        return activity.sexItems;
    }

    public static ImageView getBirthdayNewView(ProfileActivity activity) {
        return activity.birthdayNewView;
    }

    public static BaseResponseHandler getCallback(ProfileActivity activity) {
        return activity.callback;
    }

    /**
     * The layout is set before super.onCreate, so the views already exist when
     * BaseActivity.onCreate runs; the cache field used throughout is inherited from BaseActivity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Inherit from BaseActivity
        setContentView(R.layout.profile);
        super.onCreate(savedInstanceState);

        // Set display options
        avatarOptions = new DisplayImageOptions.Builder()
        .showImageForEmptyUri(R.drawable.common_loading_failed)
        .showImageOnFail(R.drawable.common_loading_failed)
        .resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
        .displayer(new SimpleBitmapDisplayer())
        .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
        .build();

        // Uses the same loader settings as the avatar options: a failure drawable for an empty URI
        // or an error, a reset before loading, memory and disk caching, and stretching to the
        // exact size. The difference is that it draws with 10-pixel rounded corners instead of the
        // plain displayer.
        homeBackgroundOptions = new DisplayImageOptions.Builder()
        .showImageForEmptyUri(R.drawable.common_loading_failed)
        .showImageOnFail(R.drawable.common_loading_failed)
        .resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
        .displayer(new RoundedBitmapDisplayer(10))
        .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
        .build();

        // Avatar
        RelativeLayout updateAvatarButton = (RelativeLayout) findViewById(R.id.profile_updateavatar);
        updateAvatarButton.setOnClickListener(new ProfileAvatarMenuListener(ProfileActivity.this));
        avatarView = (ImageView) findViewById(R.id.profile_avatar);
        // An empty cached avatar value shows the bundled default image at once. Any other value is
        // not loaded inline: an empty message is posted 20 ms later to a load handler built with
        // this activity.
        if (cache.getString(CacheAvatar.class).equals("")) {
            avatarView.setImageDrawable(getResources().getDrawable(R.drawable.common_avatar_default_small));
        }
        else {
            ProfileAvatarLoadHandler avatarLoadHandler = new ProfileAvatarLoadHandler(ProfileActivity.this);
            avatarLoadHandler.sendEmptyMessageDelayed(0, 20);
        }

        // Home background
        RelativeLayout updateHomeBackgroundButton = (RelativeLayout) findViewById(R.id.profile_updatehomebackground);
        updateHomeBackgroundButton.setOnClickListener(new ProfileBackgroundMenuListener(ProfileActivity.this));
        homeBackgroundView = (ImageView) findViewById(R.id.profile_homebackground);
        if (cache.getString(CacheHomeBackground.class).equals("")) {
            // A fixed drawable URI is shown when no background is cached.
            imageLoader.displayImage("drawable://2130837504", homeBackgroundView, homeBackgroundOptions, null);
        }
        else {
            imageLoader.displayImage("http://" + getResources().getString(R.string.qiniu_homebackground) + getResources().getString(R.string.qiniu_suffix) + cache.getString(CacheHomeBackground.class), homeBackgroundView, homeBackgroundOptions, null);
        }

        // Nickname
        nicknameNewView = (ImageView) findViewById(R.id.profile_nickname_new);
        // The flag is read once here and is not observed, so a later change to it does not toggle
        // the marker while this screen is open.
        if (cache.getBoolean(CacheNewNickname.class)) {
            nicknameNewView.setVisibility(View.VISIBLE);
        }
        else {
            nicknameNewView.setVisibility(View.INVISIBLE);
        }
        nicknameView = (TextView) findViewById(R.id.profile_nickname);
        nicknameView.setText(cache.getString(CacheNickname.class));
        RelativeLayout updateNicknameButton = (RelativeLayout) findViewById(R.id.profile_updatenickname);
        updateNicknameButton.setOnClickListener(new ProfileNicknameClickListener(ProfileActivity.this));

        // Sex
        sexNewView = (ImageView) findViewById(R.id.profile_sex_new);
        if (cache.getBoolean(CacheNewSex.class)) {
            sexNewView.setVisibility(View.VISIBLE);
        }
        else {
            sexNewView.setVisibility(View.INVISIBLE);
        }
        sexView = (TextView) findViewById(R.id.profile_sex);
        // A value of 0 shows 女 (female); any other value, including 1, shows 男 (male).
        sexView.setText(cache.getInt(CacheSex.class) == 0 ? "女" : "男");
        RelativeLayout updateSexButton = (RelativeLayout) findViewById(R.id.profile_updatesex);
        updateSexButton.setOnClickListener(new ProfileSexClickListener(ProfileActivity.this));

        // Birthday
        birthdayNewView = (ImageView) findViewById(R.id.profile_birthday_new);
        if (cache.getBoolean(CacheNewBirthday.class)) {
            birthdayNewView.setVisibility(View.VISIBLE);
        }
        else {
            birthdayNewView.setVisibility(View.INVISIBLE);
        }
        birthdayView = (TextView) findViewById(R.id.profile_birthday);
        // The birthday is cached as a long and shown as year-month-day through DateUtil.
        birthdayView.setText(DateUtil.format(cache.getLong(CacheBirthday.class), "yyyy-MM-dd"));
        RelativeLayout updateBirthdayButton = (RelativeLayout) findViewById(R.id.profile_updatebirthday);
        updateBirthdayButton.setOnClickListener(new ProfileBirthdayClickListener(ProfileActivity.this));

        // Security settings
        RelativeLayout securityButton = (RelativeLayout) findViewById(R.id.profile_security);
        securityButton.setOnClickListener(new ProfileSecurityClickListener(ProfileActivity.this));

        // Logout
        Button logoutButton = (Button) findViewById(R.id.profile_logout);
        logoutButton.setOnClickListener(new ProfileLogoutClickListener(ProfileActivity.this));

        // Add observers to cache values
        cache.addObserver(CacheAvatar.class, this);
        cache.addObserver(CacheHomeBackground.class, this);
        cache.addObserver(CacheNickname.class, this);
        cache.addObserver(CacheSex.class, this);
        cache.addObserver(CacheBirthday.class, this);
    }

    @Override
    protected void onDestroy() {
        // Removes exactly the five registrations added in onCreate, so the cache stops calling
        // update on this destroyed activity.
        super.onDestroy();

        cache.removeObserver(CacheAvatar.class, this);
        cache.removeObserver(CacheHomeBackground.class, this);
        cache.removeObserver(CacheNickname.class, this);
        cache.removeObserver(CacheSex.class, this);
        cache.removeObserver(CacheBirthday.class, this);
    }

    /**
     * Dispatches on the observable's runtime class, so a branch matches only when the cache's
     * observable for a key is an instance of that key class; any other class is ignored. The data
     * argument is never read, and every branch re-reads the current value from the cache.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (observable.getClass().equals(CacheAvatar.class)) {
            if (cache.getString(CacheAvatar.class).equals("")) {
                avatarView.setImageDrawable(getResources().getDrawable(R.drawable.common_avatar_default_small));
            }
            else {
                // A changed, non-empty avatar goes to a refresh handler rather than the load
                // handler used at startup, again with a 20 ms delay.
                ProfileAvatarRefreshHandler avatarRefreshHandler = new ProfileAvatarRefreshHandler(ProfileActivity.this);
                avatarRefreshHandler.sendEmptyMessageDelayed(0, 20);
            }
        }
        else if (observable.getClass().equals(CacheHomeBackground.class)) {
            // Uses the same empty-or-URL rule as onCreate, so a background that is cleared falls
            // back to the fixed drawable.
            if (cache.getString(CacheHomeBackground.class).equals("")) {
                imageLoader.displayImage("drawable://2130837504", homeBackgroundView, homeBackgroundOptions, null);
            }
            else {
                imageLoader.displayImage("http://" + getResources().getString(R.string.qiniu_homebackground) + getResources().getString(R.string.qiniu_suffix) + cache.getString(CacheHomeBackground.class), homeBackgroundView, homeBackgroundOptions, null);
            }
        }
        else if (observable.getClass().equals(CacheNickname.class)) {
            nicknameView.setText(cache.getString(CacheNickname.class));
        }
        else if (observable.getClass().equals(CacheSex.class)) {
            sexView.setText(cache.getInt(CacheSex.class) == 0 ? "女" : "男");
        }
        else if (observable.getClass().equals(CacheBirthday.class)) {
            birthdayView.setText(DateUtil.format(cache.getLong(CacheBirthday.class), "yyyy-MM-dd"));
        }
    }

    @Override
    protected int getBackButtonId() {
        // The header back control for this screen.
        return R.id.profile_header_back;
    }

    @Override
    protected boolean isGestureEnabled() {
        // Gestures are enabled here, unlike the quick-login screen.
        return true;
    }
}
