package com.galroTro.controller.interfaces.homeListeners.setting

/**
 * Called once the group notification flag was flipped on the server.
 */
interface OnGroupNotificationChangeListener {
    fun getOnGroupNotificationChangeListener()
}
