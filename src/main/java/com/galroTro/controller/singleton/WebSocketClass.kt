package com.galroTro.controller.singleton

import com.galroTro.controller.interfaces.homeListeners.chat.groupChat.GetSocketChatListener
import com.galroTro.model.chatModel.GroupChatModel
import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * The chat socket. Each JSON message that arrives is handed to the registered listener as a
 * GroupChatModel, on OkHttp's thread.
 */
class WebSocketClass : WebSocketListener() {
    private val mClient = OkHttpClient()
    private var mWebSocket: WebSocket? = null

    /**
     * The screen that receives incoming messages now.
     */
    var mGetSocketChatListener: GetSocketChatListener? = null
        private set

    fun connect(url: String) {
        mWebSocket?.cancel()
        mWebSocket = mClient.newWebSocket(Request.Builder().url(url).build(), this)
    }

    fun getGroupChatListener(listener: GetSocketChatListener?) {
        mGetSocketChatListener = listener
    }

    /**
     * OkHttp queues the text while the socket is still opening.
     */
    fun send(message: String) {
        mWebSocket?.send(message)
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        if (webSocket == mWebSocket) Singleton.isSocketClosed = false
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        mGetSocketChatListener?.getGetSocketChatListener(Gson().fromJson(text, GroupChatModel::class.java))
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        if (webSocket == mWebSocket) Singleton.isSocketClosed = true
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        if (webSocket == mWebSocket) Singleton.isSocketClosed = null
    }
}
