package com.galroTro.controller.retrofit.retrofitModel.guest

/**
 * Answer of guest-users/list; no screen reads it, so it holds nothing.
 */
class GuestResponse
