/*
 * Base request identified by a key, which SharedPrefsTaskStore uses as its storage key. Every hook
 * returns null by default, and a subclass picks how TaskRegistry.deliver treats it by overriding
 * getListener or both action getters.
 */
package com.taobao.tao.log.upload.request;

import com.taobao.tao.log.upload.task.TaskListener;

public abstract class UploadRequest {

    public String key;
    public String uploadPath;

    protected UploadRequest(String key) {
        this.key = key;
    }

    /**
     * 1， 生产者
     */
    public TaskListener getListener() {
        return null;
    }

    public String getCategory() {
        return null;
    }

    public String getSubCategory() {
        return null;
    }

    /**
     * 开始时执行的动作
     */
    public UploadListener.Action getStartAction() {
        return null;
    }

    /**
     * 结束时执行的动作
     */
    public UploadListener.Action getEndAction() {
        return null;
    }

}
