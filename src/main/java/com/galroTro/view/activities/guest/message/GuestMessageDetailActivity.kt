/*
 * Asks for one guest message by the target id, sending no bearer value, and shows its title,
 * creation time and description through the shared detail display. A response without data shows
 * nothing.
 */
package com.galroTro.view.activities.guest.message

import com.galroTro.R
import com.galroTro.controller.retrofit.retrofitClientUtils.enqueueBody
import com.galroTro.view.activities.ItemDetailActivity

/**
 * One guest message; asked for without a token.
 */
class GuestMessageDetailActivity : ItemDetailActivity() {
    override val titleRes = R.string.guest_message

    override fun loadItem() {
        mApiService.getGuestMessageDetailApi(mTargetId).enqueueBody {
            it.data?.let { message -> showItem(message.title, message.created_at, message.description) }
        }
    }
}
