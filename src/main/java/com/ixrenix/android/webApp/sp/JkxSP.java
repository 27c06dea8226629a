/*
 * Process-wide singleton around an SPUtils preference file named after this class. It holds login
 * tokens, the guide flags, the environment switch, the operator and red-rain flags, the last share
 * time and the last location as JSON. saveLoginInfo with a phone and clearLoginInfo also post a
 * MessageEvent of true or false on the default EventBus so subscribers can react to login state.
 * The URL getters reread the environment flag on every call, so putIsRealOs takes effect on the
 * next call.
 */
package com.ixrenix.android.webApp.sp;

import com.baidu.location.BDLocation;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.ixrenix.android.webApp.constant.UserPreference;
import com.ixrenix.android.webApp.event.MessageEvent;
import com.ixrenix.android.webApp.mvp.model.response.GpsEntity;
import com.ixrenix.android.webApp.mvp.model.response.LoginResponse;
import com.ixrenix.android.webApp.utils.JkxStringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * SP管理处
 */
public class JkxSP {
    /**
     * Backing store for every getter and setter here; some methods reach the same store through
     * getInstance().getSP().
     */
    private SPUtils mSPInstance;

    private JkxSP() {
        mSPInstance = SPUtils.getInstance(JkxSP.class.getSimpleName());
    }

    public static JkxSP getInstance() {
        return SharePreferenceHolder.JKX_SP;
    }

    /**
     * Holder idiom: JKX_SP is created the first time getInstance runs, and the JVM's class
     * initialisation makes that creation happen once even across threads.
     */
    private static class SharePreferenceHolder {

        private static final JkxSP JKX_SP = new JkxSP();

    }

    public SPUtils getSP() {
        return mSPInstance;
    }

    /**
     * 保存登录信息
     *
     * @param loginResponse 登录回应
     */
    public void saveLoginInfo(LoginResponse loginResponse, String phone) {
        mSPInstance.put(UserPreference.SP_IS_LOGIN, true);
        mSPInstance.put(UserPreference.SP_PHONE, phone);
        mSPInstance.put(UserPreference.SP_REFRESH_TOKEN, loginResponse.refresh_token);
        mSPInstance.put(UserPreference.SP_ACCESS_TOKEN, loginResponse.access_token);
        mSPInstance.put(UserPreference.SP_TOKEN_TYPE, loginResponse.token_type);
        mSPInstance.put(UserPreference.SP_TOKEN_TIME, loginResponse.expires_in);
        mSPInstance.put(UserPreference.SP_SCOPE, loginResponse.scope);
        mSPInstance.put(UserPreference.SP_USER_ID, loginResponse.userId);
        mSPInstance.put(UserPreference.SP_JTI, loginResponse.jti);
        // Stores the wall-clock time of saving next to expires_in, so token age can be computed
        // later.
        mSPInstance.put(UserPreference.SP_SAVE_TOKEN_TIME,System.currentTimeMillis());
        // The event is posted after all writes, so subscribers already read the new values.
        EventBus.getDefault().post(new MessageEvent(true));
    }

    /**
     * 登录账号
     */
    public String getLoginPhone() {
        return mSPInstance.getString(UserPreference.SP_PHONE, "");
    }

    /**
     * 保存登录信息
     *
     * @param loginResponse 登录回应
     */
    public void saveLoginInfo(LoginResponse loginResponse) {
        // Writes the same keys as the overload above, except the phone, and posts no login event.
        mSPInstance.put(UserPreference.SP_IS_LOGIN, true);
        mSPInstance.put(UserPreference.SP_REFRESH_TOKEN, loginResponse.refresh_token);
        mSPInstance.put(UserPreference.SP_ACCESS_TOKEN, loginResponse.access_token);
        mSPInstance.put(UserPreference.SP_TOKEN_TYPE, loginResponse.token_type);
        mSPInstance.put(UserPreference.SP_TOKEN_TIME, loginResponse.expires_in);
        mSPInstance.put(UserPreference.SP_SCOPE, loginResponse.scope);
        mSPInstance.put(UserPreference.SP_USER_ID, loginResponse.userId);
        mSPInstance.put(UserPreference.SP_JTI, loginResponse.jti);
        mSPInstance.put(UserPreference.SP_SAVE_TOKEN_TIME,System.currentTimeMillis());
    }

