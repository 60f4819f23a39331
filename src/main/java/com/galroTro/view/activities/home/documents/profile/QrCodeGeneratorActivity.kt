/*
 * Encodes the extra with ZXing into a square bit matrix, copies it pixel by pixel into a bitmap,
 * and shows the bitmap.
 */
package com.galroTro.view.activities.home.documents.profile

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.galroTro.databinding.ActivityQrcodeGeneratorBinding
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter

/**
 * Draws the "userId" extra as a QR code.
 */
class QrCodeGeneratorActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityQrcodeGeneratorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The matrix has the requested SIZE by SIZE dimensions, so it lines up one to one with the
        // bitmap below.
        val matrix = QRCodeWriter().encode(intent.getStringExtra("userId").orEmpty(), BarcodeFormat.QR_CODE, SIZE, SIZE)
        val bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888)
        for (x in 0 until SIZE) {
            for (y in 0 until SIZE) {
                // A set bit is a dark module and is drawn black; everything else is white.
                bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
            }
        }
        binding.imageView.setImageBitmap(bitmap)
    }

    companion object {
        /**
         * Side length in pixels: 400 by 400 means 160,000 setPixel calls.
         */
        private const val SIZE = 400
    }
}
