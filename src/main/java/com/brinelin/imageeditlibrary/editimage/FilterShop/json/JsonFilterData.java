/*
 * One filter class parsed from the store JSON, with its declared group count and its groups.
 */
package com.brinelin.imageeditlibrary.editimage.FilterShop.json;

import java.util.ArrayList;

public final class JsonFilterData {

    public String filterGroupClass;

    public int filterGroupSubClassAmount;

    public ArrayList<JsonFilterGroupData> filterGroupSubClass;
}
