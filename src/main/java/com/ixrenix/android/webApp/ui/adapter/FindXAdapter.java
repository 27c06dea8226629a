/*
 * Binds feed list items to one of three row layouts, picked by each item's typeId: a large picture
 * row, a text-only row and a small picture row. Each bind method hides the divider on the last row
 * and renders the title, with the tag icon shown either as an inline HTML image or as a left
 * compound drawable. The picture rows also size and load their image. Each row shows the publish
 * time as relative text from getTitleTime, and a tap on the title opens the "/app/web_js" route
 * with the item's url. The context and screen height passed to the constructor are kept for Glide,
 * HtmlText and image sizing.
 */
package com.ixrenix.android.webApp.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.company.common.image.ImageLoaderProvider;
import com.company.common.ui.adapter.RBMultiAdapter;
import com.company.common.ui.adapter.RBViewHolder;
import com.company.common.ui.widget.RoundImageView;
import com.ixrenix.android.webApp.R;
import com.ixrenix.android.webApp.constant.UserPreference;
import com.ixrenix.android.webApp.mvp.model.response.FindResponse;
import com.ixrenix.android.webApp.ui.html.HtmlImageLoader;
import com.ixrenix.android.webApp.ui.html.HtmlText;
import com.ixrenix.android.webApp.ui.html.OnTagClickListener;
import com.ixrenix.android.webApp.utils.JkxStringUtils;
import com.ixrenix.android.webApp.utils.NullUtil;
import com.ixrenix.android.webApp.utils.homeUtils.HomeUtils;

