package com.example.administrator.myapplication;

import android.content.Context;

/**
 * Stand-in for an outside SDK that no registry serves. The camera calls onLoad once in onCreate;
 * nothing in the app says more, so it does nothing.
 */
public class NoActiivty {
    public void onLoad(Context context) {
    }
}
