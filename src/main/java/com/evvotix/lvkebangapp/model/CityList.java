/*
 * Turns a byte array of JSON into a list of City. parseSimpleList decodes the bytes with
 * FileUtils.readBytes, asks JsonUtil.jsonToList for a List<City>, and returns the result only if
 * it is an ArrayList. An instance itself carries no items, because getList returns null.
 */
package com.evvotix.lvkebangapp.model;

import com.google.gson.reflect.TypeToken;
import com.evvotix.lvkebangapp.utils.FileUtils;
import com.evvotix.lvkebangapp.utils.JsonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CityList extends Entity implements ListEntity {
    @Override
    public List<?> getList() {
        return null;
    }

    public static ArrayList<City> parseSimpleList(byte[] datas) {
        ArrayList<City> list = null;
        String jsonStr = FileUtils.readBytes(datas);

        // The anonymous TypeToken subclass keeps the City element type at runtime; List.class
        // alone would lose it.
        Type listType = new TypeToken<List<City>>() {
        }.getType();
        Object object = JsonUtil.jsonToList(jsonStr, listType);
        // Any null or non-ArrayList result leaves list null, and null is returned.
        if (object != null && object instanceof ArrayList) {
            list = (ArrayList<City>) object;
        }

        return list;
    }
}
