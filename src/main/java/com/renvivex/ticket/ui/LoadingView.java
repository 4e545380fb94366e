package com.renvivex.ticket.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renvivex.ticket.R;

import unnamed.LoadingAnimationHandler;
import unnamed.LoadingTouchBlocker;

/**
 * 加载中视图
 * A full-size overlay with an animated loading image in its centre. It is attached hidden to a
 * FrameLayout and, while shown, swallows every touch so the screen below cannot be used.
 */
public class LoadingView extends FrameLayout {

    private ImageView imageView;

    private Animation fadeOutAnimation;

    public LoadingView(Context context) {
        super(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static Animation getFadeOutAnimation(LoadingView loadingView) {
        return loadingView.fadeOutAnimation;
    }

    /**
     * Adds this view, hidden, over the whole layout.
     * @param drawable the loading image, started when it is an AnimationDrawable
     * @param layout the layout to cover
     * @return this view
     */
    public LoadingView attachToLayout(int drawable, FrameLayout layout) {
        imageView = new ImageView(getContext());
        imageView.setImageResource(drawable);
        addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnTouchListener(new LoadingTouchBlocker(this));
        fadeOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.cbs_fade_out_short);
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        setVisibility(GONE);
        layout.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    /** Shows the overlay at once, above every other child of the layout. */
    public void show() {
        setVisibility(VISIBLE);
        bringToFront();
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    /** Shows the overlay with a fade-in. */
    public LoadingView fadeIn() {
        show();
        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.cbs_fade_in_short));
        return this;
    }

    /** Fades the overlay out; it is dismissed when the fade ends. */
    public void fadeOut() {
        new LoadingAnimationHandler(this).sendEmptyMessage(0);
    }

    /** Hides the overlay at once and stops the loading image. */
    public void dismiss() {
        clearAnimation();
        setVisibility(GONE);
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
    }
}
