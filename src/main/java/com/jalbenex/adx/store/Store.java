/*
 * Lets a host app configure and open the store screen. Builder collects a title, an earn-point
 * switch and three colors, starting from a blue palette. build copies them into a StoreOptions,
 * and show hands that and the builder's context to StoreActivity.launch.
 */
package com.jalbenex.adx.store;

import android.content.Context;
import android.graphics.Color;

public class Store {

    private StoreOptions storeOptions;
    /**
     * The context given to the Builder. show starts the activity from it, and launch adds a
     * new-task flag when it is not an Activity.
     */
    private Context context;

    private Store(Context context, StoreOptions storeOptions) {
        this.context = context;
        this.storeOptions = storeOptions;
    }

    public void show() {
        StoreActivity.launch(context, storeOptions);
    }

    public static class Builder {

        private Context context;
        /**
         * The title defaults to Store, and enableEarnPoint defaults to false unless it is set.
         */
        private String title = "Store";
        private boolean enableEarnPoint;
        private int colorPrimaryDark;
        private int colorPrimary;
        private int colorAccent;

        public Builder(Context context) {
            this.context = context;
            colorPrimaryDark = Color.parseColor("#303f9f");
            colorPrimary = Color.parseColor("#3f51b5");
            colorAccent = Color.parseColor("#448aff");
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setEnableEarnPoint(boolean enableEarnPoint) {
            this.enableEarnPoint = enableEarnPoint;
            return this;
        }

        public Builder setColorPrimaryDark(int colorPrimaryDark) {
            this.colorPrimaryDark = colorPrimaryDark;
            return this;
        }

        public Builder setColorPrimary(int colorPrimary) {
            this.colorPrimary = colorPrimary;
            return this;
        }

        public Builder setColorAccent(int colorAccent) {
            this.colorAccent = colorAccent;
            return this;
        }

        /**
         * Each call makes a fresh StoreOptions, so changing the builder later does not alter a
         * Store already built.
         */
        public Store build() {
            StoreOptions storeOptions = new StoreOptions.Builder()
                    .setTitle(title)
                    .setEnableEarnPoint(enableEarnPoint)
                    .setColorPrimary(colorPrimary)
                    .setColorPrimaryDark(colorPrimaryDark)
                    .setColorAccent(colorAccent)
                    .build();
            return new Store(context, storeOptions);
        }
    }
}
