package com.ixsavia.tgdg.jyfv.gtdedf

import android.os.Bundle

/**
 * A BaseActivity with a banner: loadBannerAd runs once the views are set up.
 */
abstract class URHR : BaseActivity() {
    abstract fun loadBannerAd()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadBannerAd()
    }
}
