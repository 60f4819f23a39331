package com.galroTro.controller.retrofit.retrofitModel.advertisementVisitors

/**
 * Answer of advertisement-visitors/add; no screen reads it, so it holds nothing.
 */
class AdvertisementVisitorsResponse
