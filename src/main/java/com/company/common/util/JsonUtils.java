/*
 * Gson and org.json helpers around one shared Gson instance: typed conversion that returns null
 * instead of throwing, flattening of string values through a KeyValueCallback, and a
 * case-insensitive depth-first lookup of one key. jsonToMap builds on parseJson, and the String
 * getString overloads parse once and delegate to the JSONObject search.
 */
package com.company.common.util;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    private static Gson gson = new Gson();

    public static String toJson(Object src) {
        return gson.toJson(src);
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return fromJson(json, classOfT, gson);
    }

    public static <T> T fromJson(String json, Class<T> classOfT, Gson gson) {
        // A null Gson falls back to the shared instance; malformed JSON or any other parse failure
        // yields null rather than an exception.
        if (gson == null) {
            gson = JsonUtils.gson;
        }
        T t = null;
        try {
            t = gson.fromJson(json, classOfT);
        } catch (Exception e) {
        }
        return t;
    }

    public static <T> T fromJson(String json, Type typeOfT) {
        return fromJson(json, typeOfT, gson);
    }

    public static <T> T fromJson(String json, Type typeOfT, Gson gson) {
        if (gson == null) {
            gson = JsonUtils.gson;
        }
        T t = null;
        try {
            t = gson.fromJson(json, typeOfT);
        } catch (Exception e) {
        }
        return t;
    }

    public interface KeyValueCallback {
        void onKeyValue(String key, String value);
    }

    /**
     * Only String values reach the callback; numbers, booleans, arrays and JSON null are skipped,
     * and nested objects are entered only when recursive is true.
     */
    @SuppressWarnings("WeakerAccess")
    public static void parseJsonObject(JSONObject jsonObject, KeyValueCallback callback, boolean recursive) {
        if (null == jsonObject || null == callback) return;
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            // A JSONException on one key skips only that key, and iteration goes on.
            try {
                String key = iterator.next();
                Object json = jsonObject.get(key);
                if (json instanceof String) {
                    callback.onKeyValue(key, (String) json);
                } else if (json instanceof JSONObject) {
                    if (recursive) {
                        parseJsonObject((JSONObject) json, callback, true);
                    }
                }
            } catch (JSONException ignore) {
            }
        }
    }

    public static void parseJson(String json, KeyValueCallback callback) {
        // Empty input, a null callback or text that is not a JSON object produces no callbacks and
        // no error.
        if (TextUtils.isEmpty(json) || null == callback) return;
        try {
            JSONObject root = new JSONObject(json);
            parseJsonObject(root, callback, false);
        } catch (JSONException ignore) {
        }
    }

    public static void parseJsonRecursive(String json, KeyValueCallback callback) {
        if (TextUtils.isEmpty(json) || null == callback) return;
        try {
            JSONObject root = new JSONObject(json);
            parseJsonObject(root, callback, true);
        } catch (JSONException ignore) {
        }
    }

    /**
     * For a Map static type this overload wins over toJson(Object); a null map gives "" where the
     * Object version would give Gson's "null".
     */
    public static String toJson(Map<String, String> obj) {
        if (obj == null) return "";
        return gson.toJson(obj);
    }

    public static <T> T fromMap(Map<String, String> map, Class<T> domainClass) {
        if (map == null) return null;
        // Round-trips the map through JSON text; unlike fromJson, exceptions from Gson reach the
        // caller here.
        String json = gson.toJson(map);
        return gson.fromJson(json, domainClass);
    }

    public static Map<String, String> jsonToMap(String json) {
        // Only top-level string values are kept: {"a":"1","b":2,"c":{"d":"x"}} gives {a=1}.
        final Map<String, String> head = new HashMap<>();
        parseJson(json, new KeyValueCallback() {
            @Override
            public void onKeyValue(String key, String value) {
                head.put(key, value);
            }
        });
        return head;
    }

    //递归查找json指定节点数据
    public static String getString(String json, String key) {
        return getString(json, key, null);
    }

    public static String getString(String json, String key, String defaultValue) {
        // An empty json or key, or text that is not a JSON object, returns defaultValue.
        if (TextUtils.isEmpty(json) || TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            return getString(jsonObject, key, defaultValue);
        } catch (JSONException ignore) {
        }
        return defaultValue;
    }

    //递归查找json指定节点数据
    public static String getString(JSONObject json, String key) {
        return getString(json, key, null);
    }

    public static String getString(JSONObject json, String key, String defaultValue) {
        if (json == null || TextUtils.isEmpty(key)) return defaultValue;
        // Searches depth first in the object's key order: a key matching at this level returns
        // String.valueOf its value, so 5 becomes "5"; otherwise a nested object is searched before
        // later keys, and arrays are never entered.
        Iterator<String> iterator = json.keys();
        while (iterator.hasNext()) {
            String k = iterator.next();
            Object item = json.opt(k);
            if (null == item) continue;
            // Matching ignores case: key "TOKEN" finds "x" in {"data":{"token":"x"}}.
            if (k.equalsIgnoreCase(key)) return String.valueOf(item);
            if (item instanceof JSONObject) {
                // The nested search uses a null default, so a miss or an empty string there moves
                // on to the next key instead of returning.
                String target = getString((JSONObject) item, key, null);
                if (!TextUtils.isEmpty(target)) return target;
            }
        }
        return defaultValue;
    }
}
