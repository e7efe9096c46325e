/*
 * Turns parsed shop JSON into a flat list of FilterGroupInfo, one per subclass entry under each
 * filter class, in the JSON's order, and keeps two counts. The constructor assigns filterData
 * before computing, because computeTotalAmount and buildGroups both read it. groupTotalAmount adds
 * up each class's declared subclass count, while groups comes from the actual subclass lists, so
 * the two differ if the JSON's counts disagree with its lists.
 */
package com.brinelin.imageeditlibrary.editimage.FilterShop;

import com.brinelin.imageeditlibrary.editimage.FilterShop.json.JsonFilterData;
import com.brinelin.imageeditlibrary.editimage.FilterShop.json.JsonFilterGroupData;
import com.brinelin.imageeditlibrary.editimage.FilterShop.json.JsonFilterShopData;

import java.util.ArrayList;

/**
 * @ClassName: FilterShopModel
 * @Description: 滤镜商城数据
 */
public final class FilterShopModel {

    /**
     * 解析 Json数据 后的数据
     */
    public JsonFilterShopData jsonData;

    /**
     * 滤镜文件下载地址
     */
    private String address;

    /**
     * 滤镜文件目录
     */
    private String directory;

    /**
     * 滤镜分类数据
     */
    public ArrayList<JsonFilterData> filterData;

    /**
     * 滤镜组分类数据
     */
    public ArrayList<FilterGroupInfo> groups;

    /* 滤镜分类下子类别的总数 */
    public int groupTotalAmount;
    /* 滤镜分类总数 */
    public int classTotalAmount;

    /**
     * Example: two classes declaring 3 and 5 subclasses give 8; a null or empty filterData gives
     * 0.
     */
    private int computeTotalAmount() {
        int totalAmount = 0;

        if (filterData == null || filterData.size() == 0) return totalAmount;

        int filterClassAmount = filterData.size();

        for (int index = 0; index < filterClassAmount; index++) {
            int subClassAmount = filterData.get(index).filterGroupSubClassAmount;
            totalAmount += subClassAmount;
        }

        return totalAmount;
    }


    /**
     * 构建每一个滤镜组数据
     *
     * @return ArrayList<FilterGroupInfo>
     */
    private ArrayList<FilterGroupInfo> buildGroups() {
        // Both branches create a list, so groups is never null, only possibly empty.
        ArrayList<FilterGroupInfo> groups;

        if (filterData == null || filterData.size() == 0) {
            groups = new ArrayList<FilterGroupInfo>();
        } else {
            groups = new ArrayList<FilterGroupInfo>();

            int filterClassAmount = filterData.size();

            for (int index = 0; index < filterClassAmount; index++) {
                JsonFilterData filterClassData = filterData.get(index);
                ArrayList<JsonFilterGroupData> filterGroupSubClass = filterClassData.filterGroupSubClass;

                // A class with no subclass list adds no groups, though its declared amount still
                // counts in groupTotalAmount.
                if (filterGroupSubClass != null) {
                    int subClassAmount = filterGroupSubClass.size();
                    for (int subIndex = 0; subIndex < subClassAmount; subIndex++) {
                        JsonFilterGroupData filterGroup = filterGroupSubClass.get(subIndex);

                        // downloading and enabled keep their default false.
                        FilterGroupInfo filterGroupInfo = new FilterGroupInfo();
                        /* 设置滤镜类型 */
                        filterGroupInfo.filterClass = filterClassData.filterGroupClass;
                        /* 设置子类型 */
                        filterGroupInfo.filterGroupSubclass = filterGroup.filterGroupName;
                        filterGroupInfo.localDirectory = filterGroup.filterGroupLocalDirectory;
                        filterGroupInfo.totalAmount = filterGroup.totalAmount;
                        filterGroupInfo.size = filterGroup.size;

                        groups.add(filterGroupInfo);
                    }
                }
            }
        }


        return groups;
    }


    public FilterShopModel(JsonFilterShopData jsonFilterShopData) {
        jsonData = jsonFilterShopData;

        // address and directory are private and read only by toString.
        address = jsonFilterShopData.address;
        directory = jsonFilterShopData.directory;

        filterData = jsonFilterShopData.filterData;

        // These calls rely on filterData being set just above; moving them earlier would make both
        // counts 0 and groups empty.
        groupTotalAmount = computeTotalAmount();
        classTotalAmount = (filterData == null ? 0 : filterData.size());

        groups = buildGroups();
    }


    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("FilterShopMode: ")
                .append("filterAddress").append(" - ").append(address).append(", ")
                .append("filterDirectory").append(" - ").append(directory).append(", ")
                .append("filterGroupTotalAmount").append(" - ").append(groupTotalAmount).append(", ")
                .append("filterGroupClassTotalAmount").append(" - ").append(classTotalAmount);

        if (groups != null) {
            // ArrayList's toString gives "[a, b]", with each element printed by
            // FilterGroupInfo.toString.
            stringBuilder.append(", ").append(groups.toString());
        }

        return stringBuilder.toString();
    }
}
