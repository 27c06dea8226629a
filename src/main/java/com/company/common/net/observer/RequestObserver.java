/*
 * Base RxJava observer that turns each delivery into one view callback: processSuccess when
 * returnCode equals successCode, processFail when they differ, and processError for stream errors
 * and for null or code-less responses, which onNext reroutes through onError. The view comes
 * either from a Presenter, looked up again in every callback so a detached (null) view silently
 * drops the result, or from a fixed BaseView cast to T. A RequestOption from onInitialize, made in
 * onSubscribe or lazily on first delivery, decides whether loading is hidden and toasts shown
 * before each hook runs.
 */
package com.company.common.net.observer;

import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.company.common.base.Presenter;
import com.company.common.base.BaseView;
import com.company.common.constant.ErrorCodes;
import com.company.common.net.model.ResponseData;
import com.company.common.util.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public abstract class RequestObserver<T extends BaseView, R extends ResponseData> implements Observer<R> {
    private Presenter<T> mPresenter;
    private RequestOption mOption;
    private BaseView mBaseView;

    /**
     * Set once by the constructor used, to TAG_PRESENTER or TAG_BASE_VIEW; every callback switches
     * on it to find the view.
     */
    private int mCurrentTag;
    private static final int TAG_PRESENTER = 1;
    private static final int TAG_BASE_VIEW = 2;

    public RequestObserver(Presenter<T> presenter) {
        mCurrentTag = TAG_PRESENTER;
        mPresenter = presenter;
    }

    public RequestObserver(BaseView baseView) {
        mCurrentTag = TAG_BASE_VIEW;
        mBaseView = baseView;
    }

    /**
     * 请求初始化
     */
    public RequestOption onInitialize(@NonNull T view) {
        // Returns RequestOption's defaults; subclasses override this to change loading and toast
        // behavior for a request.
        return new RequestOption();
    }

    /**
     * 该方法处理成功返回对象
     */
    public abstract void processSuccess(@NonNull T view, @NonNull R data);

    /**
     * 该方法处理服务器返回失败对象
     */
    public abstract void processFail(@NonNull T view, @NonNull R data);


    /**
     * 该方法处理内部错误对象
     */
    public abstract void processError(@NonNull T view, @NonNull Throwable throwable);

    @Override
    public void onSubscribe(Disposable d) {
        T mView = null;
        switch (mCurrentTag) {
            case TAG_PRESENTER:
                mView = mPresenter.getView();
                if (null != mView) {
                    // In presenter mode with no attached view the option stays null; onNext or
                    // onError create it later once a view exists.
                    mOption = onInitialize(mView);
                }
                break;
            case TAG_BASE_VIEW:
                mView = (T) mBaseView;
                mOption = onInitialize(mView);
                break;
        }
    }

    @Override
    public void onNext(R response) {
        T mView = null;
        switch (mCurrentTag) {
            case TAG_PRESENTER:
                mView = mPresenter.getView();
                if (null == mView) {
                    return;
                }
                break;
            case TAG_BASE_VIEW:
                mView = (T) mBaseView;
                break;
        }
        // Covers a delivery that arrives with no option yet, as when the view was detached at
        // subscribe time.
        if (mOption == null) {
            mOption = onInitialize(mView);
        }

        if (response == null) {
            onError(new ServerException("null server data exception!"));
            return;
        }
        // Checked before returnCode and raised as a plain RuntimeException, so onError shows no
        // toast for it but still calls processError.
        if (TextUtils.isEmpty(response.getSuccessCode())) {
            onError(new RuntimeException("Please do not return the empty successCode!"));
            return;
        }
        if (TextUtils.isEmpty(response.getReturnCode())) {
            onError(new ServerException("empty returnCode exception!"));
            return;
        }
        // Example: returnCode "C0201" against successCode "C0101" takes the fail branch, and with
        // showFailToast the toast reads "message(C0201)".
        if (TextUtils.equals(response.getReturnCode(), response.getSuccessCode())) {
            if (mOption.hideLoadingOnSuccess) {
                mView.hideLoading();
            }
            if (mOption.showSuccessToast) {
                mView.showToast(response.getMessage());
            }
            processSuccess(mView, response);
        } else {
            if (mOption.hideLoadingOnFail) {
                mView.hideLoading();
            }
            if (mOption.showFailToast) {
                mView.showToast(response.getMessage() + "(" + response.getReturnCode() + ")");
            }
            processFail(mView, response);
        }

    }

    @Override
    public void onError(Throwable e) {
        T mView = null;
        switch (mCurrentTag) {
            case TAG_PRESENTER:
                mView = mPresenter.getView();
                if (null == mView) {
                    return;
                }
                break;
            case TAG_BASE_VIEW:
                mView = (T) mBaseView;
                break;
        }
        if (mOption == null) {
            mOption = onInitialize(mView);
        }
        LogUtils.error(e);
        if (mOption.hideLoadingOnError) {
            mView.hideLoading();
        }
        if (mOption.showErrorToast) {
            // SocketTimeoutException is not a SocketException subclass, so both are listed; errors
            // of any other type get no toast here.
            if (e instanceof SocketTimeoutException || e instanceof SocketException || e instanceof UnknownHostException) {
                mView.showToast(ErrorCodes.NETWORK_ERROR_TIP);
            } else if (e instanceof ServerException) {
                mView.showToast(e.getMessage());
            }
        }
        // Runs whatever the toast and loading options say, as long as a view was found.
        processError(mView, e);
    }

    /**
     * Completion needs no handling: loading is hidden only by onNext or onError, as the option
     * allows.
     */
    @Override
    public void onComplete() {

    }


}
