package com.galroTro.controller.interfaces.homeListeners.setting

/**
 * Called after a successful logout or account deletion.
 */
interface OnLogoutSuccessListener {
    fun getOnLogout()
}
