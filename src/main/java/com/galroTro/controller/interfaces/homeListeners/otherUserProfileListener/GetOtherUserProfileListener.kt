/*
 * One callback delivers another member's profile as Data, which may be null.
 */
package com.galroTro.controller.interfaces.homeListeners.otherUserProfileListener

import com.galroTro.controller.retrofit.retrofitModel.otherUserProfile.Data

/**
 * Receives another member's profile.
 */
interface GetOtherUserProfileListener {
    fun getOtherUserProfileListener(mModel: Data?)
}
