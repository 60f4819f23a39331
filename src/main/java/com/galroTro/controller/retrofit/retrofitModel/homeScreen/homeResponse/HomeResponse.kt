/*
 * Models a home-screen reply holding a numeric code, a status flag and a login User, imported here
 * as Data.
 */
package com.galroTro.controller.retrofit.retrofitModel.homeScreen.homeResponse

import com.galroTro.controller.retrofit.retrofitModel.login.User as Data
import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so a key missing from the JSON leaves that property null.
 */
data class HomeResponse(
    @SerializedName("code")
    val code: Int? = null,
    @SerializedName("data")
    val `data`: Data? = null,
    @SerializedName("status")
    val status: Boolean? = null
)
