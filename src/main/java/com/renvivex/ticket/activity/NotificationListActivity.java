/*
 * Shows a paged, pull-to-refresh list of notifications, each row with an image, title, summary,
 * post count and up to three post previews that rotate. onCreate builds the image options and the
 * adapter, then requests page 0 with NotificationListCallback as the handler. Pulling down
 * re-requests page 0 through RefreshListener, and reaching the last row asks for page + 1 through
 * LoadMoreListener. Responses pass through parseNotifications, which appends maps to the
 * notifications list that the adapter reads directly, so each change must be followed by
 * notifyDataSetChanged. Each row owns a PostSwitcher handler that slides between its previews
 * every 3000 ms.
 */
package com.renvivex.ticket.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivex.ticket.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import unnamed.Clock;
import unnamed.DateUtil;
import unnamed.PostParser;
import unnamed.BaseResponseHandler;
import unnamed.FadeInListener;
import unnamed.FadeOutListener;
import unnamed.ItemAvatarLoadHandler;
import unnamed.ItemImageLoadHandler;
import unnamed.Logger;
import unnamed.NotificationItemClickListener2;
import unnamed.NotificationListCallback;
import unnamed.RefreshClickListener3;
import unnamed.Request;
import unnamed.Response;
import unnamed.ServerConfig;

/**********************
 * 通知列表
 **********************/
public class NotificationListActivity extends BaseActivity implements ImageLoadingListener {

    /** 列表 */
    private PullToRefreshListView listView;
    /** 通知列表 */
    private List<Map<String, Object>> notifications = new ArrayList<Map<String, Object>>();
    /** 适配器 */
    private NotificationAdapter adapter;
    /** 图片加载器 */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /** 通知图片显示选项 */
    private DisplayImageOptions contentOptions;
    /** 用户头像 */
    private DisplayImageOptions avatarOptions;
    /** 分页 */
    private int page = 0;
    /** 每页个数 */
    private final int pageSize = 10;

    /** 公告标题栏 */
    private RelativeLayout headerLayout;

    /**
     * 自定义回调
     */
    private BaseResponseHandler responseHandler = new NotificationListCallback(
            this);

    /**
     * One RefreshListener is both the pull-down listener set in onCreate and the response callback
     * for the request it sends; getRefreshListener hands out this same instance.
     */
    private RefreshListener refreshListener = new RefreshListener();

    /**
     * RefreshListener and LoadMoreListener reach the list and the adapter through these getters.
     */
    public PullToRefreshListView getListView() {
        return this.listView;
    }

    public PullToRefreshBase.OnRefreshListener getRefreshListener() {
        return this.refreshListener;
    }

    /**
     * Merges a JSON array of notifications into the list without notifying the adapter, so callers
     * must call notifyDataSetChanged afterwards, as both listeners below do.
     */
    public void appendNotifications(JSONArray notifications) {
        parseNotifications(notifications);
    }

    public NotificationAdapter getAdapter() {
        return this.adapter;
    }

    public ImageLoader getImageLoader() {
        return this.imageLoader;
    }

    public DisplayImageOptions getContentOptions() {
        return this.contentOptions;
    }

    public DisplayImageOptions getAvatarOptions() {
        return this.avatarOptions;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.notificationlist);

        super.onCreate(savedInstanceState);

