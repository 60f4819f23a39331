package com.galroTro.controller.retrofit.retrofitModel.events.eventAttend

/**
 * Answer of event/attend; no screen reads it, so it holds nothing.
 */
class EventAttendResponse
