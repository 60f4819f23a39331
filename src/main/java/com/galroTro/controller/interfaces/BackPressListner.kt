package com.galroTro.controller.interfaces

/**
 * Tells the chat screen whether an attachment is being sent (true) or the dialog was closed (false).
 */
interface BackPressListner {
    fun backPressListner(isSending: Boolean)
}
