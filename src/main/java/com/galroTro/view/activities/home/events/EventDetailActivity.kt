package com.galroTro.view.activities.home.events

import com.galroTro.R
import com.galroTro.view.activities.ItemDetailActivity

/**
 * One event: its date and place above the description.
 */
class EventDetailActivity : ItemDetailActivity() {
    override val titleRes = R.string.event

    override fun loadItem() {
        enqueue(mApiService.getEventDetail(mBearer, mTargetId)) {
            it.data?.let { event -> showItem(event.title, "${event.event_date} · ${event.location}", event.description) }
        }
    }
}
