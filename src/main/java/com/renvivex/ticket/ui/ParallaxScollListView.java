package com.renvivex.ticket.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import unnamed.ParallaxResetHandler;
import unnamed.ParallaxTouchListener;

/**
 * 可拉伸头部图片的列表
 * A ListView whose header shows an image behind the header content. Pulling the list down at its
 * top stretches the image up to its full height at the list's width (scaledImageHeight); pulling
 * further opens blank space below it. On release both spring back.
 */
public class ParallaxScollListView extends ListView {

    /** The header image, behind the content from inflateHeaderContent. */
    public ImageView headerImage;

    // The list header: headerContainer above emptyImage.
    private LinearLayout headerView;
    private FrameLayout headerContainer;
    private View emptyImage;

    private int originalHeaderHeight;
    private double headerHeight;
    private int scaledImageHeight;
    private float parallaxOffset;
    private boolean scrolling;
    private double zoomRatio = 1.0;

    public ParallaxScollListView(Context context) {
        super(context);
        init(context);
    }

    public ParallaxScollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        headerView = new LinearLayout(context);
        headerView.setOrientation(LinearLayout.VERTICAL);
        headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        headerContainer = new FrameLayout(context);
        headerImage = new ImageView(context);
        headerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        headerContainer.addView(headerImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        headerView.addView(headerContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        emptyImage = new View(context);
        headerView.addView(emptyImage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(headerView);
        setOnTouchListener(new ParallaxTouchListener(this));
    }

    /**
     * Inflates the header content over the header image; its height is the header's height.
     * @param layout the content layout
     * @return the inflated content
     */
    public View inflateHeaderContent(int layout) {
        View content = LayoutInflater.from(getContext()).inflate(layout, headerContainer, false);
        headerContainer.addView(content);
        return content;
    }

    /**
     * Takes the header's laid-out height as its resting height and sets how far it may stretch:
     * the image's height at the header's width, times zoomRatio.
     */
    public void setViewsBounds(double zoomRatio) {
        this.zoomRatio = zoomRatio;
        if (originalHeaderHeight <= 0) {
            originalHeaderHeight = headerContainer.getHeight();
            headerHeight = originalHeaderHeight;
            headerContainer.getLayoutParams().height = originalHeaderHeight;
        }
        Drawable drawable = headerImage.getBackground() != null ? headerImage.getBackground() : headerImage.getDrawable();
        scaledImageHeight = originalHeaderHeight;
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && headerImage.getWidth() > 0) {
            int imageHeight = (int) ((double) drawable.getIntrinsicHeight() * headerImage.getWidth()
                    / drawable.getIntrinsicWidth() * zoomRatio);
            scaledImageHeight = Math.max(originalHeaderHeight, imageHeight);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        new ParallaxResetHandler(this).sendEmptyMessage(0);
    }

    public static boolean isScrolling(ParallaxScollListView listView) {
        return listView.scrolling;
    }

    public static void setScrolling(ParallaxScollListView listView, boolean scrolling) {
        listView.scrolling = scrolling;
        if (scrolling) {
            // The image may have loaded since the last bounds were taken.
            listView.setViewsBounds(listView.zoomRatio);
        }
    }

    public static View getHeaderView(ParallaxScollListView listView) {
        return listView.headerView;
    }

    public static View getHeaderContainer(ParallaxScollListView listView) {
        return listView.headerContainer;
    }

    public static View getEmptyImage(ParallaxScollListView listView) {
        return listView.emptyImage;
    }

    public static float getParallaxOffset(ParallaxScollListView listView) {
        return listView.parallaxOffset;
    }

    public static void setParallaxOffset(ParallaxScollListView listView, float offset) {
        listView.parallaxOffset = offset;
    }

    public static int getScaledImageHeight(ParallaxScollListView listView) {
        return listView.scaledImageHeight;
    }

    public static int getOriginalHeaderHeight(ParallaxScollListView listView) {
        return listView.originalHeaderHeight;
    }

    public static double getHeaderHeight(ParallaxScollListView listView) {
        return listView.headerHeight;
    }

    /** Animates a view's layout height from its current height to a target height. */
    public class HeaderHeightAnimation extends Animation {
        private final View view;
        private final int targetHeight;
        private final int startHeight;

        public HeaderHeightAnimation(View view, int targetHeight) {
            this.view = view;
            this.targetHeight = targetHeight;
            this.startHeight = view.getHeight();
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            view.getLayoutParams().height = (int) (startHeight + (targetHeight - startHeight) * interpolatedTime);
            view.requestLayout();
        }
    }
}
