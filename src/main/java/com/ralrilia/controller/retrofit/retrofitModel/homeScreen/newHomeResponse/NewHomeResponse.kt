package com.ralrilia.controller.retrofit.retrofitModel.homeScreen.newHomeResponse

import com.galroTro.controller.retrofit.retrofitModel.homeScreen.newHomeResponse.Data

/**
 * Data is imported from the galroTro package, not from this one.
 */
data class NewHomeResponse(
    val code: Int,
    val data: Data,
    val status: Boolean
)
