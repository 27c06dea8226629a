/*
 * Per-request switches read by RequestObserver; by default loading is hidden on every outcome and
 * only errors are toasted.
 */
package com.company.common.net.observer;

public class RequestOption {
    public boolean hideLoadingOnSuccess = true;
    public boolean hideLoadingOnFail = true;
    public boolean hideLoadingOnError = true;

    public boolean showSuccessToast = false;
    public boolean showFailToast = false;
    public boolean showErrorToast = true;
}
