/*
 * One entry's name, description and phone, each null when absent.
 */
package com.galroTro.controller.retrofit.retrofitModel.vipPartnerNewResponse

data class VipPartnerList(
    val name: String? = null,
    val description: String? = null,
    val phone: String? = null
)
