package wendu.dsbridge;

/**
 * Stand-in for DSBridge's OnReturnValue (not served): receives what the page's handler returned to
 * {@link DWebView#callHandler}.
 */
public interface OnReturnValue<T> {

    void onValue(T value);
}
