/*
 * Places a phone call to a stored number and, when asked, reports when that call goes off-hook and
 * when it returns to idle. Callers take the shared instance and set the number, the callback flag
 * and the listener through the chained setters, then call start. start registers a call-state
 * listener again and then dials. When more than one SIM is active, it uses an intent that carries
 * SIM-selection extras. getSimCardCount reads the slot count by reflection, and
 * getAvailableSimCardCount keeps only the slots that have an active subscription.
 */
package com.ixrenix.android.webApp.utils.phonedetection.telphone;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import androidx.annotation.RequiresApi;
import android.telephony.PhoneStateListener;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.blankj.utilcode.util.ActivityUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 获取电话状态
 */

public class PhoneManager {

    private TelephonyManager tManager;

    /**
     * Both states live on the singleton, so they carry over between calls to start. mOldState
     * changes only on the two transitions that are reported.
     */
    private int mCurrentState = TelephonyManager.CALL_STATE_IDLE;
    private int mOldState = TelephonyManager.CALL_STATE_IDLE;
    private Context mContext;
    private static volatile PhoneManager instance = null;
    private boolean mNeedCallBack;             //是否需要回调，默认为不需要
    private PhoneListener mListener;            //回调接口
    private PhoneStateListener listener = null;
    private String mPhoneNum;                   //手机号码

    private PhoneManager(Context context) {
        mContext = context;
    }

    /**
     * 获单例
     *
     * @return
     */
    public static PhoneManager getInstance(Context context) {
        // Double-checked locking on the volatile field: only the first caller's context is kept,
        // and contexts passed later are ignored.
        if (instance == null) {
            synchronized (PhoneManager.class) {
                if (instance == null) {
                    instance = new PhoneManager(context);
                }
            }
        }
        return instance;
    }

    /***
     * 判断是否需要回调函数
     * @param need 默认为false
     * @return 自身实例
     */
    public PhoneManager setNeedCallback(boolean need) {
        mNeedCallBack = need;
        return instance;
    }

    /**
     * 设置注册电话号码
     *
     * @param phoneNum 注册电话号码
     * @return
     */
    public PhoneManager setPhoneNum(String phoneNum) {
        mPhoneNum = phoneNum;
        return instance;
    }

    /**
     * 设置回调接口，在start方法前调用
     *
     * @return
     */
    public PhoneManager setPhoneListener(PhoneListener phoneListener) {
        mListener = phoneListener;
        return instance;
    }

    /**
     * Any listener left from an earlier start is unregistered before a new one is built, so
     * repeated starts do not report each state change twice. If the callback flag is off, no new
     * listener is made, but a listener kept from an earlier start is still registered again below.
     */
    public void start() {
        // 获取电话通讯服务
        tManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        //先注销上次注册的监听，避免重复回调
        if (listener != null) tManager.listen(listener, PhoneStateListener.LISTEN_NONE);
        //通话状态监听
        if (mNeedCallBack) {
            listener = new PhoneStateListener() {
                // 当电话通讯状态改变时，会触发此回调事件
                @Override
                public void onCallStateChanged(int state, String incomingNumber) {
                    mCurrentState = state;
                    // Reports 1 for IDLE to OFFHOOK and 2 for OFFHOOK to IDLE. RINGING updates
                    // mCurrentState but not mOldState, so the sequence IDLE, RINGING, OFFHOOK
                    // still reports 1, and a ring that ends unanswered (RINGING to IDLE) reports
                    // nothing.
                    if (mOldState == TelephonyManager.CALL_STATE_IDLE && mCurrentState == TelephonyManager.CALL_STATE_OFFHOOK) {
                        mOldState = state;
                        // mListener has to be set before start whenever the callback flag is on,
                        // since it is called here without a check.
                        mListener.onCallStateChanged(1, incomingNumber);       //通话开始
                    } else if (mOldState == TelephonyManager.CALL_STATE_OFFHOOK && mCurrentState == TelephonyManager.CALL_STATE_IDLE) {
                        //通话结束之后
                        mOldState = state;
                        mListener.onCallStateChanged(2, incomingNumber);       //通话结束
                    }
                }
            };
        }
        //注册电话通讯监听
        if (listener != null) tManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
        // On API 23 and above with two or more active SIMs, call adds the SIM extras; otherwise a
        // plain ACTION_CALL is started from the top activity. Any exception in the first attempt
        // retries through call, and if that fails too, the plain intent is tried last. Only a
        // SecurityException from that last attempt is caught by the outer handler; other
        // exceptions there leave start.
        try {
            try {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && getAvailableSimCardCount(mContext) > 1) {
                    call(mPhoneNum);
                } else {
                    Intent phone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mPhoneNum));
                    ActivityUtils.getTopActivity().startActivity(phone);
                }
            } catch (Exception e) {
                try {
                    call(mPhoneNum);
                } catch (Exception e2) {
                    Intent phone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mPhoneNum));
                    ActivityUtils.getTopActivity().startActivity(phone);
                    e2.printStackTrace();
                }
                e.printStackTrace();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * 拨打电话
     *
     * @param phoneNum
     */
    private void call(String phoneNum) {
        // Every name in dualSimTypes is put on the intent with the int value 0.
        Intent intent = new Intent(Intent.ACTION_CALL).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("tel:" + phoneNum));
        for (int i = 0; i < dualSimTypes.length; i++) {
            intent.putExtra(dualSimTypes[i], 0);
        }
        ActivityUtils.getTopActivity().startActivity(intent);
    }

    /**
     * 获得可用sim卡数量
     *
     * @param context
     * @return
     */

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    public static int getAvailableSimCardCount(Context context) {
        // Counts the slots reported by getSimCardCount that have an active subscription: with 2
        // slots and a SIM only in slot 1, the result is 1. When getSimCardCount returns -1, the
        // loop does not run and the result is 0.
        int count = 0;
        SubscriptionManager mgr = SubscriptionManager.from(context);
        int simCardCount = getSimCardCount(context);
        for (int i = 0; i < simCardCount; i++) {
            SubscriptionInfo activeSubscriptionInfo = mgr.getActiveSubscriptionInfoForSimSlotIndex(i);
            if (activeSubscriptionInfo != null) {
                count++;
            }
        }
        return count;
    }

    /**
     * 获取sim卡槽数量
     *
     * @param context
     * @return
     */
    public static int getSimCardCount(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
        Class<? extends TelephonyManager> c = telephonyManager.getClass();
        Method getSimCount = null;
        try {
            // getSimCount is looked up and invoked by reflection; if it cannot be found or called,
            // the error is printed and -1 is returned.
            getSimCount = c.getMethod("getSimCount");
            getSimCount.setAccessible(true);
            return (int) getSimCount.invoke(telephonyManager);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static final String[] dualSimTypes = {
            "subscription", "Subscription", "com.android.phone.extra.slot",
            "phone", "com.android.phone.DialingMode",
            "simId", "simnum", "phone_type", "simSlot"
    };


    /**
     * type is 1 when a call goes off-hook from idle and 2 when it returns to idle; the number is
     * passed on from the telephony callback.
     */
    public interface PhoneListener {
        void onCallStateChanged(int type, String incomingNumber);
    }
}
