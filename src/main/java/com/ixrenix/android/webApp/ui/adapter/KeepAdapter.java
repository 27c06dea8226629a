/*
 * Binds service-center rows: each ServiceCentersBean's nested serviceCenter fills name, address,
 * phone and hours, plus the optional bus-route and announcement blocks, and the first row gets a
 * nearest label. Tapping the address hands coordinates, or the address text when latitude is
 * blank, to OpenLocalMapUtil; tapping the phone opens the dialer; tapping mKWxLl calls openDialog.
 * That dialog shows a remote image that can be dismissed three ways or saved after a storage
 * permission request.
 */
package com.ixrenix.android.webApp.ui.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.PermissionUtils;
import com.company.common.base.BaseActivity;
import com.company.common.image.ImageLoaderProvider;
import com.company.common.image.ImageOptions;
import com.company.common.ui.adapter.RBAdapter;
import com.company.common.ui.adapter.RBViewHolder;
import com.company.common.ui.widget.dialog.BaseDialog;
import com.ixrenix.android.webApp.R;
import com.ixrenix.android.webApp.mvp.model.response.KeepEntity;
import com.ixrenix.android.webApp.mvp.model.response.ServiceCentersBean;
import com.ixrenix.android.webApp.utils.JkxStringUtils;
import com.ixrenix.android.webApp.utils.homeUtils.CallMapBack;
import com.ixrenix.android.webApp.utils.homeUtils.OpenLocalMapUtil;
import com.ixrenix.android.webApp.utils.homeUtils.UserUtils;

import java.util.List;

/**
 * description : 门店
 * <p>
 */
public class KeepAdapter extends RBAdapter<ServiceCentersBean> {

    /**
     * Held as BaseActivity because the map helper, the dialer intent and BaseDialog all take it.
     */
    private BaseActivity mContext;

    public KeepAdapter(BaseActivity context, List<ServiceCentersBean> data) {
        super(context, data, R.layout.adapter_keep);
        this.mContext = context;
    }

