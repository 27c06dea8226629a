/*
 * Binds a title bar from a layout file to code. attach finds its left icon, right text, title,
 * three containers, root and shadow views by fixed ids, searching an activity's decor view or a
 * given root view, and returns an object whose chained setters change text, icons, colors, sizes,
 * visibility and listeners. All instances share one static TitleBarConfig: the first attach builds
 * it from theme and resource defaults unless setConfig ran earlier, and every new bar has it
 * applied. Clicks on the bound views all arrive in onClick, which forwards them to the listener
 * for that area. Status bar color and icon darkness are synced through StatusBarTint and window
 * flags, using a weakly held activity.
 */
package com.company.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.company.common.R;
import com.company.common.base.AppContext;
import com.company.common.ui.widget.ClickImageView;
import com.statusbar.library.StatusBarTint;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class SimpleTitleBar implements View.OnClickListener {

    /**
     * Shared by all instances and read by applyConfig, showBackButton, setShadowColor and
     * syncDrawer; attach guarantees it is non-null before any of these run.
     */
    private static TitleBarConfig config;
    private ClickImageView leftIcon;
    private TextView rightText;
    private TextView titleText;
    private ViewGroup rootContainer;
    private ViewGroup leftContainer;
    private ViewGroup rightContainer;
    private ViewGroup centerContainer;
    private View shadowView;

    private View.OnClickListener leftClickListener;
    private View.OnClickListener rightClickListener;
    private View.OnClickListener titleClickListener;
    /**
     * Weak so the bar does not keep the activity alive; when attached with only a root view it
     * holds null, and status bar, back and activity-based center-view calls then do nothing.
     */
    private WeakReference<Activity> activityRef;

    /**
     * 0 means no DrawerLayout, and syncDrawer then tints the status bar directly.
     */
    private int drawerLayoutId;
    /**
     * Last color recorded by setBackgroundColor; setBackgroundResource does not update it.
     */
    private int backgroundColor;
    /**
     * Recorded by setBackgroundAlpha and set to 0 by attach; only passed on to syncDrawer there.
     */
    private int backgroundAlpha;


    /**
     * Instances come only from attach, which fills every view field before returning one.
     */
    private SimpleTitleBar() {
    }

    /**
     * 设置默认配置
     */
    public static void setConfig(TitleBarConfig config) {
        // Takes effect for bars attached afterwards; existing bars keep the values already
        // applied, though they still read shadowColor, backIconRes and statusBarDarkMode from
        // whichever config is current.
        SimpleTitleBar.config = config;
    }

    /**
     * 获取配置
     */
    public static TitleBarConfig getConfig() {
        return config;
    }

    /**
     * 使用设置的配置
     */
    private static void applyConfig(SimpleTitleBar builder) {
        // Writing the height into the existing LayoutParams and setting them back makes the root
        // request a new layout; this needs the root to already have LayoutParams.
        ViewGroup.LayoutParams layoutParams = builder.rootContainer.getLayoutParams();
        layoutParams.height = config.height;
        builder.rootContainer.setLayoutParams(layoutParams);
        // setBackgroundColor also records the color in the backgroundColor field.
        builder.setBackgroundColor(config.backgroundColor);
        builder.setLeftTextColor(config.leftTextColor);
        builder.setLeftTextSize(config.leftTextSize);
        builder.setRightTextColor(config.rightTextColor);
        builder.setRightTextSize(config.rightTextSize);
        builder.setTitleColor(config.titleColor);
        builder.setTitleSize(config.titleTextSize);
        // A shadowHeight of 0 or less hides the shadow view.
        builder.setShadowHeight(config.shadowHeight);
        builder.setShadowColor(config.shadowColor);
    }

    //region attach

    /**
     * 绑定到Activity的跟布局
     */
    public static SimpleTitleBar attach(Activity activity) {
        // Searches the activity's decor view, so the title bar layout must be part of the
        // activity's content.
        return attach(activity, null, R.id.rellay_simple_title_bar_background, 0);
    }

    /**
     * 绑定到指定的view
     *
     * @param activity 所在的activity
     * @param rootView 要绑定的root view
     */
    public static SimpleTitleBar attach(Activity activity, View rootView) {
        return attach(activity, rootView, R.id.rellay_simple_title_bar_background, 0);
    }

    /**
     * 绑定到指定的view
     *
     * @param rootView 要绑定的root view
     */
    public static SimpleTitleBar attach(View rootView) {
        return attach(null, rootView, R.id.rellay_simple_title_bar_background, 0);
    }

    /**
     * 绑定到Activity
     *
     * @param activity    所在的activity
     * @param rootViewId  绑定的rootView id, 布局文件中的simple title bar父容器Id
     * @param useActivity true: 使用rootViewId查找这个父容器，
     *                    false: 使用默认的父容器Id
     */
    public static SimpleTitleBar attach(Activity activity, boolean useActivity, int rootViewId) {
        // useActivity only chooses between rootViewId and the default container id; the activity's
        // decor view is searched either way.
        if (useActivity) {
            return attach(activity, null, rootViewId, 0);
        } else {
            return attach(activity, null, R.id.rellay_simple_title_bar_background, 0);
        }
    }

    /**
     * 绑定到使用v4.widget.DrawerLayout包裹的Activity中
     * 如果在activity中使用，优先使用这个方法
     *
     * @param activity       所在的activity
     * @param drawerLayoutId activity中的DrawerLayout Id
     */
    public static SimpleTitleBar attach(Activity activity, int drawerLayoutId) {
        // With a non-zero drawerLayoutId, syncDrawer tints through that DrawerLayout instead of
        // the plain status bar.
        return attach(activity, null, R.id.rellay_simple_title_bar_background, drawerLayoutId);
    }

    /**
     * 如果不是在activity中使用，使用的话必需使用这个方法
     *
     * @param activity       所在的activity
     * @param rootView       要绑定的rootView
     * @param rootViewId     rootView 想要查找的id, 布局文件中的simple title bar父容器Id
     * @param drawerLayoutId rootVIew中的DrawerLayout Id 或者activity中的DrawerLayout Id,不是则传 0
     */
    public static SimpleTitleBar attach(Activity activity, View rootView,
                                        int rootViewId, int drawerLayoutId) {
        // With nothing to search, null is returned instead of an exception.
        if (activity == null && rootView == null) {
            return null;
        }
        if (rootView == null) {
            // Only reached with a non-null activity, given the check above.
            rootView = activity.getWindow().getDecorView();
        }

        SimpleTitleBar builder = new SimpleTitleBar();
        // Every lookup is checked at once, so a missing id or a view of the wrong type fails here
        // as a NullPointerException or ClassCastException, not in a later setter; either becomes
        // the RuntimeException below.
        try {
            builder.leftIcon = (ClickImageView) rootView.findViewById(R.id.tv_simple_title_bar_left_text);
            requireNonNull(builder.leftIcon);
            builder.rightText = (TextView) rootView.findViewById(R.id.tv_simple_title_bar_right_text);
            requireNonNull(builder.rightText);
            builder.titleText = (TextView) rootView.findViewById(R.id.tv_simple_title_bar_title);
            requireNonNull(builder.titleText);
            builder.leftContainer = (ViewGroup) rootView.findViewById(R.id.fralay_simple_title_bar_left);
            requireNonNull(builder.leftContainer);
            builder.rightContainer = (ViewGroup) rootView.findViewById(R.id.fralay_simple_title_bar_right);
            requireNonNull(builder.rightContainer);
            builder.centerContainer = (ViewGroup) rootView.findViewById(R.id.fralay_simple_title_bar_center);
            requireNonNull(builder.centerContainer);
            builder.rootContainer = (ViewGroup) rootView.findViewById(rootViewId);
            requireNonNull(builder.rootContainer);
            builder.shadowView = rootView.findViewById(R.id.v_simple_title_bar_shadow);
            requireNonNull(builder.shadowView);

            // The reference is created even for a null activity, so later get() calls return null
            // rather than the field itself being null.
            builder.activityRef = new WeakReference<>(activity);
            builder.drawerLayoutId = drawerLayoutId;
            // The builder is the click listener for all four views, and onClick tells them apart
            // by view id.
            builder.leftIcon.setOnClickListener(builder);
            builder.leftContainer.setOnClickListener(builder);
            builder.rightContainer.setOnClickListener(builder);
            builder.titleText.setOnClickListener(builder);

        } catch (Exception e) {
            throw new RuntimeException("failed to attach to SimpleTitleBarBuilder, you may forget to include simple_title_bar.xml");
        }
        // Created lazily once: only the first attach without setConfig reads a theme, and later
        // attaches in other activities reuse that result; a null activity falls back to the
        // default background color resource.
        if (config == null) {
            initConfig(activity);
        }
        applyConfig(builder);
        // applyConfig already stored this color through setBackgroundColor, so the value stays the
        // same.
        builder.backgroundColor = config.backgroundColor;
        // Only the recorded value passed to syncDrawer; the root background drawable is not
        // changed here.
        builder.backgroundAlpha = 0;
        //聚合管理，统一更新
        if(config.statusBarDarkMode)
            syncDrawer(builder, builder.backgroundColor, builder.backgroundAlpha);
        return builder;
    }

    private static void syncDrawer(SimpleTitleBar builder, int backgroundColor, int backgroundAlpha) {
        // Returns early when the activity was never given or has been collected, or when the
        // shared config turns status bar syncing off.
        Activity activity = builder.activityRef.get();
        if (activity == null || !config.statusBarDarkMode) {
            return;
        }
        if (builder.drawerLayoutId != 0) {
            // The id is looked up in the activity, not in the root view given to attach, and a
            // view that is not a DrawerLayout is skipped.
            View v = activity.findViewById(builder.drawerLayoutId);
            if (v instanceof DrawerLayout) {
                StatusBarTint.setColorForDrawerLayout(activity, (DrawerLayout) v, backgroundColor, backgroundAlpha);
            }
        } else {
            StatusBarTint.setColor(activity, backgroundColor, backgroundAlpha);
        }
    }

    //endregion

    private static void requireNonNull(Object object) {
        if (object == null) throw new NullPointerException();
    }


    //region  config

    private static void initConfig(Context context) {
        // Text sizes are stored in sp because TextView.setTextSize(float) takes sp; height and
        // shadow height stay in pixels because they go straight into LayoutParams.
        config = new TitleBarConfig();
        if (context != null) {
            config.backgroundColor = getPrimaryColor(context);
        } else {
            // Without a context there is no theme to read, so the default background color
            // resource is used.
            config.backgroundColor = ContextCompat.getColor(AppContext.getInstance(), R.color.simple_title_bar_def_bg);
        }
        config.backIconRes = R.drawable.icon_simple_title_bar_back;
        Context appContext = AppContext.getInstance();
        Resources res = appContext.getResources();
        int color = ContextCompat.getColor(appContext, R.color.simple_title_bar_def_text);
        config.titleColor = color;
        config.leftTextColor = color;
        config.rightTextColor = color;
        config.height = res.getDimensionPixelSize(R.dimen.simple_title_bar_default_height);
        config.titleTextSize = spFromPx(appContext, res.getDimensionPixelSize(R.dimen.simple_title_bar_text_size));
        config.leftTextSize = spFromPx(appContext, res.getDimensionPixelSize(R.dimen.simple_title_bar_left_text_size));
        config.rightTextSize = spFromPx(appContext, res.getDimensionPixelSize(R.dimen.simple_title_bar_right_text_size));
        config.shadowHeight = (int) DimenUtils.getDimensionPixelSize(R.dimen.simple_title_bar_shadow_height);
        config.shadowColor = DimenUtils.getColor(R.color.simple_title_bar_def_shadow);
    }

    private static int spFromPx(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before truncating rounds to nearest: 48 px at scaledDensity 3.0 gives 16 +
        // 0.5, truncated to 16 sp; 50 px gives 16.67 + 0.5, truncated to 17 sp.
        return (int) (pxValue / scale + 0.5f);
    }

    private static int getPrimaryColor(Context context) {
        // Tries an app-defined colorPrimary attribute first; getIdentifier returns 0 when the app
        // has none.
        int id = context.getResources().getIdentifier("colorPrimary", "attr", context.getPackageName());
        if (id != 0) {
            TypedValue primaryColor = new TypedValue();
            // Passing true follows references, so a theme entry that points to a color resource
            // yields the color itself in data.
            context.getTheme().resolveAttribute(id, primaryColor, true);
            return primaryColor.data;
        }

        // From Lollipop on, the platform's android:colorPrimary attribute is read, and before that
        // the library's own colorPrimary; both fall back to the default background color when the
        // theme leaves it unset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorPrimary});
            int color = a.getColor(0, ContextCompat.getColor(context, R.color.simple_title_bar_def_bg));
            // A TypedArray has to be recycled once its values are read.
            a.recycle();
            return color;
        }
        TypedArray a = context.obtainStyledAttributes(new int[]{R.attr.colorPrimary});
        int color = a.getColor(0, ContextCompat.getColor(context, R.color.simple_title_bar_def_bg));
        a.recycle();
        return color;
    }

    //endregion


    @Override
    public void onClick(View v) {
        // The icon and the left container both lead to leftClickListener; the icon's id matches
        // none of the branches below, so a click on it runs the listener once.
        int id = v.getId();
        if (R.id.tv_simple_title_bar_left_text == id && leftClickListener != null) {
            leftClickListener.onClick(v);
        }

        if (R.id.fralay_simple_title_bar_left == id) {
            if (leftClickListener != null) {
                leftClickListener.onClick(v);
            }
        } else if (R.id.fralay_simple_title_bar_right == id) {
            if (rightClickListener != null) {
                rightClickListener.onClick(v);
            }
        } else if (R.id.tv_simple_title_bar_title == id) {
            if (titleClickListener != null) {
                titleClickListener.onClick(v);
            }
        }
    }

    //region root

    /**
     * 设置根布局可视性
     */
    public SimpleTitleBar setRootVisible(boolean isVisible) {
        // GONE takes the whole bar out of the layout rather than leaving an empty space.
        rootContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    //endregion

    /**
     * 点击左侧图标默认返回功能
     */
    public SimpleTitleBar showBackButton() {
        // Replaces any listener set earlier with setLeftClickListener, and a later
        // setLeftClickListener call replaces this back action in turn.
        leftClickListener = new BackClickListener();
        // A config with backIconRes 0, such as one passed to setConfig without it, gets the
        // default back icon, and that choice is written into the shared config.
        config.backIconRes = config.backIconRes == 0 ? R.drawable.icon_simple_title_bar_back : config.backIconRes;
        setLeftIcon(DimenUtils.getDrawable(config.backIconRes));
        leftIcon.setVisibility(View.VISIBLE);
        return this;
    }

    //region left&right click listener

    /**
     * 左边view被点击的监听
     */
    public SimpleTitleBar setLeftClickListener(View.OnClickListener listener) {
        this.leftClickListener = listener;
        return this;
    }

    /**
     * 右边view被点击的监听
     */
    public SimpleTitleBar setRightClickListener(View.OnClickListener listener) {
        this.rightClickListener = listener;
        return this;
    }

    /**
     * title被点击的监听
     */
    public SimpleTitleBar setTitleClickListener(View.OnClickListener listener) {
        this.titleClickListener = listener;
        return this;
    }

    //endregion

    //region left bindView


    public SimpleTitleBar showLeftText(String str) {
        if (str != null)
            setLeftVisible(true);
        return this;
    }

    public SimpleTitleBar setLeftTextSize(float size) {
        return this;
    }

    public SimpleTitleBar setLeftTextColor(int color) {
        return this;
    }

    /**
     * 设置TitleBar左边的图标
     */
    public SimpleTitleBar setLeftIcon(Drawable icon) {
        if (null != icon) {
            // Bounds come from the drawable's minimum size; a null icon leaves the current image
            // and visibility untouched.
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            leftIcon.setImageDrawable(icon);
            setLeftVisible(true);
        }
        return this;
    }

    public SimpleTitleBar setLeftIcon(int resId) {
        // resId is resolved against the application context, not the activity theme.
        setLeftIcon(DimenUtils.getDrawable(resId));
        return this;
    }

    /**
     * 设置左侧图标可视性
     */
    public SimpleTitleBar setLeftVisible(boolean isVisible) {
        // Only the icon is toggled; leftContainer and views added with addLeftView stay as they
        // are.
        leftIcon.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    public SimpleTitleBar addLeftView(int layoutId) {
        Context context = Utils.getApp();
        // Inflating with the container as parent but attachToRoot false gives the view layout
        // params from that container, which the cast below relies on being
        // FrameLayout.LayoutParams.
        View view = LayoutInflater.from(context).inflate(layoutId, leftContainer, false);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        leftContainer.addView(view, params);
        // Hides the default left icon so the custom view takes its place; each call adds another
        // view instead of replacing the previous one.
        setLeftVisible(false);
        return this;
    }

    //endregion

    //region text bindView

    /**
     * 设置标题
     */
    public SimpleTitleBar setTitle(String title) {
        // A null title keeps the current text, while an empty string clears it.
        if (title != null)
            titleText.setText(title);
        return this;
    }

    /**
     * 设置标题颜色
     */
    public SimpleTitleBar setTitleColor(int color) {
        titleText.setTextColor(color);
        return this;
    }

    /**
     * 设置标题尺寸
     */
    public SimpleTitleBar setTitleSize(float size) {
        // size is in sp, the same unit initConfig stores.
        titleText.setTextSize(size);
        return this;
    }

    /**
     * 显示右侧文本。颜色、尺寸使用config中的
     */
    public SimpleTitleBar setRightText(String str) {
        // null leaves both the text and its visibility unchanged.
        if (str != null) {
            rightText.setText(str);
            setRightVisible(true);
        }
        return this;
    }

    /**
     * 设置TitleBar右边的图标
     */
    public SimpleTitleBar setRightIcon(Drawable icon) {
        if (icon != null) {
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            // Sets the icon as the right-hand compound drawable and clears the other three sides.
            rightText.setCompoundDrawables(null, null, icon, null);
            setRightVisible(true);
        }
        return this;
    }

    public SimpleTitleBar setRightVisible(boolean isVisible) {
        rightText.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    public SimpleTitleBar setRightTextColor(int color) {
        rightText.setTextColor(color);
        return this;
    }

    /**
     * 添加右侧自定义View
     */
    public SimpleTitleBar addRightView(int layoutId) {
        // The application context is used, so the view is inflated with the application theme
        // rather than the activity's.
        addRightView(layoutId, Utils.getApp());
        return this;

    }

    public SimpleTitleBar addRightView(int layoutId, Context context) {
        View view = LayoutInflater.from(context).inflate(layoutId, rightContainer, false);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        rightContainer.addView(view, params);
        // Hides the default right text so the custom view takes its place; repeated calls stack
        // views in the container.
        setRightVisible(false);
        return this;
    }

    public SimpleTitleBar setRightTextSize(float size) {
        rightText.setTextSize(size);
        return this;
    }


    //endregion


    /**
     * 添加中间部分自定义View
     */
    public SimpleTitleBar addCenterView(int layoutId) {
        // Needs the activity's inflater, so a bar attached without an activity ignores this call;
        // the overload that takes an inflater works in that case.
        Activity activity = activityRef.get();
        if (activity == null) {
            return this;
        }
        return addCenterView(activity.getLayoutInflater(), layoutId);
    }

    public SimpleTitleBar addCenterView(LayoutInflater inflater, int layoutId) {
        if (inflater == null) {
            return this;
        }
        View view = inflater.inflate(layoutId, centerContainer, false);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        // With no horizontal gravity given, the view sits at the container's left edge and is only
        // centered vertically.
        params.gravity = Gravity.CENTER_VERTICAL;
        centerContainer.addView(view, params);
        // The title is hidden so the custom view takes its place.
        setTitleVisible(false);
        return this;
    }

    public SimpleTitleBar setTitleVisible(boolean isVisible) {
        titleText.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    //region  background & alpha & Shadow

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public SimpleTitleBar setBackgroundColor(int color) {
        this.backgroundColor = color;
        // The color is also recorded, and getBackgroundColor returns it.
        rootContainer.setBackgroundColor(this.backgroundColor);
        return this;
    }

    public SimpleTitleBar setBackgroundResource(int resId) {
        // Does not update the recorded backgroundColor.
        rootContainer.setBackgroundResource(resId);
        return this;
    }

    public SimpleTitleBar setBackgroundAlpha(int alpha) {
        this.backgroundAlpha = alpha;
        // alpha ranges from 0 to 255 and applies to whatever drawable is the root background at
        // that moment, so the root must have a background.
        rootContainer.getBackground().setAlpha(alpha);
        return this;
    }

    /**
     * 同步DrawerLayout与状态栏一起改变颜色、透明度
     *
     * @param backgroundColor 背景颜色
     * @param backgroundAlpha 透明度，取值0-255
     */
    public SimpleTitleBar syncDrawer(int backgroundColor, int backgroundAlpha) {
        // The values given are used only for the status bar tint; the bar's recorded color and
        // alpha stay unchanged.
        syncDrawer(this, backgroundColor, backgroundAlpha);
        return this;
    }

    /**
     * 同步状态栏颜色，并设置状态栏文字是否为深色
     */
    public SimpleTitleBar setupStatusBar(int backgroundColor, int backgroundAlpha, boolean statusBarDarkMode) {
        syncDrawer(backgroundColor, backgroundAlpha);
        // Dark icons are applied even when syncing is skipped because config.statusBarDarkMode is
        // false.
        setStatusBarDarkMode(statusBarDarkMode);
        return this;
    }

    /**
     * 标题栏下阴影高度
     *
     * @param shadowHeight 非负整数，值为0时不显示
     */
    public SimpleTitleBar setShadowHeight(int shadowHeight) {
        // Any value of 0 or less hides the shadow, so -2 behaves like 0.
        if (shadowHeight <= 0) {
            shadowView.setVisibility(View.GONE);
        } else {
            ViewGroup.LayoutParams params = shadowView.getLayoutParams();
            params.height = shadowHeight;
            shadowView.setLayoutParams(params);
            shadowView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * 标题栏下阴影色，使用TitleBarConfig中的
     */
    public SimpleTitleBar setShadowColor(int shadowColor) {
        shadowView.setBackgroundColor(config.shadowColor);
        return this;
    }

    //endregion

    //region  状态栏文字颜色

    /**
     * 前景色改为深色，兼容魅族，小米
     */
    public SimpleTitleBar setStatusBarDarkMode(boolean statusBarDarkMode) {
        Activity activity = activityRef.get();
        setStatusBarDarkMode(activity, statusBarDarkMode);
        return this;
    }

    public static void setStatusBarDarkMode(Activity activity, boolean statusBarDarkMode){
        // Dark status bar icons need API 23, so older versions and a missing activity return
        // without change.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || activity == null) {
            return;
        }
        // RomUtils picks one of two vendor-specific window flag paths; every other device uses the
        // standard system UI visibility flag.
        if (RomUtils.isMiui()) {
            setMiuiStatusBarDarkMode(activity.getWindow(), statusBarDarkMode);
        } else if (RomUtils.isMeizu()) {
            setMeizuStatusBarDarkMode(activity.getWindow(), statusBarDarkMode);
        } else {
            setMarshmallowStatusBarDarkMode(activity.getWindow(), statusBarDarkMode);
        }
    }

    /**
     * 小米状态栏字体图标颜色修改
     */
    private static boolean setMiuiStatusBarDarkMode(Window window, boolean darkmode) {
        // Reports whether the flag could be set; any reflection failure, such as the vendor class
        // being absent, is swallowed and gives false.
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // The field is static, so the object passed to getInt is ignored.
                darkModeFlag = field.getInt(layoutParams);
                Method setExtraFlags = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (darkmode) {
                    setExtraFlags.invoke(window, darkModeFlag, darkModeFlag);//黑色字体
                } else {
                    setExtraFlags.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * 魅族状态栏字体图标颜色修改
     */
    private static boolean setMeizuStatusBarDarkMode(Window window, boolean darkmode) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                // Both fields may be non-public, so access is forced before they are read or
                // written.
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag constant is static, hence the null receiver; the flags value is read
                // from this window's own LayoutParams.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (darkmode) {
                    // OR sets only this bit and AND with its complement clears only it: with bit 4
                    // and value 5, setting keeps 5 and clearing gives 1.
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The changed LayoutParams take effect only once they are set back on the window.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;

    }

    /**
     * android 6.0 改变状态栏文字颜色
     */
    private static void setMarshmallowStatusBarDarkMode(Window window, boolean darkmode) {
        // Only the light-status-bar bit changes, so other visibility flags on the decor view are
        // kept.
        View decorView = window.getDecorView();
        int vis = decorView.getSystemUiVisibility();
        if (darkmode) {
            vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(vis);

    }


    //endregion

    //region 其它

    /**
     * 通过id查找标题栏上的控件
     */
    public <T extends View> T findView(int id) {
        // Searches only inside the root container; the result is cast to whatever T the caller
        // expects, so a wrong type fails at the call site.
        return rootContainer.findViewById(id);
    }

    private class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Activity activity = activityRef.get();
            if (activity != null) {
                // A down event followed by an up event, because the activity handles the back key
                // on its release after a matching press.
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            }
        }
    }

    //endregion

    /**
     * 标题栏默认配置
     */
    public static class TitleBarConfig {
        /**
         * Pixels, written straight into the root's LayoutParams.
         */
        public int height;

        public int backgroundColor;

        public int titleColor;
        /**
         * Title, left and right text sizes are all in sp.
         */
        public float titleTextSize;

        public int leftTextColor;
        public float leftTextSize;

        public int rightTextColor;
        public float rightTextSize;

        /**
         * 0 makes showBackButton use the default back icon.
         */
        public int backIconRes;
        /**
         * Pixels; 0 or less hides the shadow.
         */
        public int shadowHeight;
        public int shadowColor;
        /**
         * When false, syncDrawer does nothing; setStatusBarDarkMode does not read this flag.
         */
        public boolean statusBarDarkMode = true;
    }
}
