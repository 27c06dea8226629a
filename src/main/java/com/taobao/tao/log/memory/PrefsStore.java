/*
 * Reads, writes and removes one string per upload request in a named private SharedPreferences
 * file, keyed by the request's key field. Writes use apply, so they reach disk asynchronously but
 * later reads in the same process already see them.
 */
package com.taobao.tao.log.memory;

import android.content.Context;
import android.content.SharedPreferences;

import com.taobao.tao.log.upload.request.UploadRequest;

public class PrefsStore {
    private final String prefsName;

    private final Context context;

    public PrefsStore(Context context, String prefsName) {
        this.prefsName = prefsName;
        this.context = context;
    }

    public String getValue(UploadRequest uploadRequest) {
        // Returns null when nothing is stored for the key.
        return this.context.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE).getString(uploadRequest.key, null);
    }

    public void putValue(UploadRequest uploadRequest, String value) {
        SharedPreferences preferences = this.context.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(uploadRequest.key, value);
        editor.apply();
    }

    public void removeValue(UploadRequest uploadRequest) {
        SharedPreferences preferences = this.context.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(uploadRequest.key);
        // Removing a missing key leaves the file as it was.
        editor.apply();
    }
}
