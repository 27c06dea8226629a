/*
 * Tests how RequestObserver routes an RxJava response to processSuccess, processFail or
 * processError, and what it toasts. Routing depends on the attached view and on the response's
 * return code. Stub responses carry a fixed message and the success code "200", so any other code
 * goes to processFail with a toast of message and code. Each observer forces showFailToast on. The
 * presenter's attached view decides whether anything is routed at all, and a subscriber created
 * before attach still reaches a view attached later.
 */
package com.company.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.company.common.base.AppContext;
import com.company.common.base.BaseActivity;
import com.company.common.base.Presenter;
import com.company.common.constant.ErrorCodes;
import com.company.common.net.model.ResponseData;
import com.company.common.net.observer.RequestObserver;
import com.company.common.net.observer.RequestOption;
import com.company.common.net.observer.ServerException;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class RequestObserverTest {
    private final BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    private final Presenter<BaseActivity> presenter = new Presenter<>();
    private final List<String> calls = new ArrayList<>();

    /**
     * Builds a response whose return code is the argument, with a fixed message and success code.
     * Code "200" means success, while "500" gives the toast "库存不足(500)".
     */
    private static ResponseData response(final String code) {
        return new ResponseData() {
            public String getMessage() {
                return "库存不足";
            }

            public String getReturnCode() {
                return code;
            }

            public String getSuccessCode() {
                return "200";
            }
        };
    }

    private RequestObserver<BaseActivity, ResponseData> observer() {
        return new RequestObserver<BaseActivity, ResponseData>(presenter) {
            @Override
            public RequestOption onInitialize(BaseActivity view) {
                // Starts from the default options and turns on only the failure toast, which the
                // toast checks below rely on.
                RequestOption option = super.onInitialize(view);
                option.showFailToast = true;
                return option;
            }

            public void processSuccess(BaseActivity view, ResponseData data) {
                calls.add("success");
            }

            public void processFail(BaseActivity view, ResponseData data) {
                calls.add("fail");
            }

            public void processError(BaseActivity view, Throwable throwable) {
                calls.add("error");
            }
        };
    }

    /**
     * Clears the calls, subscribes a fresh observer and drains the main looper, so any callback
     * posted there has run before the asserts.
     */
    private void request(Observable<ResponseData> source) {
        calls.clear();
        source.subscribe(observer());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void successCodeHidesLoadingAndReachesSuccess() throws InterruptedException {
        presenter.attachView(activity);
        activity.showLoading();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Delivery through the activity's schedulers may not be immediate. The loop waits up to 50
        // rounds of 20 ms, idling the main looper, until a call arrives.
        Observable.just(response("200")).compose(activity.<ResponseData>applySchedulers()).subscribe(observer());
        for (int i = 0; i < 50 && calls.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[success]", calls.toString());
        // Success is also expected to hide the loading dialog that was shown before the request.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void otherCodesAndErrorsAreRoutedAndToasted() {
        presenter.attachView(activity);
        request(Observable.just(response("500")));
        assertEquals("[fail]", calls.toString());
        assertEquals("库存不足(500)", ShadowToast.getTextOfLatestToast());
        request(Observable.<ResponseData>error(new ServerException("服务器错误")));
        assertEquals("[error]", calls.toString());
        assertEquals("服务器错误", ShadowToast.getTextOfLatestToast());
        // A timeout is expected to toast the shared network error tip rather than any text from
        // the exception.
        request(Observable.<ResponseData>error(new SocketTimeoutException()));
        assertEquals(ErrorCodes.NETWORK_ERROR_TIP, ShadowToast.getTextOfLatestToast());
        // An empty code is routed to processError, not processFail.
        request(Observable.just(response("")));
        assertEquals("[error]", calls.toString());
    }

    @Test
    public void viewAttachedAfterSubscribingGetsTheResponse() {
        // Subjects let the test subscribe first and emit later, after attachView has run.
        PublishSubject<ResponseData> answer = PublishSubject.create();
        PublishSubject<ResponseData> failure = PublishSubject.create();
        answer.subscribe(observer());
        failure.subscribe(observer());
        presenter.attachView(activity);
        answer.onNext(response("500"));
        assertEquals("库存不足(500)", ShadowToast.getTextOfLatestToast());
        failure.onError(new ServerException("服务器错误"));
        assertEquals("[fail, error]", calls.toString());
    }

    @Test
    public void nothingIsRoutedOnceTheViewIsDetached() {
        presenter.attachView(activity);
        presenter.detachView();
        // After detachView, no callback runs, even for a success code.
        request(Observable.just(response("200")));
        assertTrue(calls.isEmpty());
    }
}
