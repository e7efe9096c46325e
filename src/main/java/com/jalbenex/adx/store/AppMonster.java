/*
 * A plain mutable holder for one store app, filled through setters. Size and point can be set but
 * have no getters here, so only title, icon, link, package name and the installed flag can be read
 * back.
 */
package com.jalbenex.adx.store;

/**
 * One app of the store's list, as the ads server sends it.
 */
public class AppMonster {
    private String title;
    private String icon;
    private String link;
    private String packageName;
    private String size;
    private int point;
    /**
     * Starts false until setInstalled is called; nothing here checks the device.
     */
    private boolean installed;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }
}
