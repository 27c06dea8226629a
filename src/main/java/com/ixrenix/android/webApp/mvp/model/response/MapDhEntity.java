/*
 * Private fields behind getters and setters describe a map entry: either a name with a status
 * flag, or a name with a destination address and start and end LatLng points from the Baidu map
 * SDK.
 */
package com.ixrenix.android.webApp.mvp.model.response;

import com.baidu.mapapi.model.LatLng;

public class MapDhEntity {
    /**
     * mapname : 百度地图
     * mapstatus : true
     */
    private String mapName;

    private String mapAddress;
    private LatLng ptStart;
    private LatLng ptEnd;

    /**
     * Stays false when the no-arg or route constructor is used.
     */
    private boolean mapStatus;

    /**
     * Status constructor: mapAddress, ptStart and ptEnd are left null.
     */
    public MapDhEntity(String mapName, boolean mapStatus) {
        this.mapName = mapName;
        this.mapStatus = mapStatus;
    }

    public MapDhEntity() {
    }

    /**
     * Route constructor: mapStatus stays false and the points are stored as given, which may
     * include null.
     */
    public MapDhEntity(String mapName, String mapAddress, LatLng ptStart, LatLng ptEnd) {
        this.mapName = mapName;
        this.mapAddress = mapAddress;
        this.ptStart = ptStart;
        this.ptEnd = ptEnd;
    }

    public String getMapName() {
        return mapName;
    }

    public void setMapName(String mapName) {
        this.mapName = mapName;
    }

    public boolean getMapStatus() {
        return mapStatus;
    }

    public void setMapStatus(boolean mapStatus) {
        this.mapStatus = mapStatus;
    }

    public String getMapAddress() {
        return mapAddress;
    }

    public void setMapAddress(String mapAddress) {
        this.mapAddress = mapAddress;
    }

    public LatLng getPtStart() {
        return ptStart;
    }

    public void setPtStart(LatLng ptStart) {
        this.ptStart = ptStart;
    }

    public LatLng getPtEnd() {
        return ptEnd;
    }

    public void setPtEnd(LatLng ptEnd) {
        this.ptEnd = ptEnd;
    }
}
