/*
 * Asks for one message alert by the target id, sending the stored bearer value, and passes its
 * title, creation time and description to the shared detail display.
 */
package com.galroTro.view.activities.drawer.messageAlert

import com.galroTro.R
import com.galroTro.controller.retrofit.retrofitClientUtils.enqueueBody
import com.galroTro.view.activities.ItemDetailActivity

/**
 * One message alert.
 */
class MessageAlertDetailActivity : ItemDetailActivity() {
    override val titleRes = R.string.message

    override fun loadItem() {
        // A response without data shows nothing.
        mApiService.getMessageDetailApi(mBearer, mTargetId).enqueueBody {
            it.data?.let { message -> showItem(message.title, message.created_at, message.description) }
        }
    }
}