        // Notification images use a plain displayer and show the load-failed drawable for an empty
        // or failed URI. Both option sets cache in memory and on disk and honour EXIF orientation.
        contentOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.common_loading_failed)
                .showImageOnFail(R.drawable.common_loading_failed)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer()).build();
        // Avatars share the caching settings but fall back to the default head image and are drawn
        // circular by CircleBitmapDisplayer.
        avatarOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.activity_userhead_defaultimage)
                .showImageOnFail(R.drawable.activity_userhead_defaultimage)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .displayer(new CircleBitmapDisplayer()).build();

        // The scrollbar is turned off on the inner ListView that the pull-to-refresh wrapper
        // holds.
        listView = (PullToRefreshListView) this.findViewById(R.id.notificationlist_content);
        ((ListView) listView.getRefreshableView()).setVerticalScrollBarEnabled(false);
        // 设置数据适配器
        adapter = new NotificationAdapter(this, notifications);
        // The adapter keeps a reference to the same notifications list, not a copy, so later
        // appends and clears appear after notifyDataSetChanged.
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(refreshListener);
        // Reaching the last visible row triggers LoadMoreListener, which asks for the next page.
        listView.setOnLastItemVisibleListener(new LoadMoreListener());

        // 头部按钮
        headerLayout = (RelativeLayout) findViewById(R.id.notificationlist_header);
        headerLayout.setOnClickListener(new RefreshClickListener3(this));

        // The list is emptied before the first request, so its response starts from an empty list.
        notifications.clear();

        // First page request: page 0 with pageSize (10) sent as npp. Its response goes to
        // NotificationListCallback rather than RefreshListener, and page is private to this class,
        // so page stays 0 and the first load-more asks for page 1.
        Request request = new Request(ServerConfig.serverUrl
                + "custom/notificationlist.php");
        request.params.put("page", "0");
        request.params.put("npp", String.valueOf(pageSize));
        request.setCallback(responseHandler);
        httpClient.execute(request);

    }


    @Override
    protected void onResume() {

        // Rows are re-bound on return only when the list holds data; an empty list has nothing to
        // redraw.
        if (notifications.size() > 0) {
            adapter.notifyDataSetChanged();
        }

        super.onResume();
        // A new PauseOnScrollListener is set on every resume and replaces the previous one. With
        // both flags false, image loading is not paused during scroll or fling.
        listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, false,
                false));
    }

    @Override
    protected int getBackButtonId() {
        return R.id.notificationlist_header_back;
    }

    @Override
    protected boolean isGestureEnabled() {
        return true;
    }


    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // While an image loads, the view shows the loading drawable centred at its own size. The
        // cast to AnimationDrawable relies on common_loading_black being an animation drawable.
        ImageView imageView = ((ImageView) view);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setImageResource(R.drawable.common_loading_black);
        ((AnimationDrawable) (imageView).getDrawable()).start();
    }

    /**
     * On failure the view keeps the CENTER scale set when loading started, and the options supply
     * the load-failed drawable.
     */
    @Override
    public void onLoadingFailed(String imageUri, View view,
                                  FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view,
                                 Bitmap loadedImage) {
        ImageView imageView = ((ImageView) view);
        // Once the bitmap arrives, CENTER_CROP fills the view and replaces the CENTER scale used
        // for the loading animation.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    /** 解析通知列表，跳过已存在的数据 */
    private void parseNotifications(JSONArray result) {

        // One JSONException stops the rest of the array and is only logged; items added before it
        // stay in the list.
        try {

            for (int i = 0; i <= result.length() - 1; i++) {
                JSONObject notification = (JSONObject) result.getJSONObject(i);

                // Duplicates are found by a linear scan that compares ids as strings. For example,
                // if the list holds ids 5 and 6 and the response brings 6 and 7, only 7 is added.
                // Each incoming item costs one pass over the list.
                boolean uptodateData = false;
                // 判断该数据是否已存在
                for (int j = 0; j <= notifications.size() - 1; j++) {
                    if (notifications.get(j).get("id").toString()
                            .equals(notification.getString("id"))) {
                        uptodateData = true;
                        break;
                    }
                }

                if (!uptodateData) {
                    // Every field is copied as parsed except posts. Its value is parsed again from
                    // its string form into a JSONArray and converted with PostParser.toList, so
                    // the adapter can read it as a list of post maps.
                    Map<String, Object> item = PostParser.toMap(notification);
                    Map<String, Object> temp = new HashMap<String, Object>();

                    for (String key : item.keySet()) {
                        if (key.equals("posts")) {
                            JSONArray posts = new JSONArray(item.get(key).toString());
                            temp.put(key, PostParser.toList(posts));
                        } else {
                            temp.put(key, item.get(key));
                        }
                    }

                    // New items go to the end, so load-more pages appear below earlier ones.
                    notifications.add(temp);
                }
            }

        } catch (JSONException e) {
            Logger.error(e.toString());
        }
    }

    /* 循环动画处理 */
    public class PostSwitcher extends Handler {
        /**
         * This is the row whose preview views are rotated; bindHolder sets it each time the row is
         * bound.
         */
        private NotificationViewHolder holder;
        private Animation outAnimation;
        private Animation inAnimation;
        /**
         * index is the post now shown and count is the number of posts of the bound item;
         * bindHolder resets both.
         */
        private int index = 0;
        private int count = 0;
        /**
         * These are the two views of the latest transition, exposed through the getters; the
         * animation listeners receive this switcher.
         */
        private View currentView;
        private View nextView;

        public View getNextView() {
            return this.nextView;
        }

        public View getCurrentView() {
            return this.currentView;
        }

        public PostSwitcher() {
            // Both animations are loaded once per switcher and reused for every transition: the
            // next post slides in from the bottom while the current one slides out to the top.
            inAnimation = AnimationUtils.loadAnimation(NotificationListActivity.this,
                    R.anim.slide_in_from_bottom);
            Animation.AnimationListener inAnimationListener = new FadeInListener(this,
                    NotificationListActivity.this);
            inAnimation.setAnimationListener(inAnimationListener);

            outAnimation = AnimationUtils.loadAnimation(NotificationListActivity.this,
                    R.anim.slide_out_to_top);
            Animation.AnimationListener outAnimationListener = new FadeOutListener(
                    this, NotificationListActivity.this);
            outAnimation.setAnimationListener(outAnimationListener);
        }

        /**
         * index returns to 0 to match the first preview that getView makes visible. Pending
         * messages are dropped so the chain started for the row's previous item does not keep
         * running alongside the new one.
         */
        public void bindHolder(View convertView) {
            holder = (NotificationViewHolder) convertView.getTag();
            index = 0;
            removeMessages(0);
            count = ((ArrayList<Map<String, Object>>) holder.item.get("posts"))
                    .size();
        }

        /**
         * Starts the rotation chain. bindHolder has just removed pending messages, so a row holds
         * at most one pending message.
         */
        public void scheduleNext() {
            this.sendEmptyMessageDelayed(0, 3000);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // With fewer than two posts, or once the screen is destroyed, nothing animates and
            // nothing is rescheduled, so the chain stops and a single post stays shown.
            if (count > 1 && !isDestroyed()) {
                // The index wraps around: with 3 posts the order is 0→1→2→0.
                int nextIndex = index + 1;
                if (nextIndex > count - 1) {
                    nextIndex = 0;
                }

                currentView = holder.postViews.get(index);
                nextView = holder.postViews.get(nextIndex);

                nextView.startAnimation(inAnimation);
                currentView.startAnimation(outAnimation);

                index = nextIndex;
                // Each message schedules the next one, so rotation continues every 3000 ms until
                // the row is rebound or the screen is destroyed.
                this.sendEmptyMessageDelayed(0, 3000);
            }
        }
    }

    /* ViewHolder */
    public class NotificationViewHolder {
        /**
         * Holds the views of one notification row; it is stored in the row's tag so a reused row
         * skips findViewById.
         */
        public TextView timestamp;
        public ImageView image;
        public TextView title;
        public TextView content;
        public TextView postCount;
        public FrameLayout postsContainer;
        /**
         * Holds the three stacked preview views inside postsContainer, created once per inflated
         * row.
         */
        public List<LinearLayout> postViews;
        /**
         * The item last bound to this row; every getView call replaces it.
         */
        public Map<String, Object> item;
        /**
         * The switcher is created once per inflated row and kept while the row is recycled.
         */
        public PostSwitcher switcher;

        private NotificationViewHolder() {
        }
    }

    /* ViewHolder */
    public class PostViewHolder {
        /**
         * Holds the views of one post preview; it is stored as the preview's tag.
         */
        public ImageView avatar;
        public TextView nickname;
        public ImageView sex;
        public TextView postContent;

        private PostViewHolder() {
        }
    }

    /* 适配器 */
    public class NotificationAdapter extends BaseAdapter {
        /**
         * Objects that receive the adapter, such as the click listener and the load handlers, can
         * reach the enclosing activity through this field.
         */
        public final NotificationListActivity activity = NotificationListActivity.this;

        private LayoutInflater inflater;
        /**
         * This is the activity's notifications list itself, shared rather than copied.
         */
        private List<Map<String, Object>> items;

        public NotificationAdapter(Context context, List<Map<String, Object>> items) {
            inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so an item's id changes whenever items shift.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout child;
            boolean loadImage = false;
            NotificationViewHolder viewHolder;

            // Each item is a map built by parseNotifications. posts may be null when the item has
            // no posts entry, and the code below allows for that.
            Map<String, Object> currentItem = (Map<String, Object>) getItem(position);
            List<Map<String, Object>> posts = (List<Map<String, Object>>) currentItem
                    .get("posts");

            // A new row inflates its layout once, stores the holder as its tag and marks its image
            // for deferred loading. A recycled row only reads the holder back.
            if (convertView == null) {
                convertView = inflater
                        .inflate(R.layout.notificationlist_item, parent, false);

                viewHolder = new NotificationViewHolder();
                convertView.setTag(viewHolder);

                viewHolder.timestamp = (TextView) convertView
                        .findViewById(R.id.notificationlist_item_timestamp);
                viewHolder.image = (ImageView) convertView
                        .findViewById(R.id.notificationlist_item_image);
                viewHolder.title = (TextView) convertView
                        .findViewById(R.id.notificationlist_item_title);
                viewHolder.content = (TextView) convertView
                        .findViewById(R.id.notificationlist_item_content);
                viewHolder.postCount = (TextView) convertView
                        .findViewById(R.id.notificationlist_item_count);
                viewHolder.postsContainer = (FrameLayout) convertView
                        .findViewById(R.id.notificationlist_item_post);

                viewHolder.postViews = new ArrayList<LinearLayout>();
                // Exactly three preview views are built and stacked in the FrameLayout, each with
                // its own PostViewHolder as tag for later binding.
                for (int i = 0; i <= 2; i++) {
                    child = (LinearLayout) inflater.inflate(
                            R.layout.notificationlist_item_post,
                            viewHolder.postsContainer, false);

                    PostViewHolder postViewHolder = new PostViewHolder();
                    postViewHolder.avatar = (ImageView) child.findViewById(R.id.notificationlist_item_post_avatar);
                    postViewHolder.nickname = (TextView) child.findViewById(R.id.notificationlist_item_post_nickname);
                    postViewHolder.sex = (ImageView) child.findViewById(R.id.notificationlist_item_post_sex);
                    postViewHolder.postContent = (TextView) child.findViewById(R.id.notificationlist_item_post_postcontent);

                    child.setTag(postViewHolder);

                    viewHolder.postsContainer.addView(child);
                    viewHolder.postViews.add(child);
                }

                viewHolder.switcher = new PostSwitcher();

                // The click listener is set only when the row is inflated, since a recycled row
                // keeps its listener.
                convertView.setOnClickListener(new NotificationItemClickListener2(this));  //点击事件

                loadImage = true;
            } else {
                viewHolder = (NotificationViewHolder) convertView.getTag();
            }


            // The holder records the bound item so that PostSwitcher.bindHolder can read its posts
            // count.
            viewHolder.item = currentItem;

            // 发布时间
            viewHolder.timestamp.setText(DateUtil.format(Integer
                    .parseInt(currentItem.get("timestamp").toString()), "MM月dd日 HH:mm"));

            // A new row hands its image to ItemImageLoadHandler after 20 ms. A recycled row,
            // already laid out, loads directly and puts its measured width and height in the URL
            // query.
            if (loadImage) {
                new ItemImageLoadHandler(this, viewHolder, currentItem)
                        .sendEmptyMessageDelayed(0, 20);
            } else {
                // 取消旧的加载操作,防止乱图.
                imageLoader.cancelDisplayTask(viewHolder.image);
                // The URL joins two resource strings, the item's imagepath and a query made by
                // formatting notificationdetail_suffix with the view's width and height. This
                // activity is the loading listener.
                imageLoader.displayImage(
                        "http://"
                                + getResources().getString(R.string.qiniu_notification)
                                + getResources().getString(R.string.qiniu_suffix)
                                + currentItem.get("imagepath")
                                + "?"
                                + String.format(getResources().getString(R.string.notificationdetail_suffix), viewHolder.image.getWidth(), viewHolder.image.getHeight()),
                        viewHolder.image, getContentOptions(),
                        NotificationListActivity.this);
            }

            // 通知标题
            viewHolder.title.setText(currentItem.get("title").toString());
            // 摘要信息
            viewHolder.content.setText(currentItem.get("content").toString());
            // 帖子数
            viewHolder.postCount.setText(currentItem.get("postcount").toString());

            //显示初始化
            for(int i = 0; i <= 2; i++) {
                // Every bound row restarts from post 0: leftover animations are cleared and only
                // the first preview is visible, matching the index reset in bindHolder.
                viewHolder.postViews.get(i).clearAnimation();
                viewHolder.postViews.get(i).setVisibility(i == 0 ? View.VISIBLE : View.INVISIBLE);
            }

            // 帖子预览
            for (int i = 0; posts != null && i <= posts.size() - 1; i++) {
                // Posts fill the preview views by position. With two posts, the third view keeps
                // old content but stays invisible and is never rotated in, because count is 2.
                Map<String, Object> postData = posts.get(i);
                PostViewHolder postViewHolder = (PostViewHolder) viewHolder.postViews.get(i).getTag();

                // 预览头像
                new ItemAvatarLoadHandler(this, postData, postViewHolder).sendEmptyMessageDelayed(0, 20);

                // 发帖人昵称
                postViewHolder.nickname.setText(postData.get("nickname").toString());
                // 发帖人性别
                postViewHolder.sex.setImageResource(Integer.parseInt(postData.get("sex").toString()) == 0 ? R.drawable.menu_registered_sex_female : R.drawable.menu_registered_sex_male);
                // 帖子内容
                postViewHolder.postContent.setText(postData.get("content")
                        .toString());
            }

            // A row with posts shows the container and starts rotation. Without posts the
            // container is GONE and takes no space, and the rotation of its previous item stops.
            if (posts != null && posts.size() > 0) {
                viewHolder.postsContainer.setVisibility(View.VISIBLE);
                // bindHolder must run before scheduleNext so the old pending message is cleared
                // and count matches the new posts.
                viewHolder.switcher.bindHolder(convertView);
                viewHolder.switcher.scheduleNext();
            }
            else {
                viewHolder.postsContainer.setVisibility(View.GONE);
                viewHolder.switcher.removeMessages(0);
            }

            return convertView;
        }
    }

    /* 下拉刷新 */
    class RefreshListener extends BaseResponseHandler implements
            PullToRefreshBase.OnRefreshListener {

        private RefreshListener() {
        }

        @Override
        public void onRefresh(PullToRefreshBase refreshView) {
            // Pull-down always asks for page 0 again with the same page size, and this listener
            // also handles the response.
            Request request = new Request(ServerConfig.serverUrl
                    + "custom/notificationlist.php");
            request.params.put("page", "0");
            request.params.put("npp", String.valueOf(pageSize));
            request.setCallback(this);
            httpClient.execute(request);
        }

        @Override
        protected void handleResult(JSONObject content) throws JSONException {
            // The whole list is replaced: page returns to 0 and the list is cleared before
            // appending, so the duplicate check only compares items within the new response.
            page = 0;
            // 更新本地缓存
            notifications.clear();
            appendNotifications(content.getJSONArray("result"));
            getAdapter().notifyDataSetChanged();
            // The pull header shows the refresh time taken from Clock.now(), and onRefreshComplete
            // ends the refreshing state.
            getListView().getLoadingLayoutProxy().setLastUpdatedLabel(
                    DateUtil.format(Clock.now(),
                            "yyyy-MM-dd HH:mm:ss"));
            getListView().onRefreshComplete();
        }

        @Override
        protected void onServerError(int statusCode, String errorMessage,
                                     JSONObject content) throws JSONException {
            // Server errors also end the refreshing state so the header does not stay spinning;
            // the list is left as it was.
            getListView().onRefreshComplete();
        }

        @Override
        protected void onFailure(Response response) {
            // The base failure handling runs before the refreshing state ends.
            super.onFailure(response);
            getListView().onRefreshComplete();
        }
    }

    /* 加载更多 */
    class LoadMoreListener extends BaseResponseHandler implements
            PullToRefreshBase.OnLastItemVisibleListener {

        private LoadMoreListener() {
        }

        @Override
        public void onLastItemVisible() {
            // Asks for the page after the last one loaded: with page 2 it requests page 3.
            Request request = new Request(ServerConfig.serverUrl
                    + "custom/notificationlist.php");
            request.params.put("page", String.valueOf(page + 1));
            request.params.put("npp", String.valueOf(pageSize));
            request.setCallback(this);
            httpClient.execute(request);
        }

        @Override
        protected void handleResult(JSONObject content) throws JSONException {
            // 返回数据不为空才做处理
            if (content.getJSONArray("result").length() > 0) {
                // page advances only when the server returns items. For example, with page 2, four
                // items back for page 3 make page 3. After an empty reply the next scroll to the
                // end asks for the same page again.
                page++;
                appendNotifications(content.getJSONArray("result"));
                getAdapter().notifyDataSetChanged();
            }
        }

        /**
         * Server errors are ignored, and both the list and page stay unchanged.
         */
        @Override
        protected void onServerError(int statusCode, String errorMessage,
                                     JSONObject content) throws JSONException {
        }

    }

}
