package com.ixrenix.android.webApp.mvp.model.response;

/**
 * 手机识别（v1/device/getModel）
 */
public class PhoneDetectionResponse extends ApiResponse {
}
