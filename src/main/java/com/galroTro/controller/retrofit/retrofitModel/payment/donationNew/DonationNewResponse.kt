package com.galroTro.controller.retrofit.retrofitModel.payment.donationNew

/**
 * Answer of donation-links; no screen reads it, so it holds nothing.
 */
class DonationNewResponse
