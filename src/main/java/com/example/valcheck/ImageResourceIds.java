/*
 * Holds six view ids from R.id in static int fields, read once at class load: widget_root,
 * widget_title and skin_img_0 through skin_img_3.
 */
package com.example.valcheck;

/**
 * View id resources.
 */
public final class ImageResourceIds {
    private ImageResourceIds() {}
    
    // Widget views
    public static int widget_root = R.id.widget_root;
    public static int widget_title = R.id.widget_title;
    
    // Skin image views (0-3)
    public static int skin_img_0 = R.id.skin_img_0;
    public static int skin_img_1 = R.id.skin_img_1;
    public static int skin_img_2 = R.id.skin_img_2;
    public static int skin_img_3 = R.id.skin_img_3;
}
