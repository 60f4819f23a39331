package com.galroTro.controller.retrofit.retrofitModel.eventAttended

/**
 * Answer of event/attended; no screen reads it, so it holds nothing.
 */
class EventAttendedResponse
