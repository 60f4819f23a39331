/*
 * Gson shape of the mark-read answer: only a code and a status flag.
 */
package com.galroTro.controller.retrofit.retrofitModel.chat.oneToOneChat.markRead

import com.google.gson.annotations.SerializedName

data class MarkReadResponse(
    @SerializedName("code")
    val code: Int? = null,
    @SerializedName("status")
    val status: Boolean? = null
)
