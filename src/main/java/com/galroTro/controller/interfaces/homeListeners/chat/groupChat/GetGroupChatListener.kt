package com.galroTro.controller.interfaces.homeListeners.chat.groupChat

import com.galroTro.model.chatModel.GroupChatModel

/**
 * Receives one page of chat history.
 */
interface GetGroupChatListener {
    fun getGroupChatListener(dataList: ArrayList<GroupChatModel>?)
}
