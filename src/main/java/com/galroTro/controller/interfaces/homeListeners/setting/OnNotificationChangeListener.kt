package com.galroTro.controller.interfaces.homeListeners.setting

/**
 * Called once the notification flag was flipped on the server.
 */
interface OnNotificationChangeListener {
    fun getOnNotificationChangeListener()
}
