/*
 * Reads the filter store description bundled in the app's assets and turns it into a
 * JsonFilterShopData. That object holds an address, a directory and a list of filter classes, and
 * each class holds its groups. load copies the whole asset into memory and decodes it as UTF-8
 * text. It then hands the resulting JSONObject to parse, which builds the objects in the order the
 * JSON lists them.
 */
package com.brinelin.imageeditlibrary.editimage.FilterShop;

import android.content.Context;

import com.brinelin.imageeditlibrary.editimage.FilterShop.json.JsonFilterData;
import com.brinelin.imageeditlibrary.editimage.FilterShop.json.JsonFilterGroupData;
import com.brinelin.imageeditlibrary.editimage.FilterShop.json.JsonFilterShopData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * @ClassName: FilterShopDataLoader
 * @Description: 读取应用自带的滤镜商城JSON数据
 */
public final class FilterShopDataLoader {

    public static final String ASSET_NAME = "filter_shop.json";

    public static JsonFilterShopData load(Context context) {
        try {
            // Any read or parse failure is rethrown as an unchecked exception. Callers therefore
            // get either a complete shop or an exception, never a partly filled one.
            InputStream in = context.getAssets().open(ASSET_NAME);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                in.close();
            }
            // Decoding only after the whole asset is buffered keeps a multi-byte UTF-8 character
            // from being split between two 4 KB chunks.
            return parse(new JSONObject(out.toString("UTF-8")));
        } catch (IOException | JSONException e) {
            throw new RuntimeException("Cannot read " + ASSET_NAME, e);
        }
    }

    private static JsonFilterShopData parse(JSONObject json) throws JSONException {
        JsonFilterShopData shopData = new JsonFilterShopData();
        // address and directory are optional and become empty strings when missing. Every other
        // key is required: getString, getInt and getJSONArray throw JSONException for a missing or
        // mistyped key, and load turns that into a RuntimeException.
        shopData.address = json.optString("address");
        shopData.directory = json.optString("directory");
        shopData.filterData = new ArrayList<JsonFilterData>();
        JSONArray classes = json.getJSONArray("filterData");
        for (int i = 0; i < classes.length(); i++) {
            JSONObject classJson = classes.getJSONObject(i);
            JsonFilterData filterData = new JsonFilterData();
            filterData.filterGroupClass = classJson.getString("filterGroupClass");
            // The declared sub-class count is stored as given and is not compared with the length
            // of the filterGroupSubClass array.
            filterData.filterGroupSubClassAmount = classJson.getInt("filterGroupSubClassAmount");
            filterData.filterGroupSubClass = new ArrayList<JsonFilterGroupData>();
            JSONArray groups = classJson.getJSONArray("filterGroupSubClass");
            for (int j = 0; j < groups.length(); j++) {
                JSONObject groupJson = groups.getJSONObject(j);
                JsonFilterGroupData group = new JsonFilterGroupData();
                group.filterGroupName = groupJson.getString("filterGroupName");
                group.filterGroupLocalDirectory = groupJson.getString("filterGroupLocalDirectory");
                group.totalAmount = groupJson.getInt("totalAmount");
                group.size = groupJson.getString("size");
                filterData.filterGroupSubClass.add(group);
            }
            shopData.filterData.add(filterData);
        }
        return shopData;
    }
}
