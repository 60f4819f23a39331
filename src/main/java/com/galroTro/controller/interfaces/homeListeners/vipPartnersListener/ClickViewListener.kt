/*
 * Declares one callback that passes a type string to its implementer.
 */
package com.galroTro.controller.interfaces.homeListeners.vipPartnersListener

interface ClickViewListener {
    fun getClickViewListener(type :String)
}
