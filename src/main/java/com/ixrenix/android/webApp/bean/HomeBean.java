/*
 * Pairs a type id with a name, and the constructor sets both.
 */
package com.ixrenix.android.webApp.bean;

public class HomeBean {
    public int    typeId;
    public String name;

    public HomeBean(int typeId, String name) {
        this.typeId = typeId;
        this.name = name;
    }
}
