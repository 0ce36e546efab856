/*
 * Holds eight drawable ids from R.drawable in static int fields, read once when the class loads;
 * the private constructor means the class is used only through its fields.
 */
package com.example.valcheck;

/**
 * Drawable resource ids.
 */
public final class AppResources {
    private AppResources() {}
    
    /**
     * LogoContent paints this id as its 32-size image.
     */
    public static int logo = R.drawable.logo;
    
    public static int ic_stat_name = R.drawable.ic_stat_name;
    public static int crosshair_bg = R.drawable.crosshair_bg;
    public static int widget_bg_rounded = R.drawable.widget_bg_rounded;
    public static int ic_launcher_background = R.drawable.ic_launcher_background;
    public static int ic_launcher_foreground = R.drawable.ic_launcher_foreground;
    public static int ic_notification_large = R.drawable.ic_notification_large;
    public static int icon = R.drawable.icon;
}
