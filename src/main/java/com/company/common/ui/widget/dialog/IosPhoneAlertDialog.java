/*
 * Builds an iOS-style alert dialog that closes itself 1500 ms after each show. Chained setters
 * fill views that the base class inflates and, for text, custom views and buttons, raise
 * has-flags. initViews hides those sections and the image area, and show runs updateLayout to turn
 * the flags into visibility and padding before the window appears, then starts the delayed
 * dismiss. showHomeResult fills a separate image and text pair that no flag or layout pass
 * touches. Volume and back key listeners act in onKeyDown only after their enable switches are
 * set.
 */
package com.company.common.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.company.common.R;

import java.util.Timer;
import java.util.TimerTask;

public class IosPhoneAlertDialog extends BaseDialog {
    private Dialog dialog;
    private TextView cancelButton;
    private TextView confirmButton;
    private TextView titleView;
    private ViewGroup topLayout;
    private ViewGroup centerLayout;
    private TextView messageView;
    private View divider;
    private View secondDivider;

    private FrameLayout imageLayout;
    private ImageView imageView;

    private Activity activity;

    /**
     * These are set by the content setters and read only by updateLayout during show. Only
     * hideConfirmButton ever turns one of them back to false.
     */
    private boolean hasTitle;
    private boolean hasMessage;
    private boolean hasCancelButton;
    private boolean hasConfirmButton;
    private boolean hasCenterView;
    private boolean hasTopView;

    /**
     * Each listener acts only once its enable flag below is also true.
     */
    private VolumeKeyListener keyListener;
    private BackKeyListener backListener;
    /**
     * The result image and text are filled by showHomeResult. Neither initViews nor updateLayout
     * changes their visibility, so the layout file decides it.
     */
    private ImageView homeImage;
    private TextView homeText;

    private boolean volumeKeyEnabled = false;//是否监听音量键
    private boolean backKeyEnabled = false;//是否监听返回键

    /**
     * 对话框是否能够被取消
     *
     * @param cancelableFlag true为可取消对话框，false为不可取消
     */
    @Override
    public BaseDialog setDialogCancelable(boolean cancelableFlag) {
        // Forwards to applyCancelable so that BaseDialog callers get the same effect.
        return applyCancelable(cancelableFlag);
    }


    public IosPhoneAlertDialog(Context context) {
        // Supplies the phone layout and the FullScreenDialogTrans style. initViews then relies on
        // the base class fields mContext, mWindow and mRootView.
        super(context, R.layout.ios_popup_dialog_phone_alertdialog, R.style.FullScreenDialogTrans);
        initViews();
    }

    private void initViews() {
        dialog = this;
        // The Context passed to the constructor must be an Activity, or this cast throws
        // ClassCastException.
        activity = (Activity)mContext;
        mWindow.setGravity(Gravity.CENTER);
        // Wrap-content sizing lets the centred window fit whatever updateLayout leaves visible.
        mWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);


        topLayout = (ViewGroup) mRootView.findViewById(R.id.fl_top);
        titleView = (TextView) mRootView.findViewById(R.id.tv_title);
        centerLayout = (ViewGroup) mRootView.findViewById(R.id.fl_center);
        messageView = (TextView) mRootView.findViewById(R.id.tv_message);
        divider = findViewById(R.id.v_division_hor);
        cancelButton = (TextView) mRootView.findViewById(R.id.btn_cancel);
        confirmButton = (TextView) mRootView.findViewById(R.id.btn_confirm);
        imageLayout = (FrameLayout) mRootView.findViewById(R.id.fl_image);
        imageView = (ImageView) mRootView.findViewById(R.id.tv_images);

        secondDivider = findViewById(R.id.v_division_hor2);
        homeImage = (ImageView)findViewById(R.id.tv_home_image);
        homeText = (TextView)findViewById(R.id.tv_home_txt);

