package com.galroTro.controller.retrofit.retrofitModel.newsTicker.newsTickerDetail

/**
 * Answer of news; no screen reads it, so it holds nothing.
 */
class NewsDetailResponse
