/*
 * Plain holder for an image id, a name and a sizes string.
 */
package com.ixrenix.android.webApp.bean;

public class PhoneSystemBean {
    public int    image;
    public String name;
    public String sizes;
}
