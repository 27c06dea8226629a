/*
 * Full-screen dialog whose layout is inflated straight into the window's decor view, with helpers
 * that find views by id to change their text, colour, size, visibility or click handling, and that
 * size, place, fade or dim the window. Back-key releases are passed to an optional IBackListener.
 * When a layout was handed over through setContentViewx and the four-argument constructor set
 * isUserExit, dismiss does not close at once. Instead it runs a chain of shrinking flips on that
 * layout, where each flip's end listener calls startAnimation again. The real dismissal happens
 * once the shrink target drops to 0.2 or below. The scale fields and the two lazily built
 * rotations are state shared by that chain.
 */
package com.ixrenix.android.webApp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.company.common.ui.widget.Rotate3dAnimation;
import com.ixrenix.android.webApp.R;

public class PopupDialogNews extends Dialog {

    protected Context mContext;
    protected Window mWindow;
    protected View mRootView;
    protected IBackListener mBackListener;
    protected RelativeLayout mContentView;
    protected ImageView mImgClose;
    private PopupDialogNews popupDialog;
    /**
     * Set only by the four-argument constructor; true makes dismiss play the flip-and-shrink exit
     * instead of closing straight away.
     */
    private boolean isUserExit = false;

    private AnimationSet animationSet ;
    /**
     * Both rotations are built on the first startAnimation call from the content view's centre at
     * that moment, and the same objects are reused by every later step.
     */
    private Rotate3dAnimation openAnimation;
    private Rotate3dAnimation closeAnimation;
    private int centerX;
    private int centerY;
    private boolean isOpen = false;
    // 定义z轴坐标
    private int depthZ =700;
    private int duration = 180;//默认的持续时间
    /**
     * Start and end scale of the next shrink step; both drop by 0.18 each time a step starts, so
     * every step shrinks by 0.2 of the original size.
     */
    private float scale = 1.0f;
    private float scale2 = 0.8f;
    private int number = 0;

    public PopupDialogNews(Context context, int contentView, int stype) {
        super(context, stype);
        mContext = context;
        initView(contentView);
    }

    public PopupDialogNews(Context context, int contentView, boolean isHasDialogWindow) {
        // true picks the FullScreenDialog style, false picks FullScreenDialogTrans.
        super(context, isHasDialogWindow ? R.style.FullScreenDialog :R.style.FullScreenDialogTrans );
        mContext = context;
        initView(contentView);
    }

    public PopupDialogNews(Context context, int contentView, boolean isHasDialogWindow, boolean isUserExit) {
        super(context, isHasDialogWindow ? R.style.FullScreenDialog :R.style.FullScreenDialogTrans );
        mContext = context;
        this.isUserExit = isUserExit;
        number = number >3 ? 0 : number;
        initView(contentView);
    }

    /**
     * Supplies the layout to animate and the close button to hide on exit; if viewNews is null,
     * dismiss closes immediately even when isUserExit is true.
     */
    public PopupDialogNews setContentViewx(RelativeLayout viewNews, ImageView imgClose) {
        mImgClose = imgClose;
        mContentView = viewNews ;
        return this;
    }

    /**
     * 设置全局的dialog cancelable
     */
    public PopupDialogNews setDialogCancelable(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    /**
     * 设置click 事件
     */
    public void setViewClickListener(int id, View.OnClickListener listener) {
        // mRootView is the decor view (see initView), so this search covers the inflated layout
        // and the window's own decor; an unknown id is silently ignored.
        View view = mRootView.findViewById(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * 设置文字
     */
    public void setText(int id, String text) {
        View view = mRootView.findViewById(id);
        // A match that is not a TextView is skipped rather than cast.
        if (view != null && view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    /**
     * 设置颜色
     */
    public void setTextColor(int id, @androidx.annotation.ColorInt int color) {
        View view = mRootView.findViewById(id);
        if (view != null && view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        }
    }

    /**
     * 设置文字大小
     */
    public void setTextSize(int id, float size) {
        View view = mRootView.findViewById(id);
        if (view != null && view instanceof TextView) {
            ((TextView) view).setTextSize(size);
        }
    }

    /**
     * 设置View的显示状态
     */
    public void setVisibility(int id, int isVisibility) {
        View view = mRootView.findViewById(id);
        if (view != null) {
            view.setVisibility(isVisibility);
        }
    }

    public void setWindowAnimations(int resId) {
        getWindow().setWindowAnimations(resId);
    }

    /**
     * 弹出Dialog时的View的初始
     */
    private void initView(int contentView) {
        mWindow = getWindow();
        // Because a non-null root is passed, inflate attaches the layout to the decor view and
        // returns that root, so mRootView is the decor view itself and not the layout's top view.
        mRootView = LayoutInflater.from(mContext).inflate(contentView, (ViewGroup) mWindow.getDecorView());
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The listener sees both the press and the release, so filtering on ACTION_UP
                // makes onBack fire once per press. Returning false keeps the default back
                // handling, so with the cancelable defaults above the dialog is also cancelled
                // unless setDialogCancelable(false) was called.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    if (mBackListener != null) {
                        mBackListener.onBack();
                    }
                }
                return false;
            }
        });
        popupDialog = this;
    }

