/*
 * Describes a click action with a popup image, optional WebShareEntity share data and a
 * CallbackActionBean whose fields all stay String.
 */
package com.ixrenix.android.webApp.mvp.model.response;

/**
 * 操作流程
 */
public class CpEntity {

    public String clickActionType;
    public String popupImgUrl;
    public CallbackActionBean callbackAction;
    public WebShareEntity shareData;

    public static class CallbackActionBean {
        public String redirectUrl;
        public String callbackActionType;
        public String param;

        public String apiUrl;

    }
}
