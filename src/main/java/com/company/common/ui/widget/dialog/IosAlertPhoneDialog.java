/*
 * Builds a centered alert dialog with an optional title or custom top view, an optional message or
 * custom center view, and up to two buttons, plus options for bold title text and fixed button
 * colors. Chained setters store content and raise has* flags, initViews hides every section, and
 * show() runs applyVisibility to turn the flags into visibility and padding just before the window
 * opens. onKeyDown can send all keys to a KeyListener or only back to a BackListener, with the
 * all-keys mode checked first.
 */
package com.company.common.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.company.common.R;

public class IosAlertPhoneDialog extends BaseDialog {


    private TextView titleView;

    private TextView messageView;

    private View divisionView;

    private TextView cancelButton;

    private TextView confirmButton;

    private ViewGroup centerLayout;

    private ViewGroup topLayout;

    /**
     * Written by the setters and read only in applyVisibility; they are never cleared, so once a
     * section is configured it appears on every later show().
     */
    private boolean hasTitle;
    private boolean hasMessage;
    private boolean hasCancel;
    private boolean hasConfirm;
    private boolean hasCenterView;
    private boolean hasTopView;

    private Dialog dialog;

    private Activity activity;

    /**
     * Both interception flags start false; each also needs its listener set before onKeyDown
     * changes behavior.
     */
    private boolean keyInterceptEnabled = false;
    private KeyListener keyListener;
    private BackListener backListener;
    private boolean backInterceptEnabled = false;

    @Override
    public BaseDialog setDialogCancelable(boolean cancelable) {
        // Sends BaseDialog's cancelability call through setCancelableFlag so it ends in
        // setCancelable.
        return setCancelableFlag(cancelable);
    }

    public IosAlertPhoneDialog(Context context) {
        super(context, R.layout.ios_popup_dialog_view_alertdialog_phone, R.style.FullScreenDialog);
        initViews();
    }

    /**
     * Invoked by the constructor and requires mRootView and mWindow to be ready from BaseDialog.
     */
    private void initViews() {
        dialog = this;
        // The cast throws ClassCastException if mContext is not an Activity; activity supplies
        // strings, the inflater and dimension resources.
        activity = (Activity) mContext;
        mWindow.setGravity(Gravity.CENTER);
        mWindow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        topLayout = mRootView.findViewById(R.id.fl_top);
        titleView = mRootView.findViewById(R.id.tv_title);

        centerLayout = mRootView.findViewById(R.id.fl_center);
        messageView = mRootView.findViewById(R.id.tv_message);

        divisionView = findViewById(R.id.v_division_hor);
        cancelButton = mRootView.findViewById(R.id.btn_cancel);
        confirmButton = mRootView.findViewById(R.id.btn_confirm);

        // All parts start hidden so only what the setters recorded is revealed in show().
        topLayout.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
        centerLayout.setVisibility(View.GONE);
        messageView.setVisibility(View.GONE);
        divisionView.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        confirmButton.setVisibility(View.GONE);
    }

    public TextView getMessageView() {
        return messageView;
    }

    public TextView getConfirmButton() {
        return confirmButton;
    }

    /**
     * Besides the background, replaces the top container's params with wrap-content LinearLayout
     * params and zero margins, dropping those from the layout file.
     */
    public void setTitleBackground(Drawable background) {
        titleView.setBackgroundDrawable(background);
        LinearLayout.LayoutParams layoutParmas = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParmas.setMargins(0, 0, 0, 0);
        topLayout.setLayoutParams(layoutParmas);
    }

    public IosAlertPhoneDialog setTitleText(String title) {
        // A null or empty title still raises hasTitle, so the title view is shown with its
        // existing text.
        hasTitle = true;
        if (TextUtils.isEmpty(title)) return this;
        titleView.setText(title);
        return this;
    }