    /**
     * 设置Back
     */
    public void setBackListener(IBackListener listener) {
        mBackListener = listener;
    }

    /** 设置窗口的Gravity */
    public void setGravity(int gravity) {
        mWindow.setGravity(gravity);
    }

    /** 设置透明度 */
    public void setAlpha(float alpha) {
        WindowManager.LayoutParams params = mWindow.getAttributes();
        params.alpha = alpha;
        mWindow.setAttributes(params);
    }

    /** 设置窗口的宽度 */
    public void setWindowWidth(int width) {
        WindowManager.LayoutParams params = mWindow.getAttributes();
        params.width = width;
        mWindow.setAttributes(params);
    }

    /** 设置窗口的高度 */
    public void setWindowHeight(int height) {
        WindowManager.LayoutParams params = mWindow.getAttributes();
        params.height = height;
        mWindow.setAttributes(params);
    }

    /** 开始View的X Y 设置View的宽度和高度 */
    public void setWindowRatio(int x, int y, float withRatio, float heightRatio) {

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = mWindow.getAttributes();
        params.x = x;
        params.y = y;
        // Adding 0.5 before truncating rounds to the nearest pixel: a 1080-pixel-wide screen with
        // withRatio 0.333 gives 359.64 + 0.5 = 360.14, so the width is 360.
        params.width = (int) ((float) dm.widthPixels * withRatio + 0.5f);
        params.height = (int) ((float) dm.heightPixels * heightRatio + 0.5f);
        mWindow.setAttributes(params);
        // Top-left gravity makes x and y offsets from the screen's top-left corner rather than
        // from the centre.
        setGravity(Gravity.TOP | Gravity.LEFT);
    }

    /** 设置开始X Y的位置 */
    public void setWindowPosition(int x, int y) {
        WindowManager.LayoutParams params = mWindow.getAttributes();
        params.x = x;
        params.y = y;
        mWindow.setAttributes(params);
        setGravity(Gravity.TOP | Gravity.LEFT);
    }

    /** 得到Window的大小 */
    public Rect getWindowRect() {
        WindowManager.LayoutParams params = mWindow.getAttributes();
        // Built from the stored layout attributes, not the measured window, so it reflects
        // whatever was last set through these methods.
        return new Rect(params.x, params.y, (params.x + params.width), (params.y + params.height));
    }

    /** 设置Window的大小  */
    public void setWindowRect(Rect rect) {
        WindowManager.LayoutParams params = mWindow.getAttributes();
        params.x = rect.left;
        params.y = rect.top;
        params.width = rect.width();
        params.height = rect.height();
        mWindow.setAttributes(params);
        setGravity(Gravity.TOP | Gravity.LEFT);
    }

    /** 设置遮罩层的透明度 0.0f 完全透明 1.0f 完全不透明 */
    public void setDimAmount(float dimAmount) {
        // The dim amount only takes effect while FLAG_DIM_BEHIND is set, so the flag is added on
        // every call.
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams params = mWindow.getAttributes();
        params.dimAmount = dimAmount;
        mWindow.setAttributes(params);
    }


    @Override
    public void show() {

        super.show();
    }

    @Override
    public void dismiss() {
        // Both a content view and the isUserExit flag are required for the animated exit;
        // otherwise the dialog closes at once.
        if (mContentView != null && isUserExit) {
            if (mImgClose != null) {
                mImgClose.setVisibility(View.GONE);
            }
            mContentView.startAnimation(getExitAnimation());
            // Begins the flip chain on the same view; the chain calls super.dismiss itself once
            // the scale target is small enough.
            startAnimation();

        } else {
            super.dismiss();
        }
    }