        // The has-flag sections and the image area start GONE. The home result views are not reset
        // here.
        topLayout.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
        centerLayout.setVisibility(View.GONE);
        messageView.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        confirmButton.setVisibility(View.GONE);
        imageLayout.setVisibility(View.GONE);
        secondDivider.setVisibility(View.GONE);

    }

    /**
     * 获取对话框的信息TextView控件
     *
     * @return 信息TextView
     */
    public TextView getMessageView() {
        return messageView;
    }


    /**
     * 获取对话框的确定按钮
     *
     * @return 确定按钮
     */
    public TextView getConfirmButton() {
        return confirmButton;
    }

    /**
     * 设置标题背景图
     */
    public void setTitleBackground(Drawable titlebg) {
        // Replaces the top area's params with wrap-content, zero-margin LinearLayout params,
        // dropping any margins from the XML. hasTitle is left unchanged.
        titleView.setBackgroundDrawable(titlebg);
        LinearLayout.LayoutParams contentParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        contentParam.setMargins(0, 0, 0, 0);
        topLayout.setLayoutParams(contentParam);
    }


    /**
     * 设置标题
     *
     * @param txt 标题字符串
     */
    public IosPhoneAlertDialog setTitle(String txt) {
        // The flag is raised even for null or empty text, so the title view is shown with whatever
        // text it already holds.
        this.hasTitle = true;
        if (TextUtils.isEmpty(txt)) {
            return this;
        } else {
            titleView.setText(txt);
            return this;
        }
    }

    /**
     * 仅仅用于显示一个结果 txt 是结果信息，如果为ok  自动转换为 "领取成功"
     */

    public IosPhoneAlertDialog showHomeResult(int resId, String txt){
        // Makes the dialog cancelable so the back key can close the result before the timer does.
        applyCancelable(true);
        homeImage.setImageResource(resId);
        // Only a case-insensitive match of OK is replaced by the fixed success text: "ok" and "Ok"
        // are replaced, while "OKAY" and an empty string pass through unchanged.
        if(!txt.isEmpty() && txt.toUpperCase().equals("OK")){
            txt = "领取成功";
        }

        homeText.setText(txt);
        return this;
    }



    public void dismissDelayed(){
        // Each call creates a new Timer whose thread runs the task after 1500 ms, so dismiss is
        // invoked from that thread rather than the UI thread. Cancelling the timer inside the task
        // lets its thread end.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                dismiss();
                timer.cancel();
            }
        },1500);

    }

    //收到消息时关闭对话框
    private Handler handler = new Handler(){
        // The no-argument constructor binds this handler to the Looper of the thread that builds
        // the dialog. Every message leads to dismiss, whatever its what value or payload.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismiss();
        }
    };
    /**
     * 设置信息
     *
     * @param txt 信息字符串
     */
    public IosPhoneAlertDialog setMessage(String txt) {
        // Empty or null text still marks a message as present, so the message area is shown with
        // its existing text.
        this.hasMessage = true;
        if (TextUtils.isEmpty(txt)) {
            return this;
        } else {
            messageView.setText(txt);
            return this;
        }
    }


    /**
     * 设置信息
     *
     * @param txtId 信息字符串Id
     */
    public IosPhoneAlertDialog setMessage(@StringRes int txtId) {
        // The resource is resolved via the activity and passed to the String overload.
        return setMessage(activity.getText(txtId).toString());
    }

    /**
     * 设置信息内容的对齐方式
     */
    public IosPhoneAlertDialog setMessageGravity(int gravity) {
        messageView.setGravity(gravity);
        return this;
    }

    /**
     * 在标题和分隔线之间增加一个自定义View，注意：增加View后标题将隐藏
     *
     * @param view View控件
     */
    public IosPhoneAlertDialog addTopView(View view) {
        // A null view is ignored. Otherwise each call appends another child, and updateLayout will
        // hide the title.
        if (view == null) {
            return this;
        }
        topLayout.addView(view);
        hasTopView = true;
        return this;
    }

    /**
     * 在标题和分隔线之间增加一个自定义View，注意：增加View后标题将隐藏
     *
     * @param layoutId 资源布局Id
     */
    public IosPhoneAlertDialog addTopView(@LayoutRes int layoutId) {
        if (activity == null) {
            return this;
        }
        return addTopView(activity.getLayoutInflater(), layoutId);
    }

    /**
     * 在标题和分隔线之间增加一个自定义View，注意：增加View后标题将隐藏
     *
     * @param inflater LayoutInflater
     * @param layoutId 资源布局Id
     */
    public IosPhoneAlertDialog addTopView(LayoutInflater inflater, @LayoutRes int layoutId) {
        if (inflater == null) {
            return this;
        }
        // Inflating with topLayout as parent but not attaching yields parent-generated params. The
        // cast needs topLayout to be a FrameLayout, and gravity is then forced to centre.
        View view = inflater.inflate(layoutId, topLayout, false);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.gravity = Gravity.CENTER;
        topLayout.addView(view, params);
        hasTopView = true;
        return this;
    }

    /**
     * 在中间加一个图片
     *
     * @param id 图片资源Id
     * @return 当前对话框
     */
    public IosPhoneAlertDialog setImage(int id) {
        if (activity == null) {
            return this;
        }
        // The image area becomes visible here directly rather than through a flag, so it also
        // works after show.
        this.imageLayout.setVisibility(View.VISIBLE);
        imageView.setImageDrawable(mContext.getResources().getDrawable(id));
        return this;
    }


    /**
     * 在中间区域增加一个自定义View，注意：增加View后信息将隐藏
     *
     * @param view View控件
     */
    public IosPhoneAlertDialog addCenterView(View view) {
        if (view == null) {
            return this;
        }
        // A null view is ignored. Repeated calls stack children, and the message text is hidden at
        // show.
        centerLayout.addView(view);
        hasCenterView = true;
        return this;
    }

    /**
     * 在中间区域增加一个自定义View，注意：增加View后信息将隐藏
     *
     * @param layoutId 资源布局Id
     */
    public IosPhoneAlertDialog addCenterView(@LayoutRes int layoutId) {
        if (activity == null) {
            return this;
        }
        return addCenterView(activity.getLayoutInflater(), layoutId);
    }

    /**
     * 在中间区域增加一个自定义View，注意：增加View后信息将隐藏
     *
     * @param inflater LayoutInflater
     * @param layoutId 资源布局Id
     */
    public IosPhoneAlertDialog addCenterView(LayoutInflater inflater, @LayoutRes int layoutId) {
        if (inflater == null) {
            return this;
        }
        // This is the same inflation pattern as the top view, applied to centerLayout.
        View view = inflater.inflate(layoutId, centerLayout, false);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.gravity = Gravity.CENTER;
        centerLayout.addView(view, params);
        hasCenterView = true;
        return this;
    }

    /**
     * 设置左按钮的文本，点击后默认关闭对话框
     *
     * @param textId   字符串资源Id
     * @param listener 按钮点击事件
     */
    public IosPhoneAlertDialog setCancelButton(@StringRes int textId, final View.OnClickListener listener) {
        // The resource overloads look up text through the activity and always dismiss after a
        // click.
        return setCancelButton(activity.getText(textId).toString(), true, listener);
    }

    /**
     * 设置左按钮的文本，点击后默认关闭对话框
     *
     * @param text     字符串
     * @param listener 按钮点击事件
     */
    public IosPhoneAlertDialog setCancelButton(String text, final View.OnClickListener listener) {
        return setCancelButton(text, true, listener);
    }

    /**
     * 设置左按钮的文本，自定义点击后关闭对话框还是继续显示对话框
     *
     * @param text     字符串
     * @param finish   是否点击后关闭对话框
     * @param listener 按钮点击事件
     */
    public IosPhoneAlertDialog setCancelButton(final String text, final boolean finish,
                                               final View.OnClickListener listener) {
        // Each call replaces the earlier listener. The caller's listener, which may be null, runs
        // before dismiss, and dismiss happens only when finish is true.
        hasCancelButton = true;
        cancelButton.setText(text);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                if (finish) {
                    dismiss();
                }
            }
        });
        return this;
    }

    /**
     * 设置右按钮的文本，点击后默认关闭对话框
     *
     * @param textId   字符串资源Id
     * @param listener 按钮点击事件
     */
    public IosPhoneAlertDialog setConfirmButton(@StringRes int textId, final View.OnClickListener listener) {
        return setConfirmButton(activity.getText(textId).toString(), true, listener);
    }

    /**
     * 设置右按钮的文本，点击后默认关闭对话框
     *
     * @param text     字符串
     * @param listener 按钮点击事件
     */
    public IosPhoneAlertDialog setConfirmButton(String text, final View.OnClickListener listener) {
        return setConfirmButton(text, true, listener);
    }

    /**
     * 隐藏确定按钮
     */
    public IosPhoneAlertDialog hideConfirmButton() {
        // INVISIBLE keeps the button's space. With the flag false, updateLayout leaves the button
        // in this state unless setConfirmButton raises the flag again.
        hasConfirmButton = false;
        confirmButton.setVisibility(View.INVISIBLE);
        return this;
    }

    /**
     * 设置右按钮的文本，自定义点击后关闭对话框还是继续显示对话框
     *
     * @param text     字符串
     * @param finish   是否点击后关闭对话框
     * @param listener 按钮点击事件
     */
    public IosPhoneAlertDialog setConfirmButton(String text, final boolean finish, final View.OnClickListener listener) {
        // Raising the flag reverses any earlier hideConfirmButton at the next show.
        hasConfirmButton = true;
        confirmButton.setText(text);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                if (finish) {
                    dismiss();
                }
            }
        });
        return this;
    }

    /**
     * 设置对话框是否可取消
     *
     * @param cancelable 是否可关闭标记
     */
    public IosPhoneAlertDialog applyCancelable(boolean cancelable) {
        // Through Dialog.setCancelable, this controls whether the back key may cancel the dialog.
        setCancelable(cancelable);
        return this;
    }

    @Override
    public void show() {
        // Visibility is settled before the window appears.
        updateLayout();
        super.show();
        // This comes after super.show so that the 1500 ms count starts once the dialog is showing.
        // Every show schedules its own dismiss, so two shows start two timers.
        dismissDelayed();
    }

    /**
     * 根据已设置的内容调整各控件的显示
     */
    private void updateLayout() {
        // A fixed default title is used only when there is neither a title nor a message. A custom
        // top view still hides it below.
        if (!hasTitle && !hasMessage) {
            titleView.setText("提示");
            topLayout.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
        }

        if (hasTitle) {
            topLayout.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
        }

        // Ordered after the title checks so that a custom top view replaces the title: setTitle
        // plus addTopView shows topLayout with titleView GONE.
        if (hasTopView) {
            topLayout.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.GONE);
        }

        if (hasMessage) {
            centerLayout.setVisibility(View.VISIBLE);
            messageView.setVisibility(View.VISIBLE);
        }

        if (hasCenterView) {
            centerLayout.setVisibility(View.VISIBLE);
            messageView.setVisibility(View.GONE);
        }

        // With no buttons, bottom padding goes to topLayout when there is no message or center
        // view, and otherwise to centerLayout. For example, setMessage alone pads centerLayout.
        if (!hasCancelButton && !hasConfirmButton) {
            if (!hasMessage && !hasCenterView) {
                topLayout.setPadding(0, 0, 0, activity.getResources().getDimensionPixelOffset(R.dimen.ios_popup_dialog_padding_no_button));
            } else {
                centerLayout.setPadding(0, 0, 0, activity.getResources().getDimensionPixelOffset(R.dimen.ios_popup_dialog_padding_no_button));
            }
        }

        // The divider appears whenever at least one button flag is set, together with only the
        // flagged buttons.
        if (hasConfirmButton && hasCancelButton) {
            divider.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);

        }

        if (hasConfirmButton && !hasCancelButton) {
            divider.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.VISIBLE);

        }

        if (!hasConfirmButton && hasCancelButton) {
            divider.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);

        }
        // Checked last so that a second divider from showSecondDivider suppresses the first
        // divider that the button branches may have shown.
        if (secondDivider.getVisibility() == View.VISIBLE) {
            divider.setVisibility(View.GONE);
        }
    }

    public IosPhoneAlertDialog showSecondDivider() {
        // Applies immediately, and the final check of updateLayout preserves it at show.
        secondDivider.setVisibility(View.VISIBLE);
        divider.setVisibility(View.GONE);
        return this;
    }

    public IosPhoneAlertDialog setVolumeKeyEnabled(boolean enabled) {
        volumeKeyEnabled = enabled;
        return this;
    }

    public IosPhoneAlertDialog setBackKeyEnabled(boolean enabled) {
        backKeyEnabled = enabled;
        return this;
    }


    /**
     * 重写父类方法，实现音量+-按钮和返回键的监听
     *
     * @param keyCode 按键码
     * @param event   按键事件
     * @return 是否已处理该事件
     */
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Enabled volume keys with a listener set are consumed and never reach super. The back key
        // calls its listener and then continues to super, so default back handling, such as
        // cancelling when cancelable, still applies.
        if (volumeKeyEnabled && keyListener != null && (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
            keyListener.onKey(keyCode, event);
            return true;
        } else if (backKeyEnabled && backListener != null && keyCode == KeyEvent.KEYCODE_BACK) {
            backListener.onBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 设置音量+-按钮的监听
     */
    public void setKeyListener(VolumeKeyListener keyListener) {
        this.keyListener = keyListener;
    }


    public void setBackListener(IosPhoneAlertDialog.BackKeyListener backListener) {
        this.backListener = backListener;
    }

    public interface VolumeKeyListener {
        void onKey(int keyCode, KeyEvent event);
    }

    public interface BackKeyListener {
        void onBack();
    }

}
