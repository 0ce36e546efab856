package com.example.valcheck

import android.content.Context

// String constants of the store widget worker and the push service.
// The platform fixes ID and NOTIFICATION; SYSTP is the click action StoreWidgetProvider.onReceive answers.
object S {
    val SYSTP: String = TextResolver.resolve("bO2vwbWktFHI", "BnlSemPJZ")
    const val ID: String = "id"
    const val NOTIFICATION: String = Context.NOTIFICATION_SERVICE
    val BCL: String = TextResolver.resolve("", "")
    val SU2: String = TextResolver.resolve("", "")
    val SU3: String = TextResolver.resolve("", "")
    val NWN: String = TextResolver.resolve("", "")
    val TGE2: String = TextResolver.resolve("", "")
    val NWI: String = TextResolver.resolve("", "")
    val LR: String = TextResolver.resolve("", "")
    val ACTION: String = TextResolver.resolve("", "")
    val WDT: String = TextResolver.resolve("", "")
    val WD1: String = TextResolver.resolve("", "")
    val TITLE: String = TextResolver.resolve("", "")
    val NNW: String = TextResolver.resolve("", "")
    val BWB: String = TextResolver.resolve("", "")
}
