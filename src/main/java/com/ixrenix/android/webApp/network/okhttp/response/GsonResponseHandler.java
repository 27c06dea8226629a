/*
 * Base for callbacks that get the response as a typed object T, with a progress hook that does
 * nothing; T is captured once at construction and read back through getType.
 */
package com.ixrenix.android.webApp.network.okhttp.response;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 处理json格式
 */
public abstract class GsonResponseHandler<T> implements IResponseHandler {

    Type mType;

    public GsonResponseHandler() {
        // For an anonymous subclass such as new GsonResponseHandler<User>(){}, this gives User; a
        // subclass with no type argument has a plain Class here and is rejected.
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        mType = $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }

    public final Type getType() {
        return mType;
    }

    @Override
    public void onProgress(long currentBytes, long totalBytes) {

    }

    public abstract void onSuccess(int statuCode, T response);
}
