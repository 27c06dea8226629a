/*
 * Gathers query parameters in order and joins them onto a base URL when toString is called.
 */
package com.company.common.util;

import android.net.Uri;

/**
 * 拼接带参数的链接：UrlBuilder.create().baseUrl(url).param(key, value).toString()
 */
public class UrlBuilder {
    private String baseUrl = "";
    private final StringBuilder query = new StringBuilder();

    public static UrlBuilder create() {
        return new UrlBuilder();
    }

    public UrlBuilder baseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    /**
     * 追加参数，值经过 URL 编码
     */
    public UrlBuilder param(String key, Object value) {
        // The first parameter gets no separator. The key is appended as given, only the value is
        // encoded, and a null value becomes "null".
        query.append(query.length() == 0 ? "" : "&").append(key).append('=').append(Uri.encode(String.valueOf(value)));
        return this;
    }

    @Override
    public String toString() {
        if (query.length() == 0) {
            return baseUrl;
        }
        // Uses & when the base already contains ?: base a?x=1 with param y=2 gives a?x=1&y=2. With
        // no parameters the base is returned unchanged.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + query;
    }
}
