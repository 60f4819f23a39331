/*
 * Declares one callback that delivers a message string to its implementer.
 */
package com.galroTro.controller.interfaces.profileListener

interface GetProfileListener {
    fun getProfileListener(message:String)
}
