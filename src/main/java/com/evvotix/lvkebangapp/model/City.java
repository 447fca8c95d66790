/*
 * Area record with an id and a name, plus string coordinates. AppContext.getLocation fills only
 * lng and lat, leaving areaId and areaName null. parse hands the bytes to FileUtils.readBytes and
 * its result to JsonUtil.jsonToObject for City.
 */
package com.evvotix.lvkebangapp.model;

import com.evvotix.lvkebangapp.utils.FileUtils;
import com.evvotix.lvkebangapp.utils.JsonUtil;

/**
 * 地区（省、市）实体类；定位时只填经纬度
 */
public class City extends BasePo {

    private String areaId;
    private String areaName;
    private String lng;
    private String lat;

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public static City parse(byte[] bs) {
        // The cast relies on jsonToObject producing a City for City.class.
        return (City) JsonUtil.jsonToObject(FileUtils.readBytes(bs), City.class);
    }
}
