/*
 * Mutable record for one downloadable filter group: its class and subclass names, the directory
 * name it is stored under, its file count, its size text and two flags; toString prints every
 * field but the flags.
 */
package com.brinelin.imageeditlibrary.editimage.FilterShop;

/**
 * @ClassName: FilterGroupInfo
 * @Description: 每一类滤镜的数据bean
 */
public final class FilterGroupInfo {

    public int totalAmount;

    /**
     * Text such as "12.5M"; the shop activity reads the number before the first "M" as megabytes.
     */
    public String size;

    public String filterClass;

    public String filterGroupSubclass;


    public String localDirectory;

    /**
     * The shop activity sets this while a download is offered, running or failed.
     */
    public boolean downloading = false;

    public boolean enabled = false;


    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("FilterGroupInfo")
                .append("[  ").append("filterClass").append(": ").append(filterClass)
                .append(" filterGroupSubclass").append(": ").append(filterGroupSubclass)
                .append(" localDirectory").append(": ").append(localDirectory)
                .append(" totalAmount").append(": ").append(totalAmount)
                .append(" size").append(": ").append(size)
                .append(" ]");

        return sb.toString();
    }
}
