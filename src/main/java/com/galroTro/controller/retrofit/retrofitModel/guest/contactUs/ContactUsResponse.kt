package com.galroTro.controller.retrofit.retrofitModel.guest.contactUs

/**
 * Answer of contact/store; no screen reads it, so it holds nothing.
 */
class ContactUsResponse
