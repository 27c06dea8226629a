/*
 * Asks for Android runtime permissions through RxPermissions bound to a BaseActivity and reports
 * one Boolean per request. Each public method builds a fresh RxPermissions, checks which
 * permissions are already granted and prompts only for the rest, so a fully granted set yields
 * true without a dialog. The request methods subscribe at once and pass the result, or false on
 * error, to an optional callback. The observe methods return the same chain unsubscribed, so
 * nothing is checked or asked until the caller subscribes. A null activity makes the request
 * methods do nothing and the observe methods return null.
 */
package com.company.common.util;

import com.company.common.base.BaseActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 *      权限处理类（使用RxPermissons）
 */
public class PermissionHelper {

    /**
     * Private, so the eager instance below is the only one.
     */
    private PermissionHelper() {
    }

    public static PermissionHelper getInstance() {
        return instance;
    }

    /**
     * Created when the class is initialised, before getInstance can run, even though it is
     * declared after that method.
     */
    private static final PermissionHelper instance = new PermissionHelper();

    /**
     * 请求单个权限
     * @param permission
     * 可用值：
     *      Manifest.permission.xxx
     */
    public void requestPermission(BaseActivity activity, String permission) {
        requestPermission(activity, permission, null);
    }

    /**
     * 请求单个权限
     * @param permission
     * 可用值：
     *      Manifest.permission.xxx
     * @param callback 请求结果回调
     */
    public void requestPermission(BaseActivity activity, String permission, Consumer<Boolean> callback) {
        if (activity == null) {
            return;
        }
        // A new RxPermissions per call, tied to this activity; nothing is reused between requests.
        final RxPermissions rxPermissions = new RxPermissions(activity);
        Observable.just(permission)
                .flatMap(new Function<String, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(String s) throws Exception {
                        // An already granted permission short-circuits to true and no system
                        // dialog appears; otherwise request emits the user's answer.
                        if (rxPermissions.isGranted(s)) {
                            return Observable.just(true);
                        }
                        return rxPermissions.request(s);
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (callback != null) {
                            callback.accept(aBoolean);
                        }
                        if (!aBoolean) {
                            androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error the message is logged and the callback sees false, the same as
                        // a denial, so callers cannot tell the two apart.
                        ErrorLog.e(throwable.getMessage());
                        if (callback != null) {
                            callback.accept(false);
                        }
                    }
                });
    }

    /**
     * 订阅单个权限
     * @param permission
     * 可用值：
     *      Manifest.permission.xxx
     */
    public Observable<Boolean> observePermission(BaseActivity activity, String permission) {
        // Callers must null-check the result whenever the activity may be null.
        if (activity == null) {
            return null;
        }
        final RxPermissions rxPermissions = new RxPermissions(activity);
        // No check or prompt happens until this is subscribed, and each new subscription repeats
        // the check.
        return Observable.just(permission)
                .flatMap(new Function<String, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(String s) throws Exception {
                        if (rxPermissions.isGranted(s)) {
                            return Observable.just(true);
                        }
                        return rxPermissions.request(s);
                    }
                });
    }

    /**
     * 请求多个权限
     * @param permissions
     * 可用值：
     *      Manifest.permission.xxx
     */
    public void requestPermissions(BaseActivity activity, String... permissions) {
        // The callback comes before the varargs because varargs must be last; this overload passes
        // null for it.
        requestPermissions(activity, null, permissions);
    }

    /**
     * 请求多个权限
     * @param permissions
     * 可用值：
     *      Manifest.permission.xxx
     * @param callback 请求结果回调
     */
    public void requestPermissions(BaseActivity activity, Consumer<Boolean> callback, String... permissions) {
        if (activity == null) {
            return;
        }
        final RxPermissions rxPermissions = new RxPermissions(activity);
        // just wraps the whole array as one item, so map and flatMap each see the full String[] at
        // once.
        Observable.just(permissions)
                .map(new Function<String[], String[]>() {
                    @Override
                    public String[] apply(String[] strings) throws Exception {
                        // Keeps only permissions not yet granted, e.g. with CAMERA granted and
                        // RECORD_AUDIO not, the array passed on holds RECORD_AUDIO alone.
                        List<String> list = new ArrayList<>();
                        for (String s : strings) {
                            if (!rxPermissions.isGranted(s)) {
                                list.add(s);
                            }
                        }
                        return list.toArray(new String[0]);
                    }
                })
                .flatMap(new Function<String[], ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(String[] strings) throws Exception {
                        // With nothing left to ask, because all are granted or none were passed,
                        // the result is true at once.
                        if (strings.length == 0) {
                            return Observable.just(true);
                        }
                        // RxPermissions emits a single Boolean for several permissions, true only
                        // when every one of them is granted.
                        return rxPermissions.request(strings);
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (callback != null) {
                            callback.accept(aBoolean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorLog.e(throwable.getMessage());
                        if (callback != null) {
                            callback.accept(false);
                        }
                    }
                });
    }

    /**
     * 订阅多个权限
     * @param permissions
     * 可用值：
     *      Manifest.permission.xxx
     */
    public Observable<Boolean> observePermissions(BaseActivity activity, String... permissions) {
        if (activity == null) {
            return null;
        }
        final RxPermissions rxPermissions = new RxPermissions(activity);
        // Same filtering and prompting as requestPermissions, returned unsubscribed; errors reach
        // the subscriber's own error handler and are not logged here.
        return Observable.just(permissions)
                .map(new Function<String[], String[]>() {
                    @Override
                    public String[] apply(String[] strings) throws Exception {
                        List<String> list = new ArrayList<>();
                        for (String s : strings) {
                            if (!rxPermissions.isGranted(s)) {
                                list.add(s);
                            }
                        }
                        return list.toArray(new String[0]);
                    }
                })
                .flatMap(new Function<String[], ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(String[] strings) throws Exception {
                        if (strings.length == 0) {
                            return Observable.just(true);
                        }
                        return rxPermissions.request(strings);
                    }
                });
    }
}
