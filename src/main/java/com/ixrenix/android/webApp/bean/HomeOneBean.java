/*
 * Holds an int image id, a name and a URL, and the constructor sets all three.
 */
package com.ixrenix.android.webApp.bean;

public class HomeOneBean {
    public HomeOneBean(int imgId, String name, String url) {
        this.imgId = imgId;
        this.name = name;
        this.url = url;
    }

    public int imgId;
    public String name;
    public String url;
}
