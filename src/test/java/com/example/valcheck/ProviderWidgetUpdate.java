package com.example.valcheck;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

// Robolectric's AppWidgetManager drops an update addressed to a provider (its system service is empty); as the
// system does, the views go to each widget of that provider
@Implements(AppWidgetManager.class)
public class ProviderWidgetUpdate extends ShadowAppWidgetManager {
    @Implementation
    protected void updateAppWidget(ComponentName provider, RemoteViews views) {
        updateAppWidget(getAppWidgetIds(provider), views);
    }
}
