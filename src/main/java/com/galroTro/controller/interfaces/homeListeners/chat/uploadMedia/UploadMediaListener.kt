package com.galroTro.controller.interfaces.homeListeners.chat.uploadMedia

/**
 * Receives the stored name of an uploaded chat file and "success".
 */
interface UploadMediaListener {
    fun getUploadMediaListener(mMediaName: String, msg: String)
}
