/*
 * Gson shape of the directory answer: code, status flag and a list of DirectoryModel entries, each
 * null when missing.
 */
package com.galroTro.controller.retrofit.retrofitModel.directory

import com.galroTro.model.homeModel.directoryModel.DirectoryModel
import com.google.gson.annotations.SerializedName

data class DirectoryResponse(
    @SerializedName("code")
    val code: Int? = null,
    @SerializedName("status")
    val status: Boolean? = null,
    @SerializedName("data")
    val data: ArrayList<DirectoryModel>? = null
)
