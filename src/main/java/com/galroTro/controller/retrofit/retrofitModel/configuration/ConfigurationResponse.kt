/*
 * Gson shape of the configuration answer: code, status flag and a single ConfigurationModel object
 * rather than a list, null when absent.
 */
package com.galroTro.controller.retrofit.retrofitModel.configuration

import com.galroTro.model.homeModel.configurationModel.ConfigurationModel
import com.google.gson.annotations.SerializedName

data class ConfigurationResponse(
    @SerializedName("code")
    val code: Int? = null,
    @SerializedName("status")
    val status: Boolean? = null,
    @SerializedName("data")
    val data: ConfigurationModel? = null
)
