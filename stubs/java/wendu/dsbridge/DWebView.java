package wendu.dsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for DSBridge's DWebView (not served): a WebView whose page calls the {@link JavascriptInterface} methods of
 * the objects given to {@link #addJavascriptObject}, and which calls the page's handlers with {@link #callHandler}.
 * The page reaches the app through the "_dsbridge" interface's {@link #call}; the page's own script does not run on the
 * JVM, so there {@link #call} is where a page's call enters.
 */
public class DWebView extends WebView {

    private final Map<String, Object> javascriptObjects = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public DWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this, "_dsbridge");
    }

    /**
     * @param namespace the prefix the page writes before the method name ("namespace.method"); null for none
     */
    public void addJavascriptObject(Object object, String namespace) {
        javascriptObjects.put(namespace == null ? "" : namespace, object);
    }

    /**
     * The page's call of an app method.
     *
     * @param method   "method", or "namespace.method" for an object added under a namespace
     * @param args     JSON text of the argument
     * @param callback name of the page function that receives the answers of a method taking a CompletionHandler,
     *                 called as callback(value, complete)
     * @return JSON text of what the method returned; null for a method taking a CompletionHandler or none found
     */
    @JavascriptInterface
    public String call(String method, String args, final String callback) {
        int dot = method.lastIndexOf('.');
        Object target = javascriptObjects.get(dot < 0 ? "" : method.substring(0, dot));
        if (target == null) {
            return null;
        }
        try {
            Object arg = args == null || args.isEmpty() ? null : new JSONTokener(args).nextValue();
            for (Method m : target.getClass().getMethods()) {
                if (!m.getName().equals(method.substring(dot + 1)) || !m.isAnnotationPresent(JavascriptInterface.class)) {
                    continue;
                }
                if (m.getParameterTypes().length == 1) {
                    return toJson(m.invoke(target, arg));
                }
                m.invoke(target, arg, new CompletionHandler<Object>() {
                    @Override
                    public void complete(Object value) {
                        answer(callback, value, true);
                    }

                    @Override
                    public void setProgressData(Object value) {
                        answer(callback, value, false);
                    }
                });
                return null;
            }
            return null;
        } catch (JSONException | IllegalAccessException e) {
            throw new IllegalArgumentException(method + "(" + args + ")", e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(method, e.getCause());
        }
    }

    /**
     * Calls the page's function named method with args; what it returns reaches handler as a JSONObject, JSONArray,
     * String, Integer, Long, Double, Boolean or null.
     */
    public <T> void callHandler(String method, Object[] args, final OnReturnValue<T> handler) {
        JSONArray list = new JSONArray();
        if (args != null) {
            for (Object arg : args) {
                list.put(JSONObject.wrap(arg));
            }
        }
        evaluateJavascript(method + ".apply(null," + list + ")", new ValueCallback<String>() {
            @SuppressWarnings("unchecked")
            @Override
            public void onReceiveValue(String value) {
                try {
                    Object v = value == null ? null : new JSONTokener(value).nextValue();
                    handler.onValue((T) (v == JSONObject.NULL ? null : v));
                } catch (JSONException e) {
                    throw new IllegalArgumentException(value, e);
                }
            }
        });
    }

    private void answer(String callback, Object value, boolean complete) {
        if (callback == null) {
            return;
        }
        final String js = callback + "(" + toJson(value) + "," + complete + ")";
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(js, null);
            }
        });
    }

    private static String toJson(Object value) {
        Object v = JSONObject.wrap(value);
        return v instanceof String ? JSONObject.quote((String) v) : String.valueOf(v);
    }
}
