/*
 * Carries the store screen's settings, a title, an earn-point switch and three colors, from Store
 * to StoreActivity inside an Intent. Builder collects the values, and build passes itself to the
 * private constructor. Parcelable lets the object travel in the Intent, with writeToParcel and the
 * Parcel constructor as the two halves of that trip.
 */
package com.jalbenex.adx.store;

import android.os.Parcel;
import android.os.Parcelable;

public class StoreOptions implements Parcelable {

    private String title;
    private boolean enableEarnPoint;
    private int colorPrimaryDark;
    private int colorPrimary;
    private int colorAccent;

    /**
     * Copies the builder's fields, so later builder calls do not change this instance.
     */
    private StoreOptions(Builder builder) {
        title = builder.title;
        enableEarnPoint = builder.enableEarnPoint;
        colorPrimary = builder.colorPrimary;
        colorPrimaryDark = builder.colorPrimaryDark;
        colorAccent = builder.colorAccent;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEnableEarnPoint() {
        return enableEarnPoint;
    }

    public int getColorPrimary() {
        return colorPrimary;
    }

    public int getColorPrimaryDark() {
        return colorPrimaryDark;
    }

    public int getColorAccent() {
        return colorAccent;
    }

    /**
     * Leaves every field at its default: a null title, false, and color 0, which is fully
     * transparent.
     */
    public StoreOptions() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor exactly. Swapping two writeInt
        // calls would swap the colors on the receiving side.
        dest.writeString(this.title);
        // The flag travels as a byte, 1 for true and 0 for false, and reading treats any nonzero
        // byte as true.
        dest.writeByte(this.enableEarnPoint ? (byte) 1 : (byte) 0);
        dest.writeInt(this.colorPrimary);
        dest.writeInt(this.colorPrimaryDark);
        dest.writeInt(this.colorAccent);
    }

    protected StoreOptions(Parcel in) {
        this.title = in.readString();
        this.enableEarnPoint = in.readByte() != 0;
        this.colorPrimary = in.readInt();
        this.colorPrimaryDark = in.readInt();
        this.colorAccent = in.readInt();
    }

    public static final Parcelable.Creator<StoreOptions> CREATOR = new Parcelable.Creator<StoreOptions>() {
        public StoreOptions createFromParcel(Parcel source) {
            return new StoreOptions(source);
        }

        public StoreOptions[] newArray(int size) {
            return new StoreOptions[size];
        }
    };


    /**
     * Unset fields keep their Java defaults, so a color that is never set is 0.
     */
    public static class Builder {

        private String title;
        private boolean enableEarnPoint;
        private int colorPrimaryDark;
        private int colorPrimary;
        private int colorAccent;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setEnableEarnPoint(boolean enable) {
            this.enableEarnPoint = enable;
            return this;
        }

        public Builder setColorPrimaryDark(int color) {
            this.colorPrimaryDark = color;
            return this;
        }

        public Builder setColorPrimary(int color) {
            this.colorPrimary = color;
            return this;
        }

        public Builder setColorAccent(int color) {
            this.colorAccent = color;
            return this;
        }

        public StoreOptions build() {
            return new StoreOptions(this);
        }
    }
}