    @Override
    protected void onInflateData(RBViewHolder holder, ServiceCentersBean item, int position) {
        // Every view below reads from the nested serviceCenter, not from the wrapper item.
        final KeepEntity data = item.serviceCenter;
        TextView mKName = (TextView) holder.findView(R.id.mKName);
        TextView mKTips = (TextView) holder.findView(R.id.mKTips);
        TextView mKAddress = (TextView) holder.findView(R.id.mKAddress);
        LinearLayout mKAddressLl = (LinearLayout) holder.findView(R.id.mKAddressLl);
        TextView mKMobile = (TextView) holder.findView(R.id.mKMobile);
        LinearLayout mKMobileLl = (LinearLayout) holder.findView(R.id.mKMobileLl);
        LinearLayout mKWxLl = (LinearLayout) holder.findView(R.id.mKWxLl);
        TextView mKServiceTime = (TextView) holder.findView(R.id.mKServiceTime);
        View mKBusViewLine = holder.findView(R.id.mKBusViewLine);
        TextView mKBusTv = (TextView) holder.findView(R.id.mKBusTv);
        LinearLayout mKBusLl = (LinearLayout) holder.findView(R.id.mKBusLl);
        View mKGgViewLine = holder.findView(R.id.mKGgViewLine);
        TextView mKGgTv = (TextView) holder.findView(R.id.mKGgTv);
        LinearLayout mKGgLl = (LinearLayout) holder.findView(R.id.mKGgLl);

        mKName.setText(data.name);
        // Reset before the position check because recycled holders keep earlier visibility; only
        // position 0 shows the label.
        mKTips.setVisibility(View.GONE);
        if (position == 0) {
            mKTips.setText("距离最近");
            mKTips.setVisibility(View.VISIBLE);
        }
        mKAddress.setText(data.address);
        mKMobile.setText(data.tel);
        // Cleared first for recycled rows; hours show only when both start and end are non-blank,
        // joined with a dash, e.g. "09:00" and "18:00" give "09:00-18:00".
        mKServiceTime.setText("");
        if (JkxStringUtils.isNotBlank(data.officeStartHours) && JkxStringUtils.isNotBlank(data.officeEndHours)) {
            mKServiceTime.setText(data.officeStartHours + "-" + data.officeEndHours);
        }
        // The bus and announcement blocks and their divider lines all start hidden, and each pair
        // is shown only when its text is non-blank.
        mKBusLl.setVisibility(View.GONE);
        mKBusViewLine.setVisibility(View.GONE);
        mKGgLl.setVisibility(View.GONE);
        mKGgViewLine.setVisibility(View.GONE);
        if (JkxStringUtils.isNotBlank(data.busRoute)) {
            mKBusLl.setVisibility(View.VISIBLE);
            mKBusViewLine.setVisibility(View.VISIBLE);
            mKBusTv.setText(data.busRoute);
        }
        if (JkxStringUtils.isNotBlank(data.announcement)) {
            mKGgLl.setVisibility(View.VISIBLE);
            mKGgViewLine.setVisibility(View.VISIBLE);
            mKGgTv.setText(data.announcement);
        }
        mKAddressLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Coordinates are parsed at tap time from the latitude and longtitude strings; a
                // blank latitude gives null coordinates, and the address is then passed as the
                // city argument instead.
                LatLng Endlatlng = JkxStringUtils.isNotBlank(data.latitude) ? new LatLng(Double.parseDouble(data.latitude), Double.parseDouble(data.longtitude)) : null;
                String addr = data.address;
                String city = "";
                if (!JkxStringUtils.isNotBlank(data.latitude)) {
                    city = addr;
                }
                OpenLocalMapUtil.isOpenOthers(mContext, null, Endlatlng, city, new CallMapBack() {
                    @Override
                    public void onSucc() {

                    }
                });
            }
        });
        mKMobileLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank numbers are ignored; ACTION_DIAL only opens the dialer with the number
                // filled in, and any exception from startActivity is printed instead of thrown.
                if (JkxStringUtils.isNotBlank(data.tel)) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.tel));
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        mKWxLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialog();
            }
        });
    }

    /**
     * Builds a new dialog on every tap; the image, the cross icon and the cancel control each
     * dismiss it.
     */
    private void openDialog(){
        final BaseDialog popupBannerDialog = new BaseDialog(mContext, R.layout.dialog_banner2, true);
        final ImageView mBannerDialogImage = (ImageView) popupBannerDialog.findViewById(R.id.mBannerDialogImageX2);
        final ImageView mIvDialogBannerCross = (ImageView) popupBannerDialog.findViewById(R.id.mIvDialogBannerCross2);
        // icon_dialog_default serves as both placeholder and error image; the last ImageOptions
        // argument is passed through as given.
        ImageLoaderProvider.getInstance().loadImage(mBannerDialogImage, "http://cdn.example/appresources/images/kefu/wx-cservice.png", new ImageOptions(R.drawable.icon_dialog_default, R.drawable.icon_dialog_default, 2));
        mBannerDialogImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupBannerDialog.dismiss();
            }
        });
        mIvDialogBannerCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupBannerDialog.dismiss();
            }
        });
        popupBannerDialog.findViewById(R.id.mSheetDialogCancle2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupBannerDialog.dismiss();
            }
        });
        popupBannerDialog.findViewById(R.id.mSheetDialogSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests the storage permission group; only on grant does the UserUtils call
                // with the same image URL run, on a new thread so it stays off the main thread.
                // Denial does nothing.
                PermissionUtils.permission("android.permission-group.STORAGE")
                        .callback(new PermissionUtils.FullCallback() {
                            @Override
                            public void onGranted(List<String> permissionsGranted) {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        UserUtils.url2bitmap("http://cdn.example/appresources/images/kefu/wx-cservice.png",mContext, popupBannerDialog);
                                    }
                                }).start();
                            }

                            @Override
                            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                            }
                        }).request();
            }
        });
        popupBannerDialog.show();
    }
}
