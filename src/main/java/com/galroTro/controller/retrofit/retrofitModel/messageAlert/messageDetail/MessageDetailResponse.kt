/*
 * Holds an answer's code and status flag plus one item's title, description and created_at text.
 */
package com.galroTro.controller.retrofit.retrofitModel.messageAlert.messageDetail

import com.google.gson.annotations.SerializedName

data class MessageDetailResponse(
    @SerializedName("code")
    val code: Int? = null,
    @SerializedName("status")
    val status: Boolean? = null,
    @SerializedName("data")
    val data: MessageDetail? = null
)

/**
 * With no SerializedName, the JSON keys must match these property names exactly; a missing key
 * leaves its field null.
 */
data class MessageDetail(
    val title: String? = null,
    val description: String? = null,
    val created_at: String? = null
)
