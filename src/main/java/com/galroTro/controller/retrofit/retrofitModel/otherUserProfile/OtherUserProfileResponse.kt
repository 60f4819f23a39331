/*
 * Wraps the profile reply: a numeric code, a boolean status and the user's Data, each null if
 * absent.
 */
package com.galroTro.controller.retrofit.retrofitModel.otherUserProfile

import com.google.gson.annotations.SerializedName

data class OtherUserProfileResponse(
    @SerializedName("code")
    val code: Int? = null,
    @SerializedName("data")
    val data: Data? = null,
    @SerializedName("status")
    val status: Boolean? = null
)
