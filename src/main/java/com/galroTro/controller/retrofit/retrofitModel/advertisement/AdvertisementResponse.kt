/*
 * Gson shape of the advertisement list answer: code, status flag and ads, each null when missing.
 */
package com.galroTro.controller.retrofit.retrofitModel.advertisement

import com.google.gson.annotations.SerializedName

data class AdvertisementResponse(
    @SerializedName("code")
    val code: Int? = null,
    @SerializedName("status")
    val status: Boolean? = null,
    @SerializedName("data")
    val data: ArrayList<DataItem>? = null
)
