/*
 * RequestObserver treats a response as success when getReturnCode equals getSuccessCode.
 */
package com.company.common.net.model;

public interface ResponseData {
    String getMessage();

    String getReturnCode();

    String getSuccessCode();
}
