/*
 * Shows a customer-contact popup under an anchor view with three choices: open the dialer, open an
 * in-app web page, or start a WeChat customer service chat. The constructor inflates the layout,
 * routes all three views to the single onClick, then configures the window, which dims the host
 * activity at once; the dismiss listener restores full opacity. When the installed WeChat is too
 * old for service chats, a dialog with a service image is shown instead, and its save button asks
 * for storage permission before saving the image on a background thread. Each choice dismisses the
 * popup.
 */
package com.ixrenix.android.webApp.ui.widget.popwin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.company.common.base.BaseActivity;
import com.company.common.image.ImageLoaderProvider;
import com.company.common.image.ImageOptions;
import com.company.common.ui.widget.dialog.BaseDialog;
import com.ixrenix.android.webApp.R;
import com.ixrenix.android.webApp.constant.UserPreference;
import com.ixrenix.android.webApp.utils.homeUtils.UserUtils;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

public class HomeCustPopWindow extends PopupWindow implements View.OnClickListener {

    private BaseActivity context;
    //布局中的控件
    private View call;
    private View online;
    private View wechat;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.call_customer) {
            // The saved help number is used when present, otherwise the HELP_PHONE default.
            String phone = SPUtils.getInstance().getString(UserPreference.HELP_PHONE_SP, UserPreference.HELP_PHONE);

            // ACTION_DIAL only pre-fills the dialer and does not place the call, so no call
            // permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            //启动
            context.startActivity(intent);
            dismiss();

        } else if (id == R.id.online_customer) {
            // The web route receives the online-customer page address as its "url" extra.
            ARouter.getInstance().build("/app/web_js")
                    .withString("url", UserPreference.URL_HOME_ONLINE_CUSTOMER)
                    .navigation();
            dismiss();
        } else if (id == R.id.wechat_customer) {
            String APP_ID = UserPreference.WEIXIN_APPID;
            IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID);

            // The installed WeChat's supported API level must reach the service-chat level; a
            // lower level means the chat request cannot be handled, so the image dialog is the
            // fallback.
            boolean isServiceChatSupported = api.getWXAppSupportAPI() >= Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT;
            if (isServiceChatSupported) {
                WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                req.corpId = UserPreference.WEIXIN_COMPANY_APPID;//企业ID
                req.url = "https://work.weixin.qq.com/kfid/KF_ID_PLACEHOLDER";//客服URL
                api.sendReq(req);
            } else {
                openDialog();
            }
            // Dismissed on both branches, so the popup also closes while the fallback dialog is
            // showing.
            dismiss();
        }
    }

    /**
     * A BaseActivity is required because starting activities and changing window alpha both go
     * through it.
     */
    public HomeCustPopWindow(BaseActivity context) {
        super(context);
        this.context = context;

        initalize();
    }

    private void initalize() {
        //加载popView
        View popView = LayoutInflater.from(context).inflate(R.layout.home_customer_popwindow, null);
        call = popView.findViewById(R.id.call_customer);
        online = popView.findViewById(R.id.online_customer);
        wechat = popView.findViewById(R.id.wechat_customer);
        call.setOnClickListener(this);
        online.setOnClickListener(this);
        wechat.setOnClickListener(this);

        //设置popView
        setContentView(popView);

        //设置window
        initWindow();
    }

    private void initWindow() {
        context.getResources().getDisplayMetrics();

        //设置宽高
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // 0x000000 as an ARGB colour has alpha zero, so the background is fully transparent.
        setBackgroundDrawable(new ColorDrawable(0x000000));

        // Dimming happens here, during construction, not in showAtBottom, so the activity is
        // dimmed from creation until dismiss.
        backgroundAlpha(context, 0.8f);
        setOnDismissListener(new OnDismissListener() {
            // 在dismiss中恢复透明度
            @Override
            public void onDismiss() {
                backgroundAlpha(context, 1f);
            }
        });
    }

    /**
     * Changes the whole activity window's alpha; 0.8 makes it 80% opaque behind the popup, and 1
     * restores it.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    /**
     * 弹窗显示
     */
    public void showAtBottom(View parent) {
        //宽度是 WRAP_CONTENT，按内容测量的宽度居中
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Centres the popup under the anchor: with a 400px anchor and 300px content the x offset
        // is (400 - 300) / 2 = 50. Content wider than the anchor gives a negative offset and
        // shifts left. The y offset leaves a 10dp gap.
        showAsDropDown(parent, (parent.getWidth() - getContentView().getMeasuredWidth()) / 2, SizeUtils.dp2px(10));
    }

    private void openDialog() {
        final BaseDialog popupBannerDialog = new BaseDialog(context, R.layout.dialog_banner2, true);
        // The image and close views are looked up in the dialog's own layout, so the IDs must
        // exist in dialog_banner2.
        final ImageView bannerImage = popupBannerDialog.findViewById(R.id.mBannerDialogImageX2);
        ImageView crossWindow = popupBannerDialog.findViewById(R.id.mIvDialogBannerCross2);

        // The default dialog icon is used both while loading and on failure, and the image is
        // drawn with rounded corners.
        ImageLoaderProvider.getInstance().loadImage(bannerImage, "http://cdn.example/appresources/images/kefu/wx-cservice.png", new ImageOptions(R.drawable.icon_dialog_default, R.drawable.icon_dialog_default, ImageOptions.TRANSFORM_ROUNDED));
        bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupBannerDialog.dismiss();
            }
        });
        crossWindow.setOnClickListener(new View.OnClickListener() {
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
            public void onClick(View v) {//保存动作

                // If permission is denied, nothing happens and the dialog stays open.
                PermissionUtils.permission("android.permission-group.STORAGE").callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {//通过权限进行保存图片
                        //开启子线程进行网络图片保存
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Runs off the main thread because the image is fetched over the
                                // network; the dialog is passed along with the context.
                                UserUtils.url2bitmap("http://cdn.example/appresources/images/kefu/wx-cservice.png", context, popupBannerDialog);
                            }
                        }).start();
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                    }
                }).request();
            }
        });
        // Shown only after every listener is wired, so no button works without its handler.
        popupBannerDialog.show();


    }
}
