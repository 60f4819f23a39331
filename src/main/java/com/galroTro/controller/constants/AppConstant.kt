/*
 * Holds app-wide values in a companion object: the const entries are fixed at compile time, the
 * var entries can be reassigned at runtime.
 */
package com.galroTro.controller.constants

class AppConstant {

    companion object {
        const val INTENT_FILTER_NAME = "com.galroTro"
        const val DEVICE_TYPE = "android"
        var RESULT_CODE = 0
        var ORDER_BY_UPCOMING = "upcoming"
        var ORDER_BY_PAST = "past"
        var COUNT = "count"
        var ADVERTISEMENT_KEY = "YOUR_ADVERTISEMENT_KEY"
    }
}
