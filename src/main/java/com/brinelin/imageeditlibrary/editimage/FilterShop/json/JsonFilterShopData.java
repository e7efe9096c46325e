/*
 * Root of the parsed filter store JSON: address, directory and filter classes.
 */
package com.brinelin.imageeditlibrary.editimage.FilterShop.json;

import java.util.ArrayList;

public final class JsonFilterShopData {

    public String address;

    public String directory;

    public ArrayList<JsonFilterData> filterData;
}
