/*
 * Shows the comment thread of a travel item and lets the user reply. onCreate requests the post
 * list for the "travelinfoid" extra with a PostDetailHandler as callback, builds the image options
 * and views, and wires up the reply box. The activity and its PostAdapter share one posts list
 * object, so changes made through getPosts are what the adapter binds. While replyFlag is
 * non-zero, ReplyWatcher keeps typed text out of the reply-to prefix at the start of the input.
 * The static getters and setters expose private state to helper classes constructed with this
 * activity.
 */
package com.renvivex.ticket.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvivex.ticket.R;
import com.renvivex.ticket.cache.entities.user.CacheNickname;
import com.renvivex.ticket.ui.FilingLeftListView;
import com.renvivex.ticket.ui.LoadingView;
import com.renvivex.ticket.ui.ScrollViewForFling;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ServerConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import unnamed.CircleBitmapProcessor;
import unnamed.AvatarLoadHandler4;
import unnamed.DateUtil;
import unnamed.DelayedInputHandler;
import unnamed.ImageSizeProcessor;
import unnamed.BaseResponseHandler;
import unnamed.MentionClickListener;
import unnamed.PostAddResponseHandler;
import unnamed.PostBackClickListener;
import unnamed.PostCommentClickListener;
import unnamed.PostDetailHandler;
import unnamed.PostKeyListener;
import unnamed.PostSubmitListener;
import unnamed.PostTouchListener;
import unnamed.ReplyAvatarLoadHandler2;
import unnamed.ReportPostClickListener;
import unnamed.Request;
import unnamed.UserProfileClickListener;

public class TravelPostActivity extends BaseActivity {

    private ImageLoader imageLoader = ImageLoader.getInstance();
    private ImageView imageView;
    private TextView titleView;
    private TextView postCountView;
    private ScrollViewForFling scrollView;
    private FrameLayout spaceLayout;
    private EditText replyInput;
    private Button replyButton;

    /**
     * This same list object is handed to PostAdapter in onCreate, so its contents must be changed
     * rather than the field reassigned, or the adapter keeps binding the old list.
     */
    private List<Map<String, Object>> posts = new ArrayList<Map<String, Object>>();
    private PostAdapter adapter;
    private FilingLeftListView postsList;
    private FrameLayout overviewLayout;
    private DisplayImageOptions coverOptions;
    private DisplayImageOptions avatarOptions;
    private Integer postId;

    /**
     * Prefix text held at the start of the reply input. ReplyWatcher reads its length and needs it
     * non-null whenever replyFlag is non-zero.
     */
    private String replyTo = null;
    /**
     * A non-zero value turns on ReplyWatcher's prefix protection; 0 turns it off.
     */
    private int replyFlag = 0;
    private LoadingView loadingView;
    private ReplyWatcher textWatcher;
    /**
     * Both handlers are built at field initialization with this activity, before onCreate, so they
     * exist when requests are made.
     */
    private BaseResponseHandler postsListener = new PostDetailHandler(this);
    /**
     * onCreate never uses this handler itself; other code reaches it through
     * getPostActionListener.
     */
    private BaseResponseHandler postActionListener = new PostAddResponseHandler(this);

    /**
     * Like the other setters, this returns the value just assigned, as an assignment expression
     * does.
     */
    public static int setReplyFlag(TravelPostActivity activity, int flag) {
        return activity.replyFlag = flag;
    }

    public static String getReplyTo(TravelPostActivity activity) {
        return activity.replyTo;
    }

    public static String setReplyTo(TravelPostActivity activity, String replyTo) {
        return activity.replyTo = replyTo;
    }

    public static EditText getReplyInput(TravelPostActivity activity) {
        return activity.replyInput;
    }

    public static int getReplyFlag(TravelPostActivity activity) {
        return activity.replyFlag;
    }

    public static BaseResponseHandler getPostActionListener(TravelPostActivity activity) {
        return activity.postActionListener;
    }

    public static LoadingView getLoadingView(TravelPostActivity activity) {
        return activity.loadingView;
    }

    public static ImageView getImageView(TravelPostActivity activity) {
        return activity.imageView;
    }

    public static DisplayImageOptions getCoverOptions(TravelPostActivity activity) {
        return activity.coverOptions;
    }

    public static ImageLoader getImageLoader(TravelPostActivity activity) {
        return activity.imageLoader;
    }

