package com.bramerel.picker.app.adapter

import com.chad.library.adapter.base.entity.MultiItemEntity

/** A photo's path; type is its grid item type (1: one photo cell). */
class ImageBean(val url: String, val type: Int) : MultiItemEntity {
    override val itemType: Int get() = type
}
