/*
 * Code, status and the VipPartnerList entries under data; data is null, not an empty list, when
 * the key is missing.
 */
package com.galroTro.controller.retrofit.retrofitModel.vipPartnerNewResponse

import com.google.gson.annotations.SerializedName

data class VipPartnerNewResponse(
    @SerializedName("code")
    val code: Int? = null,
    @SerializedName("status")
    val status: Boolean? = null,
    @SerializedName("data")
    val data: ArrayList<VipPartnerList>? = null
)
