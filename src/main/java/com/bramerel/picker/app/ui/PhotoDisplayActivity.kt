/*
 * Decodes the image file at full size. A file that cannot be read leaves the image blank, and the
 * back icon finishes the activity.
 */
package com.bramerel.picker.app.ui

import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.ImageView
import com.bramerel.picker.app.base.BaseActivity
import com.ys.wifi.mrabbit.R

/**
 * Shows the photo whose path is the "imageUri" extra.
 */
class PhotoDisplayActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_photo_display

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_photo).setImageBitmap(BitmapFactory.decodeFile(intent.getStringExtra("imageUri")))
    }

    override fun setupListeners() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }
}
