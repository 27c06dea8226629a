/*
 * A FrameLayout wrapping a ViewPager that shows one page per item, each built by a
 * BannerViewHolder. The configuration methods only store settings. start() builds a new adapter
 * and schedules mPlayTask, which advances one page every mDelayTime ms and reposts itself.
 * Auto-play pauses while a finger is down, stops on detach and resumes on attach.
 */
package com.ixrenix.android.webApp.ui.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixrenix.android.webApp.ui.widget.banner.holder.BannerViewHolder;
import com.ixrenix.android.webApp.ui.widget.banner.listener.OnBannerClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：每页由 BannerViewHolder 生成，可自动轮播，点击回调 OnBannerClickListener
 * 用法：setAutoPlay(true).setDelayTime(5000).setBannerAnimation(Transformer.ScaleRight).setPages(list, holder).start()
 */
public class Banner extends FrameLayout {

    private ViewPager mViewPager;
    private List<Object> mPages = new ArrayList<>();
    private BannerViewHolder<Object> mHolder;
    private OnBannerClickListener mOnBannerClickListener;
    private boolean isAutoPlay = true;
    private int mDelayTime = 3000;
    /**
     * Stays false until start(), so attaching or touching the view before then never begins
     * auto-play.
     */
    private boolean isStarted;

    private final Runnable mPlayTask = new Runnable() {
        @Override
        public void run() {
            int count = mPages.size();
            // With one page, or with auto-play off, the task stops without reposting.
            if (count > 1 && isAutoPlay) {
                // Wraps from the last page back to the first; for example, with 3 pages, item 2
                // goes to 0.
                int next = (mViewPager.getCurrentItem() + 1) % count;
                // The jump back to page 0 is made without animation, while the other steps
                // animate.
                mViewPager.setCurrentItem(next, next != 0);
                postDelayed(this, mDelayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setAutoPlay(boolean autoPlay) {
        isAutoPlay = autoPlay;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        mDelayTime = delayTime;
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            // The transformer class needs a public no-argument constructor. If creating it fails,
            // the error is printed and the previous transformer stays.
            mViewPager.setPageTransformer(true, transformer.newInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> Banner setPages(List<T> pages, BannerViewHolder<T> holder) {
        // The list is copied, so later changes to the caller's list have no effect until setPages
        // and start are called again.
        mPages = new ArrayList<Object>(pages);
        // The holder only ever receives items from the list passed with it, so the cast matches.
        mHolder = (BannerViewHolder<Object>) holder;
        return this;
    }

    public Banner setOnBannerClickListener(OnBannerClickListener listener) {
        mOnBannerClickListener = listener;
        return this;
    }

    /**
     * 按当前数据重新生成页面，从第一页开始轮播
     */
    public Banner start() {
        // A new adapter rebuilds the pages from the current items and returns the pager to the
        // first page.
        mViewPager.setAdapter(new BannerPagerAdapter());
        isStarted = true;
        startAutoPlay();
        return this;
    }

    private void startAutoPlay() {
        // Removing the task first keeps only one pending, so repeated calls do not speed up the
        // rotation.
        removeCallbacks(mPlayTask);
        if (isStarted && isAutoPlay && mPages.size() > 1) {
            postDelayed(mPlayTask, mDelayTime);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //手指按下时暂停轮播，抬起后继续
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // Touch-down cancels the pending step; up or cancel reschedules it with a full delay.
            removeCallbacks(mPlayTask);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the task on detach keeps it from running against a view that is no longer
        // shown.
        removeCallbacks(mPlayTask);
        super.onDetachedFromWindow();
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = mHolder.createView(getContext(), position, mPages.get(position));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnBannerClickListener != null) {
                        // The click reports the whole item list together with the tapped page's
                        // position.
                        mOnBannerClickListener.onBannerClick(mPages, position);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
