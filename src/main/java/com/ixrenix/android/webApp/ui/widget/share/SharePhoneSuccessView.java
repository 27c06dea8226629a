/*
 * Off-screen view that shows a list of PhoneSelfBean rows above a bottom block with an image, a
 * title and a label, and renders itself to a bitmap for sharing. Callers fill it with setInfo and
 * setList and then call createImage. createImage measures the layout at its natural height, lays
 * it out at screen width and draws the whole view into a bitmap of exactly that size.
 */
package com.ixrenix.android.webApp.ui.widget.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.ixrenix.android.webApp.R;
import com.ixrenix.android.webApp.bean.PhoneSelfBean;
import com.ixrenix.android.webApp.ui.adapter.SharePhoneAdapter;

import java.util.ArrayList;
import java.util.List;

public class SharePhoneSuccessView extends FrameLayout {

    /**
     * Placeholder sizes, replaced on each createImage call.
     */
    private int IMAGE_WIDTH = 720;
    private int IMAGE_HEIGHT = 1280;
    private View layoutView;
    private RecyclerView mRecycleView;
    private SharePhoneAdapter mShareAdapter;
    /**
     * Starts as an empty list so the adapter has data before setList is called.
     */
    private List<PhoneSelfBean> list = new ArrayList<>();
    private TextView mTvTitle;
    private TextView mTvContent;
    private ImageView headImg;
    private RelativeLayout mRelBtm;


    public SharePhoneSuccessView(@NonNull Context context) {
        super(context);
        init();
    }


    private void init() {
        // View.inflate with this as root returns this view, so layoutView and this are the same
        // view.
        layoutView = View.inflate(getContext(), R.layout.item_share_phonesuccess, this);

        mRelBtm = (RelativeLayout) layoutView.findViewById(R.id.share_btm_rel);
        headImg = (ImageView) layoutView.findViewById(R.id.share_qrcode_img);
        mTvTitle = (TextView) layoutView.findViewById(R.id.share_qrcode_title);
        mTvContent = (TextView) layoutView.findViewById(R.id.share_qrcode_content);
        mRelBtm.setBackgroundColor(getResources().getColor(R.color.background_light_gary));

        mRecycleView = (RecyclerView) findViewById(R.id.share_phone_recycle);
        mShareAdapter = new SharePhoneAdapter(getContext(), list);
        mRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycleView.setAdapter(mShareAdapter);
    }


    public void setInfo(Bitmap bitmap, String content, String label) {
        headImg.setImageBitmap(bitmap);
        mTvTitle.setText(content);
        mTvContent.setText(label);
    }

    public void setList(List<PhoneSelfBean> list) {
        // There is no empty check, so an empty list shows no rows instead of hiding the list.
        this.list = list;
        if (mShareAdapter != null)
            mShareAdapter.setNewData(this.list);
    }


    public Bitmap createImage() {

        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        layoutView.measure(w, h);
        // E.g. on a 1080 px wide screen with 1900 px of content, the view is laid out and drawn at
        // 1080 × 1900.
        IMAGE_WIDTH = ScreenUtils.getScreenWidth();
        IMAGE_HEIGHT = layoutView.getMeasuredHeight();

        this.measure(View.MeasureSpec.makeMeasureSpec(IMAGE_WIDTH, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(IMAGE_HEIGHT, View.MeasureSpec.EXACTLY));
        this.layout(0, 0, IMAGE_WIDTH, IMAGE_HEIGHT);

        // ARGB_8888 keeps alpha at 4 bytes per pixel. Nothing is filled first, so areas without a
        // background stay transparent in the result.
        Bitmap bitmap = Bitmap.createBitmap(IMAGE_WIDTH, IMAGE_HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        this.draw(canvas);
        return bitmap;
    }

}
