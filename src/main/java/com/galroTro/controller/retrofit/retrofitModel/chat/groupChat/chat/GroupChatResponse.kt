/*
 * Gson shape of a group chat history answer: code, status flag and GroupChatModel messages, each
 * null when absent.
 */
package com.galroTro.controller.retrofit.retrofitModel.chat.groupChat.chat

import com.galroTro.model.chatModel.GroupChatModel
import com.google.gson.annotations.SerializedName

data class GroupChatResponse(
    @SerializedName("code")
    val code: Int? = null,
    @SerializedName("status")
    val status: Boolean? = null,
    @SerializedName("data")
    val data: ArrayList<GroupChatModel>? = null
)