import java.io.IOException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FindXAdapter extends RBMultiAdapter<FindResponse.DataBean.ListBean> {

    /**
     * Values an item's typeId is compared against; getItemType returns typeId unchanged, so these
     * must match what the server sends.
     */
    public static final int ITEM_TYPE_ONE = 1;//页面布局有图
    public static final int ITEM_TYPE_ONE_HALF = 2;//页面布局无图
    public static final int ITEM_TYPE_TWO = 3;//页面布局有图

    private Context mContext;
    /**
     * Screen height in pixels, handed to HomeUtils.initSetParams when sizing the picture rows.
     */
    private int mHeightPixels = 0;
    public FindXAdapter(Context context, List<FindResponse.DataBean.ListBean> list, int heightPixels) {
        super(context, list);
        mContext = context;
        mHeightPixels = heightPixels;
    }

    @Override
    public int getItemType(FindResponse.DataBean.ListBean item, int position) {
        return item.typeId;
    }

    @Override
    protected void onInflateItemType() {
        // Type 0 is registered with the same layout as ITEM_TYPE_ONE, and onInflateData binds it
        // with initPic too, so items with typeId 0 render as large-picture rows.
        addItemType(0, R.layout.item_find_pic);
        addItemType(ITEM_TYPE_ONE, R.layout.item_find_pic);
        addItemType(ITEM_TYPE_ONE_HALF, R.layout.item_find_txt);
        addItemType(ITEM_TYPE_TWO, R.layout.item_find_pic_smill);
    }

    @Override
    protected void onInflateData(RBViewHolder holder, FindResponse.DataBean.ListBean item, int position) {
        // Dispatches on the holder's view type, which comes from getItemType and therefore from
        // item.typeId.
        switch (holder.getItemViewType()) {
            case 0:
            case ITEM_TYPE_ONE://有图
                initPic(holder, item, position);
                break;
            case ITEM_TYPE_ONE_HALF://无图
                initTxt(holder, item, position);
                break;
            case ITEM_TYPE_TWO://小图
                initPicSmall(holder, item, position);
                break;
        }
    }

    private void initPic(RBViewHolder holder, final FindResponse.DataBean.ListBean data, int position) {
        try {
            RoundImageView mImageView = holder.findView(R.id.item_find_pic_image);
            TextView mTvTop = holder.findView(R.id.item_find_view_top);//标签展示
            final TextView mTvContent = holder.findView(R.id.item_find_pic_content);
            TextView mTvTime = holder.findView(R.id.item_find_pic_time);
            LinearLayout mLlAll = holder.findView(R.id.item_find_pic_ll);//父布局
            View mImBtmLine = holder.findView(R.id.item_find_pic_btm_line);//底部线
            //判断底部线
            if (position == getData().size() - 1) {
                mImBtmLine.setVisibility(View.INVISIBLE);
            } else {
                mImBtmLine.setVisibility(View.VISIBLE);
            }

            ViewGroup.LayoutParams layoutParams = mImageView.getLayoutParams();
            // 150 is the base size for the large image here, compared with 113 for the
            // small-picture row container.
            HomeUtils.initSetParams(mImageView, 150, layoutParams, mHeightPixels);

            //标题处理
            final String title = "<img src=" + data.tagIcon + " /> " + data.title;//标题
            // Three title cases: a tag icon with a title longer than one character gets an inline
            // HTML image; a tag icon with a blank or one-character title gets a compound drawable;
            // no tag icon gives plain text.
            if (JkxStringUtils.isNotBlank(data.tagIcon)) {
                if (JkxStringUtils.isNotBlank(data.title) && data.title.length() > 1) {
                    setTitleLeftImage(mTvContent,data);
                } else {
                    setTvImageView(mTvContent,data);
                }
            } else {
                mTvContent.setText(JkxStringUtils.valueOf(data.title));
            }

            if (JkxStringUtils.isNotBlank(data.image1)) {
                ImageLoaderProvider.getInstance().loadImage(mImageView, String.valueOf(data.image1));
            }
            // publishTime is parsed as epoch milliseconds. A null or non-numeric value throws, and
            // the outer catch ends the bind there, so no click listener is attached for that row.
            mTvTime.setText(getTitleTime(Long.parseLong(data.publishTime)));

            //点击跳转详情
            mTvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (JkxStringUtils.isNotBlank(data.url)) {
                            // Navigation only happens when the item has a non-blank url; otherwise
                            // the tap does nothing.
                            ARouter.getInstance().build("/app/web_js").withString("url", data.url).navigation();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //无图
    private void initTxt(RBViewHolder holder, final FindResponse.DataBean.ListBean data, int position) {
        try {
            TextView mTvContent = holder.findView(R.id.item_find_txt_content);
            TextView mTvTime = holder.findView(R.id.item_find_txt_time);
            LinearLayout mLlAll = holder.findView(R.id.item_find_txt_ll);//父布局
            TextView mTvTop = holder.findView(R.id.item_find_view_top);//标签展示
            // In the text-only layout the top label is shown only for the row at position 0,
            // whatever the item's type.
            if (position == 0) {//顶部标签
                mTvTop.setVisibility(View.VISIBLE);
            } else {
                mTvTop.setVisibility(View.GONE);
            }
            View mImBtmLine = holder.findView(R.id.item_find_txt_btm_line);//底部线
            if (position == getData().size() - 1) {
                mImBtmLine.setVisibility(View.INVISIBLE);
            } else {
                mImBtmLine.setVisibility(View.VISIBLE);
            }

            //标题处理
            final String title = "<img src=" + data.tagIcon + " /> " + data.title;//标题
            if (JkxStringUtils.isNotBlank(data.tagIcon)) {
                if (JkxStringUtils.isNotBlank(data.title) && data.title.length() > 1) {
                    setTitleLeftImage(mTvContent,data);
                } else {
                    setTvImageView(mTvContent,data);
                }
            } else {
                mTvContent.setText(JkxStringUtils.valueOf(data.title));
            }
            mTvTime.setText(getTitleTime(Long.parseLong(data.publishTime)));
            //点击跳转
            mTvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (JkxStringUtils.isNotBlank(data.url)) {
                            ARouter.getInstance().build("/app/web_js").withString("url", data.url).navigation();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders the title as HTML with the tag icon as a leading <img>, and three spaces between
     * icon and text. LinkMovementMethod is set first so that spans in the resulting text can
     * receive taps.
     */
    private void setTitleLeftImage(TextView mTvContent,FindResponse.DataBean.ListBean data) {
        final String mTitleName = data.title;//标题
        mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
        HtmlText.from("<img src=" + data.tagIcon + "/>   " + data.title, mContext)
                .setImageLoader(new HtmlImageLoader() {
                    @Override
                    public void loadImage(String imageUrl, final Callback callback) {
                        // Loads data.tagIcon directly rather than the imageUrl argument. Glide's
                        // success or failure is passed on to HtmlText through the callback.
                        Glide.with(mContext).asBitmap().load(data.tagIcon).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                callback.onLoadComplete(bitmap);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                callback.onLoadFailed();
                            }
                        });
                    }

                    @Override
                    public int getMaxWidth() {
                        // The width cap grows with the title length at 20 per character; for
                        // example, a 10-character title gives 200.
                        return mTitleName.length() * 20;
                    }

                    @Override
                    public boolean fitWidth() {
                        return false;
                    }

                    @Override
                    public Drawable getDefaultDrawable() {
                        // Returning null means no placeholder or error image is supplied while the
                        // icon loads or if it fails.
                        return null;
                    }

                    @Override
                    public Drawable getErrorDrawable() {
                        return null;
                    }
                })
                .setOnTagClickListener(new OnTagClickListener() {
                    @Override
                    public void onImageClick(Context context, List<String> imageList, int position) {

                    }

                    @Override
                    public void onLinkClick(Context context, String url) {

                    }
                })
                .into(mTvContent);
    }

    /**
     * Used when the title is blank or has one character. The icon goes to the left of the text as
     * a compound drawable.
     */
    private void setTvImageView(final TextView mTvContent,FindResponse.DataBean.ListBean data) {
        Glide.with(mContext).load(data.tagIcon).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull final Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                // The drawable, 8 px padding and title are applied together in a Runnable posted
                // to the view. If the Glide load fails, none of them is set, including the title
                // text.
                mTvContent.post(new Runnable() {
                    @Override
                    public void run() {
                        mTvContent.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                        mTvContent.setCompoundDrawablePadding(8);
                        mTvContent.setText(JkxStringUtils.valueOf(data.title));
                    }
                });
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
            }
        });
    }

    private void initPicSmall(RBViewHolder holder, final FindResponse.DataBean.ListBean data, int position) {
        try {
            // Same flow as initPic, but the sizing call targets the surrounding RelativeLayout
            // with base size 113, not the image view.
            RoundImageView mImageView = holder.findView(R.id.item_find_pic_smail_image);
            TextView mTvContent = holder.findView(R.id.item_find_pic_smail_content);
            TextView mTvTime = holder.findView(R.id.item_find_pic_smail_time);
            RelativeLayout mLlInit = holder.findView(R.id.item_find_pic_smail_rel);
            View mImBtmLine = holder.findView(R.id.item_find_picsmali_btm_line);//底部线
            //判断底部线
            if (position == getData().size() - 1) {
                mImBtmLine.setVisibility(View.INVISIBLE);
            } else {
                mImBtmLine.setVisibility(View.VISIBLE);
            }

            ViewGroup.LayoutParams lp = mLlInit.getLayoutParams();
            HomeUtils.initSetParams(mLlInit, 113, lp, mHeightPixels);
            //标题处理
            final String title = "<img src=" + data.tagIcon + " /> " + data.title;//标题
            if (JkxStringUtils.isNotBlank(data.tagIcon)) {
                if (JkxStringUtils.isNotBlank(data.title) && data.title.length() > 1) {
                    setTitleLeftImage(mTvContent,data);
                } else {
                    setTvImageView(mTvContent,data);
                }
            } else {
                mTvContent.setText(JkxStringUtils.valueOf(data.title));
            }
            if (JkxStringUtils.isNotBlank(data.image1)) {
                ImageLoaderProvider.getInstance().loadImage(mImageView, String.valueOf(data.image1));
            }
            mTvTime.setText(getTitleTime(Long.parseLong(data.publishTime)));
            //点击跳转详情
            mTvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (JkxStringUtils.isNotBlank(data.url)) {
                            ARouter.getInstance().build("/app/web_js").withString("url", data.url).navigation();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens the URL stream on the calling thread and decodes it into a Drawable. It returns null
     * when the stream throws an IOException or decoding gives no image, and logs which outcome
     * happened.
     */
    private Drawable loadImageFromNetwork(String imageUrl) {
        Drawable drawable = null;
        try {
            drawable = Drawable.createFromStream(
                    new URL(imageUrl).openStream(), "image.jpg");
        } catch (IOException e) {
            Log.d("test", e.getMessage());
        }
        if (drawable == null) {
            Log.d("test", "null drawable");
        } else {
            Log.d("test", "not null drawable");
        }

        return drawable;
    }

    /**
     * 根据比较得到显示时间，分为以下几种格式
     * <ul>
     * <li>If diff(<b>nowTime - oldTime</b>) <= 30s, show “刚刚”;
     * <li>If diff(<b>nowTime - oldTime</b>) <= 60s, show “1分钟前”;
     * <li>If diff(<b>nowTime - oldTime</b>) <= 60min, show “XX分钟前”;
     * <li>If diff(<b>nowTime - oldTime</b>) <= 24 hour, show “xx小时前”;
     * <li>If diff(<b>nowTime - oldTime</b>) > 24 hour && <= 2 day, show
     * “昨天”;
     * <li>If diff(<b>nowTime - oldTime</b>) > 2 day && <= 30 day, show
     * “MM-dd”;
     * <li>Otherwise, show
     * “yyyy-MM-dd HH:mm”;
     * </ul>
     *
     * @return the text to show for the given time
     */
    private String getTitleTime(long times) {
        final String DATE_FORMAT_MD = "MM-dd";
        final String DATE_FORMAT_MT = "yyyy-MM-dd HH:mm";
        long currentTimeMillis = System.currentTimeMillis();//系统时间
        // The stored SYSTEM_TIME value, 0 if never saved, is added to the device clock before
        // comparing. A value saved as a server-to-device offset therefore shifts "now" onto server
        // time.
        long serverTime = SPUtils.getInstance().getLong(UserPreference.SYSTEM_TIME, 0);//服务器时间
        currentTimeMillis += serverTime;
        //收到的时间
        Date oldDate = new Date(times);
        Calendar gc = Calendar.getInstance(Locale.getDefault());
        gc.setTime(oldDate);
        String dateTime = null;
        // A missing or non-positive timestamp, a non-positive adjusted clock, or a publish time at
        // or after now skips the relative wording and shows the full "yyyy-MM-dd HH:mm" date.
        if (times <= 0L || currentTimeMillis <= 0L || currentTimeMillis <= times) {
            dateTime = format(oldDate, DATE_FORMAT_MT);
        } else {
            // Both times are truncated to whole seconds before subtracting, so sub-second
            // differences are dropped.
            long oldSecond = times / 1000;
            long nowSecond = currentTimeMillis / 1000;
            long diffSecond = nowSecond - oldSecond;
            if (diffSecond <= 30) {
                dateTime = "刚刚";
            } else if (diffSecond <= 60) {
                dateTime = "1分钟前";
            } else if (diffSecond <= 60 * 60) {
                // Integer division floors the result; for example, 90 s gives 1 and "1分钟前", and
                // 3599 s gives 59 and "59分钟前".
                dateTime = JkxStringUtils.valueOf(diffSecond / 60) + "分钟前";
            } else if (diffSecond <= 24 * 60 * 60) {
                // For example, 7500 s is over one hour and under a day, and 7500 / 3600 = 2,
                // giving "2小时前".
                dateTime = JkxStringUtils.valueOf(diffSecond / (60 * 60)) + "小时前";
            } else if (diffSecond <= 24 * 60 * 60 * 2) {
                dateTime = "昨天";
            } else if (diffSecond <= 24 * 60 * 60 * 30) {
                // From just over 2 days up to 30 days (2,592,000 s), only month and day are shown;
                // beyond that the year and time are added.
                dateTime = format(oldDate, DATE_FORMAT_MD);
            } else {
                dateTime = format(oldDate, DATE_FORMAT_MT);
            }
        }
        return dateTime;
    }

    /**
     * Formats the date with the given pattern; a null date stands for the current time.
     */
    public static String format(final Date date, final String formatString) {
        // When NullUtil.warningNonNull returns true for the pattern, the method returns null and
        // does no formatting.
        if (NullUtil.warningNonNull(formatString, "argument formatString")) {
            return null;
        }
        final Date shownDate = NullUtil.ifNull(date, new Date(System.currentTimeMillis()));
        // A new SimpleDateFormat is built on each call using the default locale, so no formatter
        // instance is shared between calls.
        return new SimpleDateFormat(formatString, Locale.getDefault()).format(shownDate);
    }

}
