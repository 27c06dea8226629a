/*
 * Binds the hot repair list in two row types: type 0 shows a malfunction with its price, and type
 * 1 is a row that opens a "more" web page. For type 0 the price block depends on which promotion
 * object is present, checked in order: smPromotionInfoDTO, then smPromotionAdvanceInfoDTO, then
 * neither. A promotion shows a sold-ratio progress bar, the promotional price over a
 * struck-through normal price, and a tag icon on the name view. Without a promotion, the row shows
 * the price and strikes through officialPrice when it is positive. A price of -1 replaces the
 * number with pending text. The "more" row navigates with ARouter using the item passed to the
 * constructor.
 */
package com.ixrenix.android.webApp.ui.adapter.hot;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.company.common.ui.adapter.RBMultiAdapter;
import com.company.common.ui.adapter.RBViewHolder;
import com.company.common.util.LogUtil;
import com.ixrenix.android.webApp.R;
import com.ixrenix.android.webApp.constant.UserPreference;
import com.ixrenix.android.webApp.mvp.model.response.HomePageResponse;
import com.ixrenix.android.webApp.mvp.model.response.Hot3Entity;
import com.ixrenix.android.webApp.ui.widget.progress.RxTextRoundProgressBar;
import com.ixrenix.android.webApp.utils.JkxStringUtils;
import com.ixrenix.android.webApp.utils.homeUtils.GlideUtils;

import java.text.DecimalFormat;
import java.util.List;

public class DeviceAdapter extends RBMultiAdapter<Hot3Entity> {


    private Context mContext;
    /**
     * Fixed at construction and read only by the "more" row's click listener, which needs its id
     * and categoryId.
     */
    private HomePageResponse.DataBean.ListBean.Item item;

    public DeviceAdapter(Context mContext, List<Hot3Entity> dataSource, HomePageResponse.DataBean.ListBean.Item  item) {
        super(mContext, dataSource);

        this.mContext=mContext;
        this.item=item;

    }



    @Override
    protected void onInflateItemType() {
        // View type numbers match Hot3Entity.itemTypeT, which getItemType returns.
        addItemType(0, R.layout.item_device_x);
        addItemType(1, R.layout.item_device_y);
    }

