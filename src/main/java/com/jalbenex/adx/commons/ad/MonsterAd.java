/*
 * Holds one ad parsed from the server's JSON and carries it between components as a Parcelable.
 * The JSON constructor fills the fields, while writeToParcel and the Parcel constructor copy all
 * ten of them in one fixed order. goPlayStore opens the app's store page built from the package
 * name.
 */
package com.jalbenex.adx.commons.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One in-house ad, as the ads server sends it: title, description, icon and banner (image URLs),
 * link, color ("#RRGGBB"), call_action, package_name, rate (a decimal such as "4.5") and
 * rate_count. An ad without a title or a package name is refused.
 */
public class MonsterAd implements Parcelable {
    private String title;
    private String description;
    private String icon;
    private String banner;
    private String link;
    private String color;
    private String callAction;
    private String packageName;
    private String rate;
    private String rateCount;

    /**
     * Throws JSONException when title or package_name is missing; every other field falls back to
     * a default instead.
     */
    public MonsterAd(JSONObject json) throws JSONException {
        title = json.getString("title");
        // package_name is read before link because link's default is built from it: package_name
        // "com.example.game" gives a store URL ending in id=com.example.game.
        packageName = json.getString("package_name");
        // A missing description, icon or banner becomes an empty string, not null.
        description = json.optString("description");
        icon = json.optString("icon");
        banner = json.optString("banner");
        link = json.optString("link", "https://play.google.com/store/apps/details?id=" + packageName);
        color = json.optString("color", "#000000");
        callAction = json.optString("call_action", "Install");
        rate = json.optString("rate", "5");
        rateCount = json.optString("rate_count", "0");
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one order without
     * the other shifts values into the wrong fields.
     */
    protected MonsterAd(Parcel in) {
        title = in.readString();
        description = in.readString();
        icon = in.readString();
        banner = in.readString();
        link = in.readString();
        color = in.readString();
        callAction = in.readString();
        packageName = in.readString();
        rate = in.readString();
        rateCount = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(icon);
        dest.writeString(banner);
        dest.writeString(link);
        dest.writeString(color);
        dest.writeString(callAction);
        dest.writeString(packageName);
        dest.writeString(rate);
        dest.writeString(rateCount);
    }

    @Override
    public int describeContents() {
        // The contents hold no file descriptors, so no special flags are reported.
        return 0;
    }

    /**
     * Android rebuilds the ad from a Parcel through this public static CREATOR field.
     */
    public static final Creator<MonsterAd> CREATOR = new Creator<MonsterAd>() {
        @Override
        public MonsterAd createFromParcel(Parcel in) {
            return new MonsterAd(in);
        }

        @Override
        public MonsterAd[] newArray(int size) {
            return new MonsterAd[size];
        }
    };

    /**
     * Opens the app's page on Google Play (the Play app takes this link when installed).
     */
    public void goPlayStore(Context context) {
        // The URL is built from the package name, not from the ad's link field, so a custom link
        // is not what opens here.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        // Starting an activity from a context that is not an activity needs the new-task flag, or
        // startActivity throws.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public String getBanner() {
        return banner;
    }

    public String getLink() {
        return link;
    }

    public String getColor() {
        return color;
    }

    public String getCallAction() {
        return callAction;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getRate() {
        return rate;
    }

    /** The rate as stars; a rate that is not a number gives none. */
    public float getRating() {
        // For example "4.5" gives 4.5f, while "" or "n/a" gives 0.
        try {
            return Float.parseFloat(rate);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getRateCount() {
        return rateCount;
    }
}
