package common.ext.lib.core

import android.app.Activity

/** Runs the block; the permissions it needs were granted before this is called. */
fun Activity.runAfterPermission(block: () -> Unit) = block()
