/*
 * Shows a configuration page as HTML. The "webViewType" extra picks privacy policy or terms, and
 * that choice sets both the toolbar title and which field of the configuration response is loaded
 * into the WebView.
 */
package com.galroTro.view.activities.commonWebViewActivity

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.galroTro.R
import com.galroTro.controller.retrofit.retrofitClientUtils.enqueueBody
import com.galroTro.controller.enumClasses.WebViewEnum
import com.galroTro.controller.retrofit.retrofitClientUtils.ApiUtils
import com.galroTro.controller.sharedPreferences.PrefData

/**
 * Shows the configuration page named by the "webViewType" extra (privacy policy or terms).
 */
class CommonViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common_view)
        val webViewType = intent.getStringExtra("webViewType")
        // Any other extra value, including a missing one (null), falls through to the terms page.
        val isPrivacy = webViewType == WebViewEnum.PRIVACY.webViewType
        findViewById<TextView>(R.id.mToolbarText).setText(if (isPrivacy) R.string.privacy_policy else R.string.terms_conditions)
        findViewById<View>(R.id.mBackImg).setOnClickListener { finish() }
        val webView = findViewById<WebView>(R.id.mWebView)
        val token = PrefData.getStringPrefs(this, PrefData.KEY_BEARER_TOKEN, "")
        ApiUtils.getApiService().getConfigurationApi("Bearer $token").enqueueBody { body ->
            val pages = body.data ?: return@enqueueBody
            val html = if (isPrivacy) pages.privacy_policy else pages.tnc
            // A null page loads as an empty document. The null base URL leaves relative links in
            // the HTML without a base to resolve against.
            webView.loadDataWithBaseURL(null, html.orEmpty(), "text/html", "utf-8", null)
        }
    }
}
