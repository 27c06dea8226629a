/*
 * Plain data holder for a channel's id, name and nameSpell.
 */
package com.ixrenix.android.webApp.bean;

public class ChannelEntity {

    public int    id;
    public String name;
    public String nameSpell;
}
