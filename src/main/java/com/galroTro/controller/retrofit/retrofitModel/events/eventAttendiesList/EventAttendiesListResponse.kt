package com.galroTro.controller.retrofit.retrofitModel.events.eventAttendiesList

/**
 * Answer of event/attendies; no screen reads it, so it holds nothing.
 */
class EventAttendiesListResponse
