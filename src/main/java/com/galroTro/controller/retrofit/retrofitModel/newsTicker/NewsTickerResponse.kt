package com.galroTro.controller.retrofit.retrofitModel.newsTicker

/**
 * Answer of news/list; no screen reads it, so it holds nothing.
 */
class NewsTickerResponse
