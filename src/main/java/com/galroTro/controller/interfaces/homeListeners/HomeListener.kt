package com.galroTro.controller.interfaces.homeListeners

import com.galroTro.controller.retrofit.retrofitModel.login.User

/**
 * Receives the signed-in user loaded from user/get.
 */
interface HomeListener {
    fun getHomeListener(mModel: User)
}