    public static TextView getTitleView(TravelPostActivity activity) {
        return activity.titleView;
    }

    /**
     * Returns the raw List type; callers get the same list object the adapter binds.
     */
    public static List getPosts(TravelPostActivity activity) {
        return activity.posts;
    }

    public static TextView getPostCountView(TravelPostActivity activity) {
        return activity.postCountView;
    }

    public static PostAdapter getAdapter(TravelPostActivity activity) {
        return activity.adapter;
    }

    public static FilingLeftListView getPostsList(TravelPostActivity activity) {
        return activity.postsList;
    }

    public static Integer getPostId(TravelPostActivity activity) {
        return activity.postId;
    }

    public static FrameLayout getSpaceLayout(TravelPostActivity activity) {
        return activity.spaceLayout;
    }

    public static ScrollViewForFling getScrollView(TravelPostActivity activity) {
        return activity.scrollView;
    }

    public static DisplayImageOptions getAvatarOptions(TravelPostActivity activity) {
        return activity.avatarOptions;
    }

    /* init */
    @Override
    protected void onCreate(Bundle bundle) {
        // Setting the layout before super.onCreate means the views exist when the base class runs.
        setContentView(R.layout.travelpost);
        super.onCreate(bundle);

        // request
        final String travelInfoId = getIntent().getStringExtra("travelinfoid");
        // A null or an empty id fails here: a toast reports the failure and the activity finishes.
        // The rest of onCreate still runs, and loadingView stays null on this path.
        if (travelInfoId == null || travelInfoId.equals("")) {
            Toast.makeText(this, "加载失败", Toast.LENGTH_LONG).show();
            finish();
        } else {
            loadingView = new LoadingView(this).attachToLayout(R.drawable.common_loading_white, (FrameLayout) findViewById(R.id.travelpost)).fadeIn();

            Request request = new Request(ServerConfig.serverUrl + "travel/1/post/list.php");
            request.params.put("travelinfoid", travelInfoId);
            request.setCallback(postsListener);
            httpClient.execute(request);
        }

        // For cover images, a missing URI and a failed load both show the same placeholder. The
        // bitmap is cached in memory only, and the view is cleared before each load so an earlier
        // image doesn't linger. Each decoded bitmap passes through ImageSizeProcessor(300) first.
        coverOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.common_loading_failed).showImageOnFail(R.drawable.common_loading_failed).cacheInMemory(true).resetViewBeforeLoading(true).considerExifParams(true)
                .preProcessor(new ImageSizeProcessor(300)).build();

