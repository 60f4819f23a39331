package com.galroTro.controller.retrofit.retrofitModel.events.event

/**
 * Answer of events; no screen reads it, so it holds nothing.
 */
class EventListResponse
