package com.galroTro.controller.retrofit.retrofitModel.payment.donation

/**
 * Answer of charge-donation; no screen reads it, so it holds nothing.
 */
class DonationResponse