    /**
     * Turns on synthetic bold in the title view's paint instead of swapping the typeface.
     */
    public IosAlertPhoneDialog setTitleBold() {
        TextPaint tp =titleView.getPaint();
        tp.setFakeBoldText(true);
        return this;
    }


    public IosAlertPhoneDialog setMessageText(String message) {
        // Empty input still marks the message present and shows the message view with its previous
        // text.
        hasMessage = true;
        if (TextUtils.isEmpty(message)) return this;
        messageView.setText(message);
        return this;
    }

    public IosAlertPhoneDialog setMessageRes(@StringRes int message) {
        return setMessageText(activity.getText(message).toString());
    }

    /**
     * Only the built-in message text is realigned; custom center views keep their own gravity.
     */
    public IosAlertPhoneDialog setMessageGravity(int gravity) {
        messageView.setGravity(gravity);
        return this;
    }

    /**
     * Adds the view with default params, so it is not centered; children accumulate across calls,
     * and null is ignored without raising hasTopView.
     */
    public IosAlertPhoneDialog addTopView(View v) {
        if (v == null) return this;
        topLayout.addView(v);
        hasTopView = true;
        return this;
    }

    public IosAlertPhoneDialog addTopLayoutRes(@LayoutRes int resId) {
        if (activity == null) return this;
        return addTopLayout(activity.getLayoutInflater(), resId);
    }

