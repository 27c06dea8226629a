/*
 * Builds a shareable evaluation layout off screen and renders it to a Bitmap. The layout holds an
 * optional score row, a horizontal list of strings, a vertical list of health items and a bottom
 * block with an image, a title and a label. Callers fill it through the setters; the list and
 * score setters hide their section on null, empty or blank input. createImage then measures the
 * layout with no size limit, lays it out at screen width and that natural height, and draws the
 * scroll view's whole content onto a white bitmap.
 */
package com.ixrenix.android.webApp.ui.widget.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.ixrenix.android.webApp.R;
import com.ixrenix.android.webApp.bean.ShareAppraisBean;
import com.ixrenix.android.webApp.network.okhttp.util.LogUtils;
import com.ixrenix.android.webApp.ui.adapter.ShareAppraiseAdapter;
import com.ixrenix.android.webApp.ui.adapter.ShareXxAdapter;
import com.ixrenix.android.webApp.utils.JkxStringUtils;

import java.util.ArrayList;
import java.util.List;

//list集合
//string内容
public class ShareAppraiseView extends FrameLayout {

    /**
     * Placeholder sizes; createImage overwrites both on every call before using them.
     */
    private int IMAGE_WIDTH = 720;
    private int IMAGE_HEIGHT = 1280;
    private RecyclerView mRecycleView;
    private List<String> mItemList;
    private ShareAppraiseAdapter mShareItemAdapter;
    private RecyclerView mRecyclewXx;
    private ShareXxAdapter mShareXxAdapter;
    private List<ShareAppraisBean> mAppList;
    private View layoutView;
    private TextView mTvTitle;
    private TextView mTvContent;
    private ImageView headImg;
    private ScrollView scrollView;
    private TextView mTvTopT;//评分
    private LinearLayout mLlTop;
    private RelativeLayout mRelBtm;

    public ShareAppraiseView(@NonNull Context context) {
        super(context);
        init();
    }

    private void init() {
        // View.inflate with this as root attaches the layout and returns this view, so layoutView
        // and this are the same view.
        layoutView = View.inflate(getContext(), R.layout.item_share_appraise_view, this);
        scrollView = (ScrollView) layoutView.findViewById(R.id.scrollv);
        mTvTopT = (TextView) layoutView.findViewById(R.id.share_appraise_tops);
        mLlTop = (LinearLayout) layoutView.findViewById(R.id.share_appraise_topll);
        mRecycleView = (RecyclerView) layoutView.findViewById(R.id.share_appraise_recycle);
        mRecyclewXx = (RecyclerView) layoutView.findViewById(R.id.share_xx_recycle);
        mRelBtm = (RelativeLayout) findViewById(R.id.share_btm_rel);
        headImg = (ImageView) layoutView.findViewById(R.id.share_qrcode_img);
        mTvTitle = (TextView) layoutView.findViewById(R.id.share_qrcode_title);
        mTvContent = (TextView) layoutView.findViewById(R.id.share_qrcode_content);
        // Gives the bottom block a fixed background color in the rendered image.
        mRelBtm.setBackgroundColor(getResources().getColor(R.color.background_light_gary));

        mItemList = new ArrayList<String>();
        mShareItemAdapter = new ShareAppraiseAdapter(getContext(), mItemList);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // The string list runs sideways, while the health item list below is vertical.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycleView.setLayoutManager(manager);
        mRecycleView.setAdapter(mShareItemAdapter);

        mAppList = new ArrayList<ShareAppraisBean>();
        mShareXxAdapter = new ShareXxAdapter(getContext(), mAppList);
        mRecyclewXx.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclewXx.setAdapter(mShareXxAdapter);
    }

    public void setmItemList(List<String> mItemList) {
        // A null or empty list hides the row and keeps the previous data in the adapter.
        if (mItemList != null && mItemList.size() > 0) {
            // The caller's list replaces the internal one and is handed to the adapter by
            // reference.
            this.mItemList = mItemList;
            mRecycleView.setVisibility(VISIBLE);
            mShareItemAdapter.setNewData(this.mItemList);
        } else {
            mRecycleView.setVisibility(GONE);
        }
    }

    //健康项目
    public void setmAppList(List<ShareAppraisBean> mAppList) {
        // Same rule as setmItemList: null or empty hides the health item list.
        if (mAppList != null && mAppList.size() > 0) {
            this.mAppList = mAppList;
            mRecyclewXx.setVisibility(VISIBLE);
            mShareXxAdapter.setNewData(this.mAppList);
        } else {
            mRecyclewXx.setVisibility(GONE);
        }
    }

    /**
     * Any exception while setting the three views is printed and swallowed; setInfo2 does the same
     * work but lets exceptions reach the caller.
     */
    public void setInfo(Bitmap bitmap, String content, String label) {
        try {
            headImg.setImageBitmap(bitmap);
            mTvTitle.setText(content);
            mTvContent.setText(label);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setInfo2(Bitmap bitmap, String content, String label) {
        headImg.setImageBitmap(bitmap);
        mTvTitle.setText(content);
        mTvContent.setText(label);
    }

    public void setmTvTopT(String topT) {
        // A null, empty or whitespace-only score hides the whole score row rather than showing
        // blank text.
        if (JkxStringUtils.isNotBlank(topT)) {
            mLlTop.setVisibility(VISIBLE);
            mTvTopT.setText(topT);
        } else {
            mLlTop.setVisibility(GONE);
        }
    }

    public Bitmap createImage() {
        // UNSPECIFIED with size 0 puts no limit on the measure, so the layout reports its full
        // natural height.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        layoutView.measure(w, h);
        // Width comes from the screen and height from the content, e.g. a 1080 px screen and 2400
        // px of content lay out at 1080 × 2400.
        IMAGE_WIDTH = ScreenUtils.getScreenWidth();
        IMAGE_HEIGHT = layoutView.getMeasuredHeight();

        LogUtils.e("-------------", "layoutView.getMeasuredHeight()==" + layoutView.getMeasuredHeight());
        // The exact measure and layout give every child its final size and position, which the
        // height sum and the draw below depend on.
        this.measure(View.MeasureSpec.makeMeasureSpec(IMAGE_WIDTH, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(IMAGE_HEIGHT, View.MeasureSpec.EXACTLY));
        this.layout(0, 0, IMAGE_WIDTH, IMAGE_HEIGHT);

        int contentHeight = 0;

        // 整个滚动内容的总高度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            // A ScrollView holds at most one direct child, so the sum is that child's full height,
            // which can exceed the ScrollView's visible height.
            contentHeight += scrollView.getChildAt(i).getHeight();
        }

        // RGB_565 has no alpha and uses 2 bytes per pixel, e.g. 1080 × 2400 is about 5.2 MB. A
        // width or contentHeight of 0 makes createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), contentHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // The white fill comes first so areas without their own background appear white instead of
        // black.
        canvas.drawColor(Color.WHITE);
        // Draws the scroll view at its current scroll offset, which is 0 for a view that was never
        // shown, so the content starts at the top of the bitmap.
        scrollView.draw(canvas);

        return bitmap;
    }

}
