/*
 * One group of the store JSON: its name, local directory, total count and size text.
 */
package com.brinelin.imageeditlibrary.editimage.FilterShop.json;

public final class JsonFilterGroupData {

    public String filterGroupName;

    public String filterGroupLocalDirectory;

    public int totalAmount;

    /* "<megabytes>M" */
    public String size;
}
