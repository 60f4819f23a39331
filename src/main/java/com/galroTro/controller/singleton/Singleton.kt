package com.galroTro.controller.singleton

import com.galroTro.controller.application.ApplicationClass
import com.galroTro.controller.retrofit.retrofitClientUtils.ApiUtils
import com.galroTro.controller.sharedPreferences.PrefData

/**
 * Holds the app's one chat socket. isSocketClosed is null before a connection opens or after one
 * fails, false while open, and true once the socket was closed.
 */
object Singleton {
    var isSocketClosed: Boolean? = null
    var webSocketClass: WebSocketClass? = null

    /**
     * Connects as the stored member, so the server can hand this device its one-to-one messages.
     */
    fun connectSocket() {
        val myId = ApplicationClass.instance?.let { PrefData.getStringPrefs(it, PrefData.MY_ID, "") } ?: ""
        if (webSocketClass == null) {
            webSocketClass = WebSocketClass()
        }
        webSocketClass?.connect(ApiUtils.SINGELTON_WEBSOCKET_URL + "?user_id=" + myId)
    }

    /**
     * Drops the current connection and opens a new one; the registered listener stays.
     */
    fun reConnectSocket() {
        connectSocket()
    }

    fun sendMessage(message: String) {
        webSocketClass?.send(message)
    }
}
