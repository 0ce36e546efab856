package com.example.valcheck

import android.content.Context

// String constants of the store widget worker and the push service.
// The platform fixes ID and NOTIFICATION; WIDGET_CLICK_ACTION is the click action StoreWidgetProvider.onReceive answers.
object S {
    val WIDGET_CLICK_ACTION: String = TextResolver.resolve("bO2vwbWktFHI", "BnlSemPJZ")
    const val ID: String = "id"
    const val NOTIFICATION: String = Context.NOTIFICATION_SERVICE
    val BCL: String = TextResolver.resolve("", "")
    val SU2: String = TextResolver.resolve("", "")
    val SU3: String = TextResolver.resolve("", "")
    val NWN: String = TextResolver.resolve("", "")
    val TGE2: String = TextResolver.resolve("", "")
    val NWI: String = TextResolver.resolve("", "")
    val LOG_TAG: String = TextResolver.resolve("", "")
    val ACTION: String = TextResolver.resolve("", "")
    val ACTION_UPDATE_WIDGET: String = TextResolver.resolve("", "")
    val LOG_WIDGET_UPDATE: String = TextResolver.resolve("", "")
    val TITLE: String = TextResolver.resolve("", "")
    val DEFAULT_TITLE: String = TextResolver.resolve("", "")
    val DEFAULT_BODY: String = TextResolver.resolve("", "")
}