        // Avatars are cached in memory and on disk and preprocessed by CircleBitmapProcessor; the
        // default user head covers both a missing URI and a failed load.
        avatarOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.activity_userhead_defaultimage).showImageOnFail(R.drawable.activity_userhead_defaultimage).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).preProcessor(new CircleBitmapProcessor()).imageScaleType(ImageScaleType.EXACTLY).build();

        // getIntExtra yields 0 when "postid" is absent.
        postId = getIntent().getIntExtra("postid", 0);
        overviewLayout = (FrameLayout) findViewById(R.id.travelpost_overview);
        scrollView = (ScrollViewForFling) findViewById(R.id.travelpost_scroll);
        spaceLayout = (FrameLayout) findViewById(R.id.travelpost_space);
        imageView = (ImageView) findViewById(R.id.travelpost_image);
        titleView = (TextView) findViewById(R.id.travelpost_title);
        postCountView = (TextView) findViewById(R.id.travelpost_postcount);
        postsList = (FilingLeftListView) findViewById(R.id.travelpost_posts);

        replyInput = (EditText) findViewById(R.id.post_relay_in);
        replyButton = (Button) findViewById(R.id.post_relay_out);

        Button joinButton = (Button) findViewById(R.id.travelpost_qq_join);
        joinButton.setOnClickListener(new PostBackClickListener(this));

        overviewLayout.setOnTouchListener(new PostTouchListener(this));

        textWatcher = new ReplyWatcher();
        replyInput.addTextChangedListener(textWatcher);
        replyInput.setOnClickListener(new PostCommentClickListener(this));
        replyInput.setOnKeyListener(new PostKeyListener(this));
        // The submit listener gets the travel id read at the top of onCreate, which on the failure
        // path is null or empty.
        replyButton.setOnClickListener(new PostSubmitListener(this, travelInfoId));

        adapter = new PostAdapter(this, posts);
        postsList.setAdapter(adapter);
        // The dimension in pixels is truncated to int, so for example 80.5 becomes 80.
        postsList.setRightViewWidth((int) getResources().getDimension(R.dimen.postreport_width));
    }

    @Override
    protected int getBackButtonId() {
        return R.id.travelpost_header_back;
    }

    @Override
    protected boolean isGestureEnabled() {
        return true;
    }

    /* mention */
    class ReplyWatcher implements TextWatcher {
        /**
         * Full input text captured before an edit that starts inside the prefix; afterTextChanged
         * rebuilds the input from it.
         */
        private String before;
        private String changed;
        /**
         * Number of characters the captured edit inserts, used to place the cursor after them.
         */
        private int cursor;

        /**
         * True from a capture in beforeTextChanged until the rewrite in afterTextChanged. It
         * blocks a second capture while the rewrite's own setText fires the watcher again.
         */
        private boolean pending = false;
        /**
         * Set to 1 around the setText call, so the nested afterTextChanged that call triggers does
         * nothing.
         */
        private int guard = 0;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Only edits that start inside the prefix are captured. Example: replyTo has length 5,
            // the text is ABCDEhi and x is typed at index 2; 2 < 5, so before becomes ABCDEhi and
            // cursor 1. With a non-zero flag, replyTo must be non-null or the length call throws.
            if (!pending && s.length() > 0 && TravelPostActivity.getReplyFlag(TravelPostActivity.this) != 0
                    && start < TravelPostActivity.getReplyTo(TravelPostActivity.this).length()) {
                before = s.toString();

                cursor = after;
                pending = true;
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Records the inserted characters; for a pure deletion count is 0 and changed is
            // empty. The int parameter named before shadows the saved-text field, which this
            // method does not touch.
            changed = s.subSequence(start, start + count).toString();
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (pending && guard == 0) {
                // The input is rebuilt from the pre-edit text, so the edit inside the prefix is
                // discarded and only the inserted text survives, placed right after the prefix. In
                // the example, x goes in at index 5, giving ABCDExhi. A deletion inside the prefix
                // inserts nothing, so the old text comes back.
                before = (new StringBuffer(before)).insert(TravelPostActivity.getReplyTo(TravelPostActivity.this).length(), changed).toString();

                guard++;
                // setText re-enters all three watcher callbacks. Because pending is still true, no
                // new capture starts, and guard at 1 stops this block from running again.
                TravelPostActivity.getReplyInput(TravelPostActivity.this).setText(before);

                pending = false;
                guard = 0;
                // The cursor goes just past the moved text: 5 + 1 = 6 in the example, between x
                // and h.
                TravelPostActivity.getReplyInput(TravelPostActivity.this).setSelection(TravelPostActivity.getReplyTo(TravelPostActivity.this).length() + cursor);
                TravelPostActivity.getReplyInput(TravelPostActivity.this).invalidate();
            }
        }

    }

    /**
     * Sends message 0 to a new DelayedInputHandler after 20 ms, so its handling runs later instead
     * of inside the caller. Each call creates a new handler and a new message.
     */
    public void scheduleRefresh() {
        Handler handler = new DelayedInputHandler(this);
        handler.sendEmptyMessageDelayed(0, 20);
    }

    /* adapter */
    public class PostViewHolder {
        /**
         * Views of one post row. They are found once per inflated row and kept in the row's tag,
         * so recycled rows skip findViewById.
         */
        public ImageView avatarView;
        public TextView nicknameView;
        public ImageView sexView;
        public TextView contentView;
        public TextView reportView;

        public TextView timeView;
        public ImageView replyView;

        public RelativeLayout contentsLayout;
    }

    public class PostAdapter extends BaseAdapter {
        /**
         * Exposes the enclosing activity to any code that holds the adapter.
         */
        public final TravelPostActivity activity = TravelPostActivity.this;

        private LayoutInflater inflater;
        private List<Map<String, Object>> posts;
        /**
         * A single placeholder row, inflated once and reused. It carries no PostViewHolder tag.
         */
        private View emptyView;

        public PostAdapter(Context context, List<Map<String, Object>> posts) {
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.posts = posts;

            // shown when there are no posts
            emptyView = View.inflate(context, R.layout.activity_item_default, null);
            ((TextView) emptyView.findViewById(R.id.textView)).setText("暂无评论");
        }

        @Override
        public int getCount() {
            // With no posts the list still reports one row, the placeholder: 0 posts gives 1, and
            // 3 posts gives 3.
            return (posts.size() > 0) ? posts.size() : 1;
        }

        @Override
        public Object getItem(int position) {
            // Valid only while posts is non-empty. While the placeholder shows, position 0 has no
            // map behind it and get throws.
            return posts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PostViewHolder holder;

            if (posts.size() > 0) {
                // The placeholder has no holder tag, so a recycled placeholder must be replaced by
                // a freshly inflated row, just as a null convertView is.
                if (convertView == null || convertView == emptyView) {
                    convertView = inflater.inflate(R.layout.notificationdetail_post_item, parent, false);

                    holder = new PostViewHolder();
                    holder.avatarView = (ImageView) convertView.findViewById(R.id.post_item_fromavatar);
                    holder.timeView = (TextView) convertView.findViewById(R.id.post_item_posttime);
                    holder.nicknameView = (TextView) convertView.findViewById(R.id.post_item_fromnickname);
                    holder.sexView = (ImageView) convertView.findViewById(R.id.post_item_fromsex);
                    holder.contentView = (TextView) convertView.findViewById(R.id.post_item_content);
                    holder.replyView = (ImageView) convertView.findViewById(R.id.post_item_reply);
                    holder.reportView = (TextView) convertView.findViewById(R.id.post_item_reportpost);
                    holder.contentsLayout = (RelativeLayout) convertView.findViewById(R.id.post_contents);

                    convertView.setTag(holder);
                } else {
                    holder = (PostViewHolder) convertView.getTag();
                }

                Map<String, Object> post = posts.get(position);

                // Listeners are created on every bind, so each one captures the current post map.
                // A recycled row would otherwise act on the post it showed before.
                holder.contentsLayout.setOnClickListener(new MentionClickListener(this, post));

                // Compares the post's nickname with the value cached under CacheNickname. Matching
                // posts are labeled 我 and lose the reply icon, which is set INVISIBLE so the row
                // keeps its space. The nickname key must be present or equals throws.
                if (post.get("nickname").equals(TravelPostActivity.this.cache.get(CacheNickname.class))) {
                    // Avatar loading is deferred 20 ms through a handler that holds this row's
                    // holder, not done inline during getView.
                    Handler ha = new AvatarLoadHandler4(this, holder);
                    ha.sendEmptyMessageDelayed(0, 20);

                    holder.nicknameView.setText("我");
                    holder.replyView.setVisibility(View.INVISIBLE);
                } else {
                    Handler ha = new ReplyAvatarLoadHandler2(this, post, holder);
                    ha.sendEmptyMessageDelayed(0, 20);

                    holder.nicknameView.setText(post.get("nickname").toString());
                    holder.replyView.setVisibility(View.VISIBLE);
                }

                holder.avatarView.setOnClickListener(new UserProfileClickListener(this, post));

                // check sex
                if (Integer.parseInt(post.get("sex").toString()) == 0) {
                    holder.sexView.setImageResource(R.drawable.menu_registered_sex_female);
                } else {
                    holder.sexView.setImageResource(R.drawable.menu_registered_sex_male);
                }

                // An empty "tonickname" shows plain content. Otherwise the text is built as HTML
                // with "@" and the nickname in the font_blue color. getColor returns the packed
                // ARGB int, which is written into the color attribute as a decimal number. Both
                // values are HTML-escaped, so markup in them shows as text.
                if (post.get("tonickname").equals("")) {
                    holder.contentView.setText(post.get("content").toString());
                } else {
                    String text = "@<font color = '" + TravelPostActivity.this.getResources().getColor(R.color.font_blue) + "'>" + TextUtils.htmlEncode(String.valueOf(post.get("tonickname")))
                            + "</font>  :" + TextUtils.htmlEncode(String.valueOf(post.get("content")));
                    holder.contentView.setText(Html.fromHtml(text));
                }

                // posttime is parsed as a double, so both "1500000000" and "1.5E9" parse to the
                // same value. A non-numeric value throws.
                double time = Double.parseDouble(post.get("posttime").toString());
                holder.timeView.setText(DateUtil.format(time));

                holder.reportView.setOnClickListener(new ReportPostClickListener(this, post));
            } else {
                // When the list is empty, the shared placeholder is returned for the single row.
                convertView = emptyView;
            }

            return convertView;
        }

    }

}
