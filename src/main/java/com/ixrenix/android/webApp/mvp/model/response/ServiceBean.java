/*
 * Groups devices under a series name with open and selected flags, both false until set.
 */
package com.ixrenix.android.webApp.mvp.model.response;

import java.util.ArrayList;

/**
 * @Description 服务 ，原机器等
 */
public class ServiceBean {
    public String seriesName;
    public boolean isOpen;
    public boolean isSelect;
    public ArrayList<DeviceBean> devices;
}
