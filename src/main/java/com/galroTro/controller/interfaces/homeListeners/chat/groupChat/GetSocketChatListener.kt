package com.galroTro.controller.interfaces.homeListeners.chat.groupChat

import com.galroTro.model.chatModel.GroupChatModel

/**
 * Receives each chat message as it arrives over the socket, on the socket's thread.
 */
interface GetSocketChatListener {
    fun getGetSocketChatListener(groupChatModel: GroupChatModel)
}