    /**
     * Inflating with topLayout as root but not attached gives the view params generated by that
     * container, allowing the FrameLayout.LayoutParams cast and centering before addView.
     */
    public IosAlertPhoneDialog addTopLayout(LayoutInflater inflater, @LayoutRes int resId) {
        if (inflater == null) return this;
        View v = inflater.inflate(resId, topLayout, false);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) v.getLayoutParams();
        lp.gravity = Gravity.CENTER;
        topLayout.addView(v, lp);
        hasTopView = true;
        return this;
    }

    public IosAlertPhoneDialog addCenterView(View v) {
        if (v == null) return this;
        centerLayout.addView(v);
        hasCenterView = true;
        return this;
    }

    public IosAlertPhoneDialog addCenterLayoutRes(@LayoutRes int resId) {
        if (activity == null) return this;
        return addCenterLayout(activity.getLayoutInflater(), resId);
    }

    public IosAlertPhoneDialog addCenterLayout(LayoutInflater inflater, @LayoutRes int resId) {
        if (inflater == null) return this;
        View v = inflater.inflate(resId, centerLayout, false);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) v.getLayoutParams();
        lp.gravity = Gravity.CENTER;
        centerLayout.addView(v, lp);
        hasCenterView = true;
        return this;
    }


    /**
     * The shorter overloads pass dismiss as true, so clicking closes the dialog after the
     * listener.
     */
    public IosAlertPhoneDialog setCancelButton(@StringRes int resId, final View.OnClickListener listener) {
        return setCancelButton(activity.getText(resId).toString(), true, listener);
    }

    public IosAlertPhoneDialog setCancelButton(String label, final View.OnClickListener listener) {
        return setCancelButton(label, true, listener);
    }

    /**
     * Applies fixed colors from resources to both buttons, overriding any colors from the layout.
     */
    public IosAlertPhoneDialog setButtonColors(){
        cancelButton.setTextColor(mContext.getResources().getColor(R.color.ios_popup_dialog_cancel));
        confirmButton.setTextColor(mContext.getResources().getColor(R.color.ios_popup_dialog_confirm));
        return this;
    }

    /**
     * The wrapper runs the caller's listener first and dismisses afterwards if requested; a null
     * listener only dismisses, and calling again replaces label and handler.
     */
    public IosAlertPhoneDialog setCancelButton(String label, final boolean dismiss, final View.OnClickListener listener) {
        hasCancel = true;
        cancelButton.setText(label);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClick(v);
                if (dismiss) dismiss();
            }
        });
        return this;
    }

    public IosAlertPhoneDialog setConfirmButton(@StringRes int resId, final View.OnClickListener listener) {
        return setConfirmButton(activity.getText(resId).toString(), true, listener);
    }

    public IosAlertPhoneDialog setConfirmButton(String label, final View.OnClickListener listener) {
        return setConfirmButton(label, true, listener);
    }

    public IosAlertPhoneDialog setConfirmButton(String label, final boolean dismiss, final View.OnClickListener listener) {
        hasConfirm = true;
        confirmButton.setText(label);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClick(v);
                if (dismiss) dismiss();
            }
        });
        return this;
    }

    public IosAlertPhoneDialog setCancelableFlag(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    @Override
    public void show() {
        // Runs before super.show() so the first layout already reflects the final sections.
        applyVisibility();
        super.show();
    }

    /**
     * Trace: with a custom center view and a cancel button, the default title shows because
     * neither title nor message was set, the center section shows with the message view hidden, no
     * padding is added, and the divider and cancel button appear.
     */
    private void applyVisibility() {
        // Fallback when neither title nor message was set: a fixed default title string is written
        // and shown.
        if (!hasTitle && !hasMessage) {
            titleView.setText("提示");
            topLayout.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
        }
        if (hasTitle) {
            topLayout.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
        }
        // A custom top view wins over the title and hides the title view, including a default
        // title set just above.
        if (hasTopView) {
            topLayout.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.GONE);
        }
        if (hasMessage) {
            centerLayout.setVisibility(View.VISIBLE);
            messageView.setVisibility(View.VISIBLE);
        }
        // A custom center view hides the message view even after setMessageText.
        if (hasCenterView) {
            centerLayout.setVisibility(View.VISIBLE);
            messageView.setVisibility(View.GONE);
        }
        // Without buttons, the bottom padding goes to the lowest visible section: top if there is
        // no center content, otherwise center.
        if (!hasCancel && !hasConfirm) {
            if (!hasMessage && !hasCenterView) {
                topLayout.setPadding(0, 0, 0, activity.getResources().getDimensionPixelOffset(R.dimen.ios_popup_dialog_padding_no_button));
            } else {
                centerLayout.setPadding(0, 0, 0, activity.getResources().getDimensionPixelOffset(R.dimen.ios_popup_dialog_padding_no_button));
            }
        }

        // The three button cases exclude each other; the divider appears whenever at least one
        // button is configured.
        if (hasConfirm && hasCancel) {
            divisionView.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
        }
        if (hasConfirm && !hasCancel) {
            divisionView.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.VISIBLE);
        }
        if (!hasConfirm && hasCancel) {
            divisionView.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
        }
    }


    public IosAlertPhoneDialog setKeyInterceptEnabled(boolean keyInterceptEnabled) {
        this.keyInterceptEnabled = keyInterceptEnabled;
        return this;
    }
    public IosAlertPhoneDialog setBackInterceptEnabled(boolean backInterceptEnabled) {
        this.backInterceptEnabled = backInterceptEnabled;
        return this;
    }

    /**
     * Key interception comes first: with it on and a KeyListener set, every key-down returns true
     * after the listener, so BackListener and the default handling are skipped.
     */
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (keyInterceptEnabled && keyListener != null) {
            keyListener.onKey(keyCode, event);
            return true;
        }
        // Back interception consumes only KEYCODE_BACK; every other key reaches super.onKeyDown.
        if (backInterceptEnabled && backListener != null) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                backListener.onBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setKeyListener(KeyListener keyListener) {
        this.keyListener = keyListener;
    }
    public void setBackListener(BackListener listener) {
        this.backListener = listener;
    }

    /**
     * Receives every key-down while key interception is enabled.
     */
    public interface KeyListener {
        void onKey(int keyCode, KeyEvent event);
    }
    /**
     * Replaces the default back handling while back interception is enabled.
     */
    public interface BackListener {
        void onBack();
    }


}
