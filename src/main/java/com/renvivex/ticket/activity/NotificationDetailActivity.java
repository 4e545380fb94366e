/*
 * Shows one notification in detail: onCreate reads the "notificationid" extra, shows a loading
 * overlay and sends it to the notification-detail endpoint, with DetailLoadCallback as the
 * response handler. The activity passes itself to many helper listeners and handlers and exposes
 * its views and reply state to them through public getters and setters. Content items (a JSON
 * array set via setContentItems) become image-and-text rows in contentList, and comments are bound
 * by CommentAdapter from commentList. RelayTextWatcher keeps a reply prefix at the start of the
 * input. Cache observers rebuild the content when the image-size setting changes and rebind
 * comments when registration changes.
 */
package com.renvivex.ticket.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivex.ticket.R;
import com.renvivex.ticket.cache.entities.user.CacheImageSize;
import com.renvivex.ticket.cache.entities.user.CacheIsRegistered;
import com.renvivex.ticket.cache.entities.user.CacheUserName;
import com.renvivex.ticket.ui.FilingLeftListView;
import com.renvivex.ticket.ui.LoadingView;
import com.renvivex.ticket.ui.ScrollViewForFling;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.DateUtil;
import unnamed.Logger;
import unnamed.Request;
import unnamed.Response;
import unnamed.NotificationImageModeListener;
import unnamed.NotificationCommentSubmitListener;
import unnamed.NotificationImageLoadListener;
import unnamed.NotificationImagePreviewClickListener;
import unnamed.DetailLoadCallback;
import unnamed.CommentPostCallback;
import unnamed.FocusHandler;
import unnamed.HideKeyboardClickListener;
import unnamed.ScrollToTopClickListener;
import unnamed.ShareClickListener2;
import unnamed.HideKeyboardTouchListener;
import unnamed.CommentClickListener;
import unnamed.CommentFocusListener;
import unnamed.KeyboardLayoutListener;
import unnamed.BackspaceKeyListener;
import unnamed.ReplyClickListener;
import unnamed.AvatarLoadHandler3;
import unnamed.ReplyAvatarLoadHandler;
import unnamed.UserClickListener;
import unnamed.ReportClickListener;
import unnamed.ServerConfig;
import unnamed.BaseResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import unnamed.CircleBitmapProcessor;
import unnamed.ImageSizeProcessor;

public class NotificationDetailActivity extends BaseActivity implements Observer {
    /**
     * Zero means plain comment mode; any other value makes RelayTextWatcher treat the first
     * getReplyTo().length() characters of the input as a protected prefix.
     */
    private int replyFlag = 0;
    private boolean keyboardShown = false;

    private FrameLayout overshowLayout;
    private LoadingView loadingView;
    private RelativeLayout headerLayout;
    private ImageButton shareButton;
    private ImageView imageSizeView;
    private TextView titleView;
    private TextView timestampView;
    private TextView originView;
    private ScrollViewForFling scrollView;
    private LinearLayout shareContentLayout;
    private LinearLayout contentList;
    private TextView postCountView;
    private Button joinButton;
    private FrameLayout overHideLayout;
    private FilingLeftListView postListView;
    private CommentAdapter commentAdapter;

    private EditText relayInput;
    private RelayTextWatcher relayWatcher;
    private Button relaySendButton;

    /**
     * Null until setContentItems is called, so it must be set before refreshContents. Each element
     * is read for the keys "imagepath", "aspect" and "content".
     */
    private JSONArray contentItems;
    /**
     * The adapter keeps this same list object, so whatever is added through getCommentList shows
     * up after notifyDataSetChanged. Each map is read for "username", "nickname", "sex",
     * "tonickname", "content" and "posttime".
     */
    private List<Map<String, Object>> commentList = new ArrayList<Map<String, Object>>();

    private DisplayImageOptions avatarImageOptions;
    private DisplayImageOptions errorImageOptions;

