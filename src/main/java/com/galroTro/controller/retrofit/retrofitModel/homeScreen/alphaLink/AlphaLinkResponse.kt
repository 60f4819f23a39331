package com.galroTro.controller.retrofit.retrofitModel.homeScreen.alphaLink

/**
 * Answer of getAlphaLinks; no screen reads it, so it holds nothing.
 */
class AlphaLinkResponse
