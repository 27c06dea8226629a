/*
 * Pairs a name with an image id; the constructor takes imgId as its first argument.
 */
package com.ixrenix.android.webApp.bean;

public class ShareBean {
    public String name;
    public int    imgId;

    public ShareBean(int imgId, String name) {
        this.name = name;
        this.imgId = imgId;
    }
}
