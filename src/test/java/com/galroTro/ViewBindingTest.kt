/*
 * Inflates four generated view-binding classes with a themed inflater. For each one it checks that
 * every binding field is the same object that findViewById returns for the matching id under the
 * binding's root. Included toolbars are checked twice: their root against the outer layout, then
 * their own fields against the toolbar root.
 */
package com.galroTro

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import com.galroTro.databinding.ActivityProfileBinding
import com.galroTro.databinding.ActivityQrcodeGeneratorBinding
import com.galroTro.databinding.ActivityRecentChatBinding
import com.galroTro.databinding.ActivityScanbarcodeBinding
import org.junit.Assert.assertSame
import org.junit.Test

class ViewBindingTest : AppTest() {

    /**
     * An extension on a root view that takes id-to-view pairs. assertSame compares identity, so
     * the check fails if a field holds a different view instance or if the id lookup finds nothing
     * and returns null.
     */
    private fun View.check(vararg pairs: Pair<Int, View>) = pairs.forEach { (id, view) -> assertSame(findViewById<View>(id), view) }

    /** Each binding inflates its layout and holds the layout's own views (toolbars included). */
    @Test
    fun bindingsInflateAndFindEveryView() {
        // The application context is wrapped in AppTheme so that layouts resolving theme
        // attributes can inflate. Without a theme, such layouts may throw during inflation.
        val inflater = LayoutInflater.from(ContextThemeWrapper(app, R.style.AppTheme))
        ActivityProfileBinding.inflate(inflater).run {
            root.check(
                R.id.facebook to facebook, R.id.instagram to instagram, R.id.linkedin to linkedin, R.id.twitter to twitter,
                R.id.tiktok to tiktok, R.id.mAddress to mAddress, R.id.mAlphaIDEdit to mAlphaIDEdit, R.id.mCity to mCity,
                R.id.mCollegeAttended to mCollegeAttended, R.id.mDescription to mDescription, R.id.mDob to mDob,
                R.id.mEditProfile to mEditProfile, R.id.mEmail to mEmail, R.id.mId to mId, R.id.mIdNoLay to mIdNoLay,
                R.id.mIdNoText to mIdNoText, R.id.mJobTitle to mJobTitle, R.id.mLifeTimeLay to mLifeTimeLay,
                R.id.mLifeTimeText to mLifeTimeText, R.id.mLifteTime to mLifteTime, R.id.mName to mName, R.id.mPhone to mPhone,
                R.id.mPlacementEmployment to mPlacementEmployment, R.id.mProgressLay to mProgressLay, R.id.mState to mState,
                R.id.mUpdate to mUpdate, R.id.mUserProfile to mUserProfile, R.id.mWebsite to mWebsite, R.id.mZipCode to mZipCode,
                R.id.toolbar to toolbar.root
            )
            // The inner toolbar views are looked up from the toolbar root, not the page root. The
            // profile toolbar exposes mQRCode, while the scanner toolbar below exposes
            // mToolbarText instead.
            toolbar.root.check(R.id.mBackImg to toolbar.mBackImg, R.id.mQRCode to toolbar.mQRCode)
        }
        // For this layout the only view the binding exposes and the test checks is imageView.
        ActivityQrcodeGeneratorBinding.inflate(inflater).run { root.check(R.id.imageView to imageView) }
        ActivityRecentChatBinding.inflate(inflater).run {
            root.check(
                R.id.mProgressBar to mProgressBar, R.id.mRecyclerview to mRecyclerview,
                R.id.mRefreshLayout to mRefreshLayout, R.id.noDataFoundText to noDataFoundText
            )
        }
        ActivityScanbarcodeBinding.inflate(inflater).run {
            // As in the profile layout, the included toolbar's root must carry the id toolbar for
            // the outer lookup to return it.
            root.check(R.id.buttonPermission to buttonPermission, R.id.scanner to scanner, R.id.toolbar to toolbar.root)
            toolbar.root.check(R.id.mBackImg to toolbar.mBackImg, R.id.mToolbarText to toolbar.mToolbarText)
        }
    }
}
