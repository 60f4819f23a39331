package com.galroTro.controller.retrofit.retrofitModel.guest.guestToken

/**
 * Answer of register-guest; no screen reads it, so it holds nothing.
 */
class GuestTokenResponse
