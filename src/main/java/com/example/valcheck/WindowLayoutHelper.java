package com.example.valcheck;

import android.view.WindowManager;

public abstract class WindowLayoutHelper {

    /**
     * Sets the display cutout mode on the given layout params.
     */
    public static void setCutoutMode(WindowManager.LayoutParams params, int mode) {
        params.layoutInDisplayCutoutMode = mode;
    }
}