    /**
     * 清除登录信息
     */
    public void clearLoginInfo() {
        // Keys are overwritten with empty strings or zeros rather than removed, so later reads get
        // these values instead of the getters' defaults.
        mSPInstance.put(UserPreference.SP_IS_LOGIN, false);
        mSPInstance.put(UserPreference.SP_PHONE, "");
        mSPInstance.put(UserPreference.SP_ACCESS_TOKEN, "");
        mSPInstance.put(UserPreference.SP_REFRESH_TOKEN, "");
        mSPInstance.put(UserPreference.SP_TOKEN_TYPE,"");
        mSPInstance.put(UserPreference.SP_TOKEN_TIME,0);
        mSPInstance.put(UserPreference.SP_SCOPE,"");
        mSPInstance.put(UserPreference.SP_USER_ID,0);
        mSPInstance.put(UserPreference.SP_JTI,"");
        mSPInstance.put(UserPreference.SP_SAVE_TOKEN_TIME,0L);
        EventBus.getDefault().post(new MessageEvent(false));
    }

    /**
     * 引导储存
     */
    public void saveGuideFirst() {
        // Copies the current new value (1 if never set) into the old key. On a fresh install the
        // old key reads 0 and the new key reads 1, so getGuideFirst returns true; after this call
        // both read 1 and it returns false.
        int guideFirst = JkxSP.getInstance().getSP().getInt("guide_first_new", 1);
        mSPInstance.put("guide_first_old", guideFirst);
        mSPInstance.put("guide_first_new", guideFirst);
    }

    /**
     * 读取引导
     */
    public boolean getGuideFirst() {
        return JkxSP.getInstance().getSP().getInt("guide_first_old", 0) == JkxSP.getInstance().getSP().getInt("guide_first_new", 1) ? false : true;
    }

    /**
     * 是否正式环境
     */
    public boolean getIsRealOs() {//默认是正式环境
        // Defaults to true, so a device where this flag was never written uses the production
        // URLs.
        return JkxSP.getInstance().getSP().getBoolean("app_system_real", true);
    }
    /**
     * 设置是否正式环境
     */
    public void putIsRealOs(boolean operator) {
        mSPInstance.put("app_system_real", operator);
    }

    public String WEBURL() {
        return getIsRealOs() ? UserPreference.WEB_URL_REAL : UserPreference.WEB_URL_TEST;
    }

    /**
     * In production this returns the same URL as WEBURL; only the test environment has a separate
     * SSR URL.
     */
    public String WEBURLSSR() {
        return getIsRealOs() ? UserPreference.WEB_URL_REAL : UserPreference.WEB_URL_SSR_TEST;
    }

    public String HOSTPATH() {
        return getIsRealOs() ? UserPreference.HOST_PATH_REAL : UserPreference.HOST_PATH_TEST;
    }

    public String HOSTSSOPATH() {
        return getIsRealOs() ? UserPreference.HOST_SSO_PATH_REAL : UserPreference.HOST_SSO_PATH_TEST;
    }

    /**
     * 读取运营标记
     */
    public boolean getOperator() {
        return JkxSP.getInstance().getSP().getBoolean("app_operator", false);
    }

    /**
     * 记录运营标记
     */
    public void putOperator() {
        // Only ever sets the flag to true; nothing in this class resets it.
        mSPInstance.put("app_operator", true);
    }

    /**
     * 红包雨
     */
    public boolean getOpenRedRain() {
        return JkxSP.getInstance().getSP().getBoolean("app_red_rain", true);
    }

    /**
     * 红包雨
     */
    public void setOpenRedRain(boolean open) {
        mSPInstance.put("app_red_rain", open);
    }

    /**
     * 记录本次分享时间
     */
    public void putShareTime() {
        mSPInstance.put("share_now_time", System.currentTimeMillis());
    }


    /**
     * 距上次分享是否已超过3秒
     */
    public boolean isShareTime() {
        try {
            long time = 0;
            time = JkxSP.getInstance().getSP().getLong("share_now_time", 0);
            // Example: last share saved at 10000 ms; at 12500 the difference is 2500, so it
            // returns false, and at 13000 it returns true. If no share was ever saved, time is 0
            // and it returns true. If an exception is thrown, it returns false.
            if (System.currentTimeMillis() - time >= 3 * 1000) {//大于设置时间
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public void putBdlocation(BDLocation location) {

        GpsEntity gpsEntity=new GpsEntity();
        gpsEntity.lat=location.getLatitude();
        gpsEntity.lon=location.getLongitude();
        gpsEntity.province=location.getProvince();
        gpsEntity.city=location.getCity();
        gpsEntity.district=location.getDistrict();
        // Town is always stored empty because it is not taken from the location.
        gpsEntity.town="";
        gpsEntity.street=location.getStreet();

        // Saved as JSON under one key; getBdlocation parses it back into a GpsEntity.
        mSPInstance.put("bd_location_t", new Gson().toJson(gpsEntity));
    }

    public GpsEntity getBdlocation() {
         String data=mSPInstance.getString("bd_location_t");
         // Returns null when no location was ever saved, so callers must check for null.
         if(JkxStringUtils.isNotBlank(data)){
             return new Gson().fromJson(data,GpsEntity.class);
         }
        return null;
    }
}
