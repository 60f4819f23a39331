/*
 * Gson shape of a one-to-one conversation answer; its messages use GroupChatModel like group chat,
 * and each field is null if absent.
 */
package com.galroTro.controller.retrofit.retrofitModel.chat.oneToOneChat.oneToOneChat

import com.galroTro.model.chatModel.GroupChatModel
import com.google.gson.annotations.SerializedName

data class OneToOneResponse(
    @SerializedName("code")
    val code: Int? = null,
    @SerializedName("status")
    val status: Boolean? = null,
    @SerializedName("data")
    val data: ArrayList<GroupChatModel>? = null
)
