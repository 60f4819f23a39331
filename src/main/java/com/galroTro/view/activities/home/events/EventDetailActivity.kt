/*
 * Loads one event and fills the shared item layout with its title, a date-and-place line and its
 * description.
 */
package com.galroTro.view.activities.home.events

import com.galroTro.R
import com.galroTro.controller.retrofit.retrofitClientUtils.enqueueBody
import com.galroTro.view.activities.ItemDetailActivity

/**
 * One event: its date and place above the description.
 */
class EventDetailActivity : ItemDetailActivity() {
    override val titleRes = R.string.event

    override fun loadItem() {
        mApiService.getEventDetail(mBearer, mTargetId).enqueueBody {
            // The line joins event_date and location with " · ", for example "<date> · Main Hall".
            it.data?.let { event -> showItem(event.title, "${event.event_date} · ${event.location}", event.description) }
        }
    }
}
