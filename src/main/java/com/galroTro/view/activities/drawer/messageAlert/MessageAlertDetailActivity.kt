package com.galroTro.view.activities.drawer.messageAlert

import com.galroTro.R
import com.galroTro.view.activities.ItemDetailActivity

/**
 * One message alert.
 */
class MessageAlertDetailActivity : ItemDetailActivity() {
    override val titleRes = R.string.message

    override fun loadItem() {
        enqueue(mApiService.getMessageDetailApi(mBearer, mTargetId)) {
            it.data?.let { message -> showItem(message.title, message.created_at, message.description) }
        }
    }
}
