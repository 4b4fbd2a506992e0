/*
 * Base ViewModel whose launchUI runs a block in viewModelScope on the main thread, returning a Job
 * cancelled when the ViewModel is cleared.
 */
package com.aldavel.dgt.fhfd

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

open class URLJ : ViewModel(), LifecycleObserver {

    /**
     * 没有返回值的协程
     */
    fun launchUI(blk: suspend CoroutineScope.() -> Unit) = viewModelScope.launch {
        blk()
    }
}
