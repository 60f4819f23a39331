/*
 * Gson shape of one event's answer. EventDetail is read by property name, so the JSON keys are
 * title, description, location and event_date, all nullable.
 */
package com.galroTro.controller.retrofit.retrofitModel.events.eventDetail

import com.google.gson.annotations.SerializedName

data class EventDetailResponse(
    @SerializedName("code")
    val code: Int? = null,
    @SerializedName("status")
    val status: Boolean? = null,
    @SerializedName("data")
    val data: EventDetail? = null
)

data class EventDetail(
    val title: String? = null,
    val description: String? = null,
    val location: String? = null,
    val event_date: String? = null
)
