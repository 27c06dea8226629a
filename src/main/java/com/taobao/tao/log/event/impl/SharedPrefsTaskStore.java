/*
 * Persists UploadTask objects as JSON strings in a private SharedPreferences file, using each
 * request's key as the entry key. load parses the stored string back, save serializes and writes
 * it, and remove deletes the entry. A key therefore holds at most one task, and a later save
 * replaces the earlier one.
 */
package com.taobao.tao.log.event.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.log.upload.request.UploadRequest;
import com.taobao.tao.log.upload.task.TaskStore;
import com.taobao.tao.log.upload.task.UploadTask;

/**
 * 本地状态持久化
 */
public class SharedPrefsTaskStore implements TaskStore {

    private static final String PREFS_NAME = "godeye_command_config";

    private final Context context;

    public SharedPrefsTaskStore(Context context) {
        this.context = context;
    }

    @Override
    public UploadTask load(UploadRequest request) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Returns null both when nothing is stored under the key and when parsing fails, so
        // callers cannot tell these cases apart.
        String json = preferences.getString(request.key, null);

        if (json != null) {
            try {
                return JSONObject.parseObject(json, UploadTask.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return null;
    }

    @Override
    public void save(UploadRequest request, UploadTask task) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // A serialization failure is printed, and nothing is written for this key.
        try {
            String json = JSONObject.toJSONString(task);
            editor.putString(request.key, json);
            // apply commits to memory at once and to disk in the background, so a load right after
            // still sees the new value.
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void remove(UploadRequest request) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Removing a key that was never saved leaves the file unchanged.
        editor.remove(request.key);
        editor.apply();
    }

}
