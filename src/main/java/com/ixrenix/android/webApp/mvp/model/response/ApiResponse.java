/*
 * Shared base for response beans: stores code and msg and implements ResponseData, reporting the
 * code as text alongside the success code from UserPreference.
 */
package com.ixrenix.android.webApp.mvp.model.response;

import com.company.common.net.model.ResponseData;
import com.ixrenix.android.webApp.constant.UserPreference;

import java.io.Serializable;

public class ApiResponse implements ResponseData, Serializable {

    public String msg;
    public int code;

    @Override
    public String getSuccessCode() {
        return UserPreference.SERVER_CODE_SUCCESS;
    }
    @Override
    public String getReturnCode() {
        // Concatenation turns code 42 into "42"; an unset code reports "0".
        return code+"";
    }
    @Override
    public String getMessage() {
        return msg;
    }
}
