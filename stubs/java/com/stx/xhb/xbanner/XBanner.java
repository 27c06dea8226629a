/*
 * Shows one ImageView page per model with a row of dots for the current page. Unlike XBanner,
 * which by default turns its pages on its own, these pages here move only when swiped.
 */
package com.stx.xhb.xbanner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for XBanner (not served): one ImageView page per banner model over a ViewPager, each filled by the
 * {@link #loadImage} callback, with a row of points at the bottom showing the current page.
 */
public class XBanner extends RelativeLayout {

    /** Point positions for {@link #setPointPosition}. */
    public static final int LEFT = 0;
    public static final int CENTER = 1;
    public static final int RIGHT = 2;

    private final ViewPager pager;
    private final LinearLayout points;
    private List<? extends SimpleBannerInfo> data = new ArrayList<>();
    private XBannerAdapter adapter;
    private OnItemClickListener listener;
    private boolean pointsVisible = true;
    private boolean showIndicatorOnlyOne;

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        points = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(points, params);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPoints();
            }
        });
    }

    public void setBannerData(List<? extends SimpleBannerInfo> models) {
        data = models;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, final int position) {
                ImageView view = new ImageView(getContext());
                if (adapter != null) {
                    adapter.loadBanner(XBanner.this, data.get(position), view, position);
                }
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(XBanner.this, data.get(position), v, position);
                        }
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        showPoints();
    }

    /** Sets how each page's ImageView gets its image. */
    public void loadImage(XBannerAdapter adapter) {
        this.adapter = adapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Whether the points show for a single page too. */
    public void setShowIndicatorOnlyOne(boolean show) {
        showIndicatorOnlyOne = show;
        showPoints();
    }

    public void setPointsIsVisible(boolean visible) {
        pointsVisible = visible;
        showPoints();
    }

    /** @param position {@link #LEFT}, {@link #CENTER} or {@link #RIGHT} */
    public void setPointPosition(int position) {
        points.setGravity(position == LEFT ? Gravity.START : position == RIGHT ? Gravity.END : Gravity.CENTER_HORIZONTAL);
    }

    private void showPoints() {
        points.removeAllViews();
        points.setVisibility(pointsVisible && (data.size() > 1 || showIndicatorOnlyOne) ? VISIBLE : GONE);
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < data.size(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == pager.getCurrentItem() ? Color.WHITE : 0x80FFFFFF);
            View point = new View(getContext());
            point.setBackground(dot);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, size, size / 2, size);
            points.addView(point, params);
        }
    }

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }
}