    @Override
    protected void onInflateData(RBViewHolder holder, Hot3Entity entity, int position) {

        if (entity.itemTypeT==0) {

            TextView mTvName,mDNowStart,mTvPrice0,mTvPrice1,mTvPrice2;
            LinearLayout hotrepair_progress_ll;
            RxTextRoundProgressBar hot_progress;
            TextView hot_progress_number;

            mTvName=holder.findView(R.id.mTvName);
            mDNowStart=holder.findView(R.id.mDNowStart);
            hotrepair_progress_ll=holder.findView(R.id.hotrepair_progress_ll);
            hot_progress=holder.findView(R.id.hot_progress);
            hot_progress_number=holder.findView(R.id.hot_progress_number);
            // Hidden first; only the promotion branches can show it again, so recycled rows
            // without a promotion stay hidden.
            hotrepair_progress_ll.setVisibility(View.GONE);

            mTvPrice0 = holder.findView(R.id.mTvPrice0);
            mTvPrice1 = holder.findView(R.id.mTvPrice1);
            mTvPrice2 = holder.findView(R.id.mTvPrice2);
            // Reset on each bind because the -1 price branches hide it.
            mTvPrice0.setVisibility(View.VISIBLE);

            mTvName.setText(entity.malfunctionName);
            // Clears compound drawables left from an earlier bind, before a promotion branch may
            // set a tag icon on this view again through GlideUtils.
            mTvName.setCompoundDrawables(null,null,null,null);
            if (entity.smPromotionInfoDTO!=null) {
                // A null ratio hides the progress row and sets progress to 0.
                hotrepair_progress_ll.setVisibility(entity.smPromotionInfoDTO.ratio == null ? View.GONE : View.VISIBLE);
                hot_progress.setProgress(entity.smPromotionInfoDTO.ratio == null ? 0 : entity.smPromotionInfoDTO.ratio);
                hot_progress_number.setText("已售" + entity.smPromotionInfoDTO.ratio + "%");

                // -1 marks a promotional price that is not known yet: pending text replaces the
                // price and mTvPrice0 is hidden.
                if (entity.smPromotionInfoDTO.promotionPrice==-1f) {
                    mTvPrice1.setText("待检测");
                    mTvPrice0.setVisibility(View.GONE);
                }else {
                    // The promotional price goes in mTvPrice1, with the normal price struck
                    // through and prefixed with ¥; e.g. promotionPrice 99.0 and price 129.5 show
                    // "99" and "¥129.50".
                    mTvPrice1.setText(getprice(entity.smPromotionInfoDTO.promotionPrice));
                    mTvPrice2.setVisibility(View.VISIBLE);
                    mTvPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    mTvPrice2.setText("¥"+getprice(entity.price));
                }

                // The promotion's own tag icon wins, and the entity's promotionPic is the
                // fallback; with neither, the name has no icon.
                if (JkxStringUtils.isNotBlank(entity.smPromotionInfoDTO.promotionTagIcon)) {
                    GlideUtils.setBitmap2(mContext,mTvName,entity.smPromotionInfoDTO.promotionTagIcon,true);
                }else if (JkxStringUtils.isNotBlank(entity.promotionPic)) {
                    GlideUtils.setBitmap2(mContext,mTvName,entity.promotionPic,true);
                }
            }else if (entity.smPromotionAdvanceInfoDTO!=null) {
                hotrepair_progress_ll.setVisibility(entity.smPromotionAdvanceInfoDTO.ratio == null ? View.GONE : View.VISIBLE);
                hot_progress.setProgress(entity.smPromotionAdvanceInfoDTO.ratio == null ? 0 : entity.smPromotionAdvanceInfoDTO.ratio);
                hot_progress_number.setText("已售" + entity.smPromotionAdvanceInfoDTO.ratio + "%");
                if (JkxStringUtils.isNotBlank(entity.smPromotionAdvanceInfoDTO.promotionTagIcon)) {
                    GlideUtils.setBitmap2(mContext,mTvName,entity.smPromotionAdvanceInfoDTO.promotionTagIcon,true);
                }else if (JkxStringUtils.isNotBlank(entity.promotionPic)) {
                    GlideUtils.setBitmap2(mContext,mTvName,entity.promotionPic,true);
                }


                // Same rule as the first promotion branch: -1 shows pending text, and any other
                // value shows the promotional price over the struck-through normal price.
                if (entity.smPromotionAdvanceInfoDTO.promotionPrice==-1f) {
                    mTvPrice1.setText("待检测");
                    mTvPrice0.setVisibility(View.GONE);
                }else {
                    mTvPrice2.setVisibility(View.VISIBLE);
                    mTvPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    mTvPrice2.setText("¥"+getprice(entity.price));
                    mTvPrice1.setText(getprice(entity.smPromotionAdvanceInfoDTO.promotionPrice));
                }
            }else {

                // With no promotion, -1 shows pending text and any other price is formatted by
                // getprice.
                if (entity.price==-1d) {
                    mTvPrice1.setText("待检测");
                    mTvPrice0.setVisibility(View.GONE);
                }else {
                    mTvPrice1.setText(getprice(entity.price));
                }

                // officialPrice is shown struck through only when positive; otherwise the view is
                // emptied and made INVISIBLE, so it still takes its space in the layout.
                if (entity.officialPrice>0) {
                    mTvPrice2.setVisibility(View.VISIBLE);
                    mTvPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    mTvPrice2.setText("¥"+getprice(entity.officialPrice));
                }else {
                    mTvPrice2.setText("");
                    mTvPrice2.setVisibility(View.INVISIBLE);
                }
            }


        }else if (entity.itemTypeT==1) {
            LinearLayout mMoreLl;
            mMoreLl=holder.findView(R.id.mMoreLl);

            // The listener is set on each bind and reads the adapter's item field, not the row
            // entity, so every "more" row opens the same page.
            mMoreLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (item!=null) {
                        // Query pairs are appended directly to UserPreference.URL_DEVICE_MORE;
                        // e.g. id 5 and categoryId 2 append "deviceId=5&categoryId=2".
                        String url= UserPreference.URL_DEVICE_MORE +"deviceId=" +item.id +"&categoryId="+item.categoryId;
                        // Opens route /app/web_js with the URL as extra "url"; when item is null
                        // the tap does nothing.
                        ARouter.getInstance()
                                .build("/app/web_js")
                                .withString("url", url)
                                .navigation();
                    }

                }
            });

        }
    }

    /**
     * Formats a price for display by reading Double.toString: 0 becomes "", whole values drop the
     * ".0", and other values get two decimals. For example, 88.0 gives "88" and 88.5 gives
     * "88.50". A value printed in exponent form, such as 1.0E7, splits into "1" and "0E7" and so
     * is formatted as "10000000.00".
     */
    private String getprice(double price) {

        LogUtil.log("axa", price);
        String text="";
        // Zero is shown as empty text, not "0".
        if (price!=0) {
            try {
                text=price+"";
                if (text.contains(".")) {
                    String[] parts=text.split("\\.");
                    text= parts[0];

                    // The fraction part is exactly "0" only for whole values, e.g. "12.0".
                    if (!parts[1].equals("0")) {
                        DecimalFormat decimalFormat1=new DecimalFormat("0.00");
                        text=decimalFormat1.format(price);
                    }

                }
            }catch (Exception e) {
                LogUtil.log("axa", e);
                e.printStackTrace();
                // Any failure falls back to two-decimal formatting of the raw value.
                DecimalFormat decimalFormat1=new DecimalFormat("0.00");
                text=decimalFormat1.format(price);
            }
        }

        return text;
    }


    @Override
    public int getItemType(Hot3Entity dataBean, int position) {
        // Only types 0 and 1 have layouts registered in onInflateItemType.
        return dataBean.itemTypeT;
    }
}
