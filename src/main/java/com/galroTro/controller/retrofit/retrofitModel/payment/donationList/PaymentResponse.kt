package com.galroTro.controller.retrofit.retrofitModel.payment.donationList

/**
 * Answer of donations; no screen reads it, so it holds nothing.
 */
class PaymentResponse
