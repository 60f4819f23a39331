/*
 * A bare answer of code and status; either one is null when the JSON leaves its key out.
 */
package com.galroTro.controller.retrofit.retrofitModel.notification

import com.google.gson.annotations.SerializedName

data class NotificationResponse(
    @SerializedName("code")
    val code: Int? = null,
    @SerializedName("status")
    val status: Boolean? = null
)
