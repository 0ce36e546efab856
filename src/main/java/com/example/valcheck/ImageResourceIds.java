package com.example.valcheck;

/**
 * View id resources.
 */
public final class ImageResourceIds {
    private ImageResourceIds() {}
    
    // Widget views
    public static int widget_root = 2131230925;
    public static int widget_title = 2131230926;
    
    // Skin image views (0-3)
    public static int skin_img_0 = 2131230879;
    public static int skin_img_1 = 2131230880;
    public static int skin_img_2 = 2131230881;
    public static int skin_img_3 = 2131230882;
}
