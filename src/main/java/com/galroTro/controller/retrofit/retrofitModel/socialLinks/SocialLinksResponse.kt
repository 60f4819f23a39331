package com.galroTro.controller.retrofit.retrofitModel.socialLinks

/**
 * Answer of social; no screen reads it, so it holds nothing.
 */
class SocialLinksResponse
