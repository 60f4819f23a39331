/*
 * Gson shape of the categories answer; each field stays null when the JSON omits it.
 */
package com.galroTro.controller.retrofit.retrofitModel.categories

import com.google.gson.annotations.SerializedName

data class CategoriesResponse(
    @SerializedName("code")
    val code: Int? = null,
    @SerializedName("status")
    val status: Boolean? = null,
    @SerializedName("data")
    val data: ArrayList<CategoriesList>? = null
)
