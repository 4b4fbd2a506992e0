package com.data.file.bean

/** An installation package on disk; size in bytes. */
class ApkFile(val path: String, val title: String, val size: Long) {
    var isSelect = false
}