    private Animation getExitAnimation() {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();//获取屏幕宽高的类

        int screenHeight = dm.heightPixels;// 手机屏幕高度
        int screenWidth = dm.widthPixels;// 手机屏幕宽度
        // Scales both axes from full size down to 40%, pivoting at half the screen width and half
        // the screen height in pixels.
        ScaleAnimation animation = new ScaleAnimation(1.0f, 0.4f, 1f,0.4f, screenWidth/2, screenHeight/2);
        AnimationSet setAnmiationSet = new AnimationSet(true);
        setAnmiationSet.addAnimation(animation);
        // FillAfter keeps the shrunken size once the 1000 ms run ends instead of snapping back.
        setAnmiationSet.setFillAfter(true);
        setAnmiationSet.setDuration(1000);
        setAnmiationSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                if (mContentView != null){
                    // Posting defers the close until after the animation callback returns.
                    // PopupDialogNews.super.dismiss bypasses the overridden dismiss, which would
                    // otherwise start the exit animation again.
                    mContentView.post(new Runnable() {
                        @Override
                        public void run() {
                            PopupDialogNews.super.dismiss();

                        }
                    });
                }


            }
        });
        return setAnmiationSet;
    }

    /**
     * 动画开启
     */
    private void startAnimation() {
       // Stops the chain. Tracing from scale2 = 0.8, the steps shrink toward 0.8, 0.62, 0.44 and
       // 0.26. The next call finds 0.08, which is at most 0.2, so it closes for real after four
       // shrink steps (two full flips).
       if (scale2 <= 0.2f){
           super.dismiss();
           return;
       }
        number = number +1;
        centerX = mContentView.getWidth() /2;
        centerY = mContentView.getHeight() / 2;
        // Lazy creation uses centerX and centerY from this first call; later calls recompute the
        // centre but do not rebuild the rotations.
        if (openAnimation == null){
            initOpenAnim();
            initCloseAnim();
        }
        animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(scale, scale2,scale, scale2, centerX, centerY);
        animationSet.addAnimation(scaleAnimation);

        // If either quarter turn is still running, for example because dismiss was called again
        // mid-flip, the new step is dropped, so two chains never overlap on the view.
        if (openAnimation.hasStarted() && !openAnimation.hasEnded()){
            return;
        }
        if (closeAnimation.hasStarted() && !closeAnimation.hasEnded()){
            return;
        }
        // isOpen picks which quarter turn starts the step; each one is paired with the scale step
        // built above.
        if (!isOpen) {
            animationSet.addAnimation(openAnimation);
            mContentView.startAnimation(animationSet);
        } else {
            animationSet.addAnimation(closeAnimation);
            mContentView.startAnimation(animationSet);
        }
        // Decrementing after starting keeps the values ready for the step that the rotation's end
        // listener plays next.
        scale = scale - 0.18f;
        scale2 = scale2 - 0.18f;

    }

    /**
     * 打开动画
     */
    private void initOpenAnim(){
        // First half of an opening flip: 0 to 90 degrees, accelerating. Its end listener plays 270
        // to 360 decelerating, so together the two halves complete one full turn.
        openAnimation = new Rotate3dAnimation (0.0f, 90.0f,
                centerX,
                centerY,
                depthZ,
                true);
        openAnimation.setDuration(duration);
        openAnimation.setFillAfter(true);
        openAnimation.setInterpolator(new AccelerateInterpolator());
        openAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {

                // The second half also carries the next scale step, so the view keeps shrinking
                // while it finishes the turn.
                Rotate3dAnimation  rotation = new Rotate3dAnimation (270, 360,
                        centerX,
                        centerY,
                        depthZ,
                        false);
                rotation.setDuration(duration);
                rotation.setFillAfter(true);
                rotation.setInterpolator(new DecelerateInterpolator());
                rotation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        // Finishing the second half calls startAnimation again; that call is what
                        // drives the chain until the threshold check dismisses the dialog.
                        startAnimation();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                animationSet = new AnimationSet(true);
                ScaleAnimation scaleAnimation = new ScaleAnimation(scale, scale2,scale, scale2, centerX, centerY);
                animationSet.addAnimation(scaleAnimation);
                animationSet.addAnimation(rotation);
                mContentView.startAnimation(animationSet);
                scale = scale - 0.18f;
                // Same decrement as in startAnimation, so every scale step, whether it opens or
                // closes a flip, advances the shared values.
                scale2 = scale2 - 0.18f;

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });


    }


    /**
     * 关闭动画
     */
    private void initCloseAnim(){
        // Mirror of the opening flip: 360 down to 270 accelerating, then 90 down to 0 decelerating
        // in the end listener.
        closeAnimation = new Rotate3dAnimation (360, 270, centerX,
                centerY,
                depthZ,
                true);
        closeAnimation.setDuration(duration);
        closeAnimation.setFillAfter(true);
        closeAnimation.setInterpolator(new AccelerateInterpolator());
        closeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                Rotate3dAnimation  rotation = new Rotate3dAnimation (90, 0,
                        centerX,
                        centerY,
                        depthZ,
                        false);
                rotation.setDuration(duration);
                rotation.setFillAfter(true);
                rotation.setInterpolator(new DecelerateInterpolator());
                rotation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // As with the opening flip, finishing this half hands control back to
                        // startAnimation for the next step or the final dismiss.
                        startAnimation();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                animationSet = new AnimationSet(true);
                ScaleAnimation scaleAnimation = new ScaleAnimation(scale, scale2,scale, scale2, centerX, centerY);
                animationSet.addAnimation(scaleAnimation);
                animationSet.addAnimation(rotation);
                mContentView.startAnimation(animationSet);
                scale = scale - 0.18f;
                scale2 = scale2 - 0.18f;
            }
        });

    }









    /**
     * Callback for a back-key release, called before the dialog's default back handling runs.
     */
    public interface IBackListener {

        void onBack();
    }
}
