/*
 * getExifOrientation yields the value that rotateBitmap takes as its second argument. Any failure
 * while reading falls back to ORIENTATION_NORMAL, which rotateBitmap returns unchanged.
 */
package com.galroTro.controller.utils.imageUtil

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri

/**
 * Reads a picture's EXIF orientation and turns the bitmap upright.
 */
class ExifUtil {
    companion object {
        fun getExifOrientation(context: Context, uri: Uri): Int {
            return try {
                // A null stream fails at !! and is caught like any other error. use closes the
                // stream even when reading the tag throws.
                context.contentResolver.openInputStream(uri)!!.use {
                    ExifInterface(it).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                }
            } catch (e: Exception) {
                ExifInterface.ORIENTATION_NORMAL
            }
        }

        fun rotateBitmap(bitmap: Bitmap, orientation: Int): Bitmap {
            // Only the three pure rotations are handled. Mirrored and transposed tags fall to
            // else, and the same bitmap object comes back rather than a copy.
            val degrees = when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90f
                ExifInterface.ORIENTATION_ROTATE_180 -> 180f
                ExifInterface.ORIENTATION_ROTATE_270 -> 270f
                else -> return bitmap
            }
            val matrix = Matrix().apply { postRotate(degrees) }
            // filter true smooths the rotated pixels. For 90 and 270 the width and height swap, so
            // 400x300 becomes 300x400. The source bitmap is left as it is.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }
    }
}
