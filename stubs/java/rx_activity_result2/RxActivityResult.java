package rx_activity_result2;

import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Stand-in for RxActivityResult (com.github.VictorAlbertos:RxActivityResult, not served): starts an activity for
 * result through the activity's ActivityResultRegistry and emits the result.
 */
public final class RxActivityResult {
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private RxActivityResult() {
    }

    public static <T extends ComponentActivity> Builder<T> on(T activity) {
        return new Builder<>(activity);
    }

    public static final class Builder<T extends ComponentActivity> {
        private final T activity;

        Builder(T activity) {
            this.activity = activity;
        }

        /**
         * Starts the intent when subscribed; emits its result once the started activity returns.
         */
        public Observable<Result<T>> startIntent(final Intent intent) {
            return Observable.create(new ObservableOnSubscribe<Result<T>>() {
                @Override
                public void subscribe(final ObservableEmitter<Result<T>> emitter) {
                    final ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
                    ActivityResultLauncher<Intent> start = activity.getActivityResultRegistry().register(
                            "RxActivityResult#" + NEXT_KEY.getAndIncrement(),
                            new ActivityResultContracts.StartActivityForResult(),
                            new ActivityResultCallback<ActivityResult>() {
                                @Override
                                public void onActivityResult(ActivityResult result) {
                                    launcher[0].unregister();
                                    // The Result is built from the activity given to on(), even if
                                    // it has been recreated since; RxActivityResult itself hands
                                    // back the current instance.
                                    emitter.onNext(new Result<>(activity, result.getResultCode(), result.getData()));
                                    emitter.onComplete();
                                }
                            });
                    launcher[0] = start;
                    start.launch(intent);
                }
            });
        }
    }
}
