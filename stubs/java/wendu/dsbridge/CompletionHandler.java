package wendu.dsbridge;

/**
 * Stand-in for DSBridge's CompletionHandler (not served): how a page-callable method with an asynchronous answer
 * answers the page, once for good ({@link #complete}) or with more to come ({@link #setProgressData}).
 */
public interface CompletionHandler<T> {

    void complete(T value);

    void setProgressData(T value);
}
