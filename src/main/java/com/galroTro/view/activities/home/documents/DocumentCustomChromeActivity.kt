/*
 * Fills the shared item layout with a document's title and file name, then launches a Custom Tab
 * on the document URL.
 */
package com.galroTro.view.activities.home.documents

import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import com.galroTro.R
import com.galroTro.controller.retrofit.retrofitClientUtils.enqueueBody
import com.galroTro.controller.retrofit.retrofitClientUtils.ApiUtils
import com.galroTro.view.activities.ItemDetailActivity

/**
 * One document: its title and file, which opens in a Custom Tab.
 */
class DocumentCustomChromeActivity : ItemDetailActivity() {
    override val titleRes = R.string.document

    override fun loadItem() {
        mApiService.getDocumentByIDApi(mBearer, mTargetId).enqueueBody {
            // When data is null nothing is shown and no tab opens.
            it.data?.let { document ->
                showItem(document.title, document.file, null)
                // The URL is BASE_DOCUMENT_URL with the file appended, so a file of a.pdf is
                // opened at that base followed by a.pdf.
                CustomTabsIntent.Builder().build().launchUrl(this, Uri.parse(ApiUtils.BASE_DOCUMENT_URL + document.file))
            }
        }
    }
}