    /**
     * Records each content ImageView so finish and update can cancel its pending load.
     */
    private List<ImageView> contentImageViews = new ArrayList<ImageView>();

    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Only its length is used by the watcher, as the size of the reply prefix.
     */
    private String replyTo = null;
    /**
     * Defaults to 0 when the intent has no "postid" extra.
     */
    private Integer postId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.notificationdetail);
        super.onCreate(savedInstanceState);

        String extraNotificationId = getIntent().getStringExtra("notificationid");
        // A missing or empty id sends no request and finishes the activity.
        if (extraNotificationId != null && !"".equals(extraNotificationId)) {
            overshowLayout = (FrameLayout) this.findViewById(R.id.notificationdetail_overshow);
            // The overlay stays up until onNetworkResult fades it out.
            loadingView = new LoadingView(this).attachToLayout(R.drawable.common_loading_white, (FrameLayout) this.findViewById(R.id.notificationdetail)).fadeIn();

            Request loadRequest = new Request(ServerConfig.serverUrl + "custom/notificationdetail.php");

            loadRequest.params.put("notificationid", extraNotificationId);
            loadRequest.setCallback(loadCallback);

            this.httpClient.execute(loadRequest);
        } else {
            this.finish();
        }

        // Used for content images. Loading and failure both show the same drawable, results are
        // cached in memory and on disk, and each bitmap is pre-processed by
        // ImageSizeProcessor(300).
        errorImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.common_loading_failed)
                .showImageOnFail(R.drawable.common_loading_failed)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .preProcessor(new ImageSizeProcessor(300))
                .build();

        // Used for comment avatars. Bitmaps are cut into circles and cached only in memory, and
        // the view is reset before each load so a recycled row does not keep showing the previous
        // avatar.
        avatarImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.activity_userhead_defaultimage)
                .showImageOnFail(R.drawable.activity_userhead_defaultimage)
                .cacheInMemory(true)
                .resetViewBeforeLoading(true)
                .considerExifParams(true)
                .preProcessor(new CircleBitmapProcessor())
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();

        postId = this.getIntent().getIntExtra("postid", 0);

        imageSizeView = (ImageView) this.findViewById(R.id.notificationdetail_image_size);

        // A cached value of 1 shows the big-size icon and 2 the small one. Any other value leaves
        // the layout's default image. The same value is the divisor populateContents applies to
        // requested image sizes.
        if (this.cache.getInt(CacheImageSize.class) == 1) {
            imageSizeView.setImageResource(R.drawable.notificationdetail_imagesize_big);
        } else if (this.cache.getInt(CacheImageSize.class) == 2) {
            imageSizeView.setImageResource(R.drawable.notificationdetail_imagesize_small);
        }

        imageSizeView.setOnClickListener(new NotificationImageModeListener(this));

        scrollView = (ScrollViewForFling) this.findViewById(R.id.notificationdetail_scroll);

        postListView = (FilingLeftListView) this.findViewById(R.id.notificationdetail_post_listview);
        // The right-view width comes from the postreport_width dimension, which is converted to
        // whole pixels.
        postListView.setRightViewWidth((int) this.getResources().getDimension(R.dimen.postreport_width));

        headerLayout = (RelativeLayout) this.findViewById(R.id.notificationdetail_header);
        shareButton = (ImageButton) this.findViewById(R.id.notificationdetail_header_share);
        titleView = (TextView) this.findViewById(R.id.notificationdetail_title);
        timestampView = (TextView) this.findViewById(R.id.notificationdetail_timestamp);
        originView = (TextView) this.findViewById(R.id.notificationdetail_origin);
        contentList = (LinearLayout) this.findViewById(R.id.notificationdetail_content_list);
        shareContentLayout = (LinearLayout) this.findViewById(R.id.notificationdetail_sharecontent);

        postCountView = (TextView) this.findViewById(R.id.notificationdetail_postcount);
        relayInput = (EditText) this.findViewById(R.id.post_relay_in);
        relaySendButton = (Button) this.findViewById(R.id.post_relay_out);

        joinButton = (Button) this.findViewById(R.id.notificationdetail_qq_join);

        joinButton.setOnClickListener(new HideKeyboardClickListener(this));

        headerLayout.setOnClickListener(new ScrollToTopClickListener(this));

        // Starts disabled. getShareButton lets other code enable it later.
        shareButton.setEnabled(false);
        shareButton.setOnClickListener(new ShareClickListener2(this));

        overHideLayout = (FrameLayout) this.findViewById(R.id.notificationdetail_over_hide);
        overHideLayout.setOnTouchListener(new HideKeyboardTouchListener(this));

        commentAdapter = new CommentAdapter(this, this.commentList);
        postListView.setAdapter(commentAdapter);

        relayInput.setOnClickListener(new CommentClickListener(this));
        relayInput.setOnFocusChangeListener(new CommentFocusListener(this));

        // KeyboardLayoutListener is given the activity, which holds the keyboardShown flag behind
        // setKeyboardShown and isKeyboardShown.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));

        relayWatcher = new RelayTextWatcher();
        relayInput.addTextChangedListener(relayWatcher);

        relayInput.setOnKeyListener(new BackspaceKeyListener(this));

        // The submit listener gets the same notification id that was sent with the load request.
        relaySendButton.setOnClickListener(new NotificationCommentSubmitListener(this, extraNotificationId));

        // Both registrations deliver to update, which tells the two caches apart by the
        // observable's class.
        this.cache.addObserver(CacheImageSize.class, this);
        this.cache.addObserver(CacheIsRegistered.class, this);
    }

    @Override
    public void finish() {
        // Cancels the display task for every content image before the activity closes, so no load
        // finishes into a view that is going away.
        for (int i = 0;i < this.contentImageViews.size();i++) {
            this.imageLoader.cancelDisplayTask(this.contentImageViews.get(i));
        }

        super.finish();
    }

    @Override
    protected void onNetworkResult(Response result) {
        // Runs after any network result delivered to this activity, not just the first load, and
        // always fades the overlay.
        super.onNetworkResult(result);

        this.loadingView.fadeOut();
    }

    @Override
    protected int getBackButtonId() {
        return R.id.notificationdetail_header_back;
    }


    @Override
    protected boolean isGestureEnabled() {
        return true;
    }

    /**
     * Created during field initialisation, so the handler holds this activity before onCreate
     * runs.
     */
    private BaseResponseHandler loadCallback = new DetailLoadCallback(this);

    private BaseResponseHandler relayListener = new CommentPostCallback(this);


    /**
     * Appends one inflated row per content item and never clears contentList, so callers must
     * remove the old rows first, as update does. scale is 1 when forceOriginSize is set and
     * otherwise the cached size value. For example, a 1080-pixel-wide list and an aspect of 1.5
     * give a 720-pixel-high view. With scale 2, the URL asks for 540 by 360. A JSONException is
     * logged and stops the loop, and rows already added stay.
     */
    private void populateContents(boolean forceOriginSize) {
        int scale = 1;

        if (!forceOriginSize) {
            scale = this.cache.getInt(CacheImageSize.class);
        }

        try {
            for (int i = 0;i < this.contentItems.length();i++) {
                View contentItem = this.inflater.inflate(R.layout.notificationdetail_contents_item, null);
                ImageView imageView = (ImageView) contentItem.findViewById(R.id.notificationdetail_image);
                String imagePath = this.contentItems.getJSONObject(i).getString("imagepath");
                double aspect = this.contentItems.getJSONObject(i).getDouble("aspect");

                // The cast needs the item layout's ImageView to sit inside a LinearLayout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();

                // The height is truncated to an int and depends on contentList already having a
                // measured width.
                layoutParams.height = (int) (contentList.getWidth()/aspect);
                imageView.setLayoutParams(layoutParams);

                this.contentImageViews.add(imageView);

                // The URL is built from two string resources, the item's image path, "?", and a
                // format string filled with the scaled width and height.
                this.imageLoader.displayImage("http://" + this.getResources().getString(R.string.qiniu_notification) + this.getResources().getString(R.string.qiniu_suffix) + imagePath + "?" + String.format(this.getResources().getString(R.string.notificationdetail_suffix), contentList.getWidth()/scale, (int) (contentList.getWidth()/aspect)/scale), imageView, this.errorImageOptions, new NotificationImageLoadListener(this, imageView));

                // The preview listener receives the raw image path, not the sized URL.
                imageView.setOnClickListener(new NotificationImagePreviewClickListener(this, imagePath));

                TextView content = (TextView) contentItem.findViewById(R.id.notificationdetail_content);

                content.setText(this.contentItems.getJSONObject(i).getString("content"));

                contentList.addView(contentItem);
            }
        } catch (JSONException e) {
            Logger.error(e.toString());
        }
    }

    /**
     * Keeps the reply prefix intact: text typed inside the prefix is moved to just after it.
     */
    class RelayTextWatcher implements TextWatcher {
        /**
         * True from the moment beforeTextChanged catches an edit that starts inside the prefix
         * until afterTextChanged rewrites the text.
         */
        private boolean pending = false;
        private String beforeText;
        private String changedText;
        private int selectionOffset;
        /**
         * Set to nonzero while setText runs. Our own rewrite fires this watcher again, and the
         * guard makes that nested afterTextChanged do nothing.
         */
        private int guard = 0;

        private RelayTextWatcher() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (pending || s.length() <= 0) {
                return;
            }

            if (getReplyFlag() == 0) {
                return;
            }

            // The prefix length comes from getReplyTo(), which must be non-null whenever
            // getReplyFlag() is nonzero. Edits starting at or after that length pass through
            // untouched.
            if (start >= getReplyTo().length()) {
                return;
            }

            // Saves the text from before the edit, so any prefix characters the edit deletes are
            // restored. after, the number of characters being inserted, later decides where the
            // cursor lands.
            beforeText = s.toString();
            selectionOffset = after;
            pending = true;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Records only the inserted characters. During the nested setText this holds the whole
            // new text, but pending is cleared right after, so that value is never used.
            changedText = s.subSequence(start, start + count).toString();
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (pending && guard == 0) {
                // Puts the inserted characters right after the prefix in the saved text. For
                // example, with replyTo "@Ann:" (length 5) and text "@Ann:hi", typing "x" at index
                // 2 gives "@Ann:xhi", and the cursor goes to 6.
                beforeText = new StringBuffer(beforeText).insert(getReplyTo().length(), changedText).toString();
                guard ++;
                getRelayInput().setText(beforeText);
                pending = false;
                guard = 0;

                getRelayInput().setSelection(getReplyTo().length() + selectionOffset);
                getRelayInput().invalidate();
            }
        }
    }

    public class CommentAdapter extends BaseAdapter {
        /**
         * Lets the helper listeners and handlers, which are given the adapter, reach the outer
         * activity.
         */
        public final NotificationDetailActivity activity = NotificationDetailActivity.this;
        private LayoutInflater inflater;
        private List<Map<String, Object>> comments;
        private View emptyView;

        public CommentAdapter(Context context, List<Map<String, Object>> comments) {
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.comments = comments;

            // One placeholder view is shared and returned whenever the comment list is empty.
            emptyView = View.inflate(context, R.layout.activity_item_default, null);

            TextView informationForUser = (TextView) emptyView.findViewById(R.id.textView);

            informationForUser.setText("暂无评论");
        }

        @Override
        public int getCount() {
            // Reports one row for an empty list so the placeholder is shown.
            if (comments.size() <= 0) {
                return 1;
            }

            return comments.size();
        }

        @Override
        public Object getItem(int position) {
            return comments.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (comments.size() <= 0) {
                return emptyView;
            }

            PostViewHolder holder;

            // A recycled view can be the placeholder, which has no holder tag, so in that case a
            // fresh row is inflated instead.
            if (convertView != null && convertView != emptyView) {
                holder = (PostViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.notificationdetail_post_item, parent, false);
                holder = new PostViewHolder();
                holder.avatarView = (ImageView) convertView.findViewById(R.id.post_item_fromavatar);
                holder.postTimeView = (TextView) convertView.findViewById(R.id.post_item_posttime);
                holder.nicknameView = (TextView) convertView.findViewById(R.id.post_item_fromnickname);
                holder.sexView = (ImageView) convertView.findViewById(R.id.post_item_fromsex);
                holder.contentView = (TextView) convertView.findViewById(R.id.post_item_content);
                holder.replyView = (ImageView) convertView.findViewById(R.id.post_item_reply);
                holder.reportView = (TextView) convertView.findViewById(R.id.post_item_reportpost);
                holder.contentsLayout = (RelativeLayout) convertView.findViewById(R.id.post_contents);
                convertView.setTag(holder);
            }

            Map<String, Object> map = comments.get(position);

            // A new listener is attached on every bind so it refers to the current row's map, not
            // one left over from a recycled view.
            holder.contentsLayout.setOnClickListener(new ReplyClickListener(this, map));

            // Comments whose username matches the cached user name get a fixed nickname label, a
            // hidden reply icon and a different avatar handler. Both handlers run after a 20 ms
            // delay.
            if(map.get("username").equals(cache.getString(CacheUserName.class))){
                new AvatarLoadHandler3(this, holder).sendEmptyMessageDelayed(0, 20);
                holder.nicknameView.setText("我");

                holder.replyView.setVisibility(View.INVISIBLE);
            } else {
                new ReplyAvatarLoadHandler(this, map, holder).sendEmptyMessageDelayed(0, 20);
                holder.nicknameView.setText(map.get("nickname").toString());

                holder.replyView.setVisibility(View.VISIBLE);
            }

            holder.avatarView.setOnClickListener(new UserClickListener(this, map));

            // "sex" is parsed as an integer. 0 shows the female icon and any other number the male
            // icon.
            if (Integer.parseInt(map.get("sex").toString()) == 0) {
                holder.sexView.setImageResource(R.drawable.menu_registered_sex_female);
            } else {
                holder.sexView.setImageResource(R.drawable.menu_registered_sex_male);
            }

            // An empty "tonickname" means a plain comment. Otherwise the row shows an @-mention in
            // the font_blue colour, then the content. Both values are HTML-encoded before
            // Html.fromHtml, so any markup inside them shows as literal text.
            if (map.get("tonickname").equals("")) {
                holder.contentView.setText(map.get("content").toString());
            } else {
                String replyContent = "@<font color = '" + getResources().getColor(R.color.font_blue) + "'>" + TextUtils.htmlEncode(String.valueOf(map.get("tonickname"))) + "</font>  :" + TextUtils.htmlEncode(String.valueOf(map.get("content")));
                holder.contentView.setText(Html.fromHtml(replyContent));
            }

            // "posttime" is parsed as a double and formatted by DateUtil.
            holder.postTimeView.setText(DateUtil.format(Double.parseDouble(map.get("posttime").toString())));

            holder.reportView.setOnClickListener(new ReportClickListener(this, map));

            return convertView;
        }
    }

    public class PostViewHolder {
        public RelativeLayout contentsLayout;
        public ImageView avatarView;
        public TextView postTimeView;
        public TextView nicknameView;
        public ImageView sexView;
        public TextView contentView;
        public ImageView replyView;
        public TextView reportView;

        private PostViewHolder() {
        }
    }

    public LinearLayout getShareContentLayout() {
        return this.shareContentLayout;
    }

    public ImageButton getShareButton() {
        return this.shareButton;
    }

    public ScrollViewForFling getScrollView() {
        return this.scrollView;
    }

    public String getReplyTo() {
        return this.replyTo;
    }

    /**
     * Returns the value just stored, as the other setters here do.
     */
    public String setReplyTo(String replyTo) {
        this.replyTo = replyTo;
        return this.replyTo;
    }

    /**
     * Posts a FocusHandler message that runs after 20 ms.
     */
    public void scheduleRefresh() {
        new FocusHandler(NotificationDetailActivity.this).sendEmptyMessageDelayed(0, 20);
    }

    public int getReplyFlag() {
        return this.replyFlag;
    }

    public int setReplyFlag(int flag) {
        this.replyFlag = flag;
        return this.replyFlag;
    }

    public ImageView getImageSizeView() {
        return this.imageSizeView;
    }

    public JSONArray getContentItems() {
        return this.contentItems;
    }

    public JSONArray setContentItems(JSONArray items) {
        this.contentItems = items;
        return this.contentItems;
    }

    /**
     * The public way into populateContents. It appends rows, so contentList should be cleared
     * first.
     */
    public void refreshContents(boolean forceOriginSize) {
        this.populateContents(forceOriginSize);
    }

    public TextView getOriginView() {
        return this.originView;
    }

    public TextView getPostCountView() {
        return this.postCountView;
    }

    public TextView getTitleView() {
        return this.titleView;
    }

    public TextView getTimestampView() {
        return this.timestampView;
    }

    public DisplayImageOptions getAvatarImageOptions() {
        return this.avatarImageOptions;
    }

    public CommentAdapter getCommentAdapter() {
        return this.commentAdapter;
    }

    /**
     * Returns the same list object the adapter binds, as a raw List.
     */
    public List getCommentList() {
        return this.commentList;
    }

    public Integer getPostId() {
        return this.postId;
    }

    public ImageLoader getImageLoader() {
        return this.imageLoader;
    }

    public FilingLeftListView getPostListView() {
        return this.postListView;
    }

    public EditText getRelayInput() {
        return this.relayInput;
    }

    public boolean isKeyboardShown() {
        return keyboardShown;
    }

    public boolean setKeyboardShown(boolean shown) {
        this.keyboardShown = shown;
        return keyboardShown;
    }

    public BaseResponseHandler getRelayListener() {
        return relayListener;
    }

    public LoadingView getLoadingView() {
        return this.loadingView;
    }

    public FrameLayout getOvershowLayout() {
        return this.overshowLayout;
    }

    /**
     * Kept apart from replyTo. RelayTextWatcher measures the prefix from replyTo, not from this
     * field.
     */
    private String replyPrefix;

    public String getReplyPrefix() {
        return this.replyPrefix;
    }

    public String setReplyPrefix(String prefix) {
        this.replyPrefix = prefix;

        return this.replyPrefix;
    }

    @Override
    public void update(Observable observable, Object data) {
        // An image-size change updates the icon, cancels every pending content load, then clears
        // both the tracking list and the rows before rebuilding with the cached scale. Cancelling
        // has to come before clearing, or the views to cancel would be lost.
        if (observable.getClass().equals(CacheImageSize.class)) {
            if (this.cache.getInt(CacheImageSize.class) == 1) {
                imageSizeView.setImageResource(R.drawable.notificationdetail_imagesize_big);
            } else if (this.cache.getInt(CacheImageSize.class) == 2) {
                imageSizeView.setImageResource(R.drawable.notificationdetail_imagesize_small);
            }

            for (int i = 0;i < this.contentImageViews.size();i++) {
                this.imageLoader.cancelDisplayTask(contentImageViews.get(i));
            }

            this.contentImageViews.clear();
            this.contentList.removeAllViews();
            this.populateContents(false);
        } else if (observable.getClass().equals(CacheIsRegistered.class)) {
            // Rebinds every comment row, since getView compares each comment against cached user
            // data.
            this.commentAdapter.notifyDataSetChanged();
        }
    }
}
