/*
 * Declares one callback that receives a single boolean flag named isEventClick.
 */
package com.galroTro.controller.interfaces.networkListener

interface NetworkListener {
    fun getNetworkListener(isEventClick: Boolean)
}
