/*
 * Requests feedback text for a URGD on the IO dispatcher and publishes it through the feedback
 * LiveData; the coroutine runs in viewModelScope via launchUI, so it is cancelled when the
 * ViewModel is cleared.
 */
package com.aldavel.dgt.fhfd

import androidx.lifecycle.MutableLiveData
import com.tgfgs.fdht.hgj.URGD
import com.tgfgs.fdht.hgj.URGL
import app.data.repository.feedback.FeedbackRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class URLI(private val feedbackRepository: FeedbackRepository) : URLJ() {
    /*****************************************************************************************************************************************************************
     * 用于流程反馈
     ***************************************************************************************************************************************************************/
    val feedback = MutableLiveData<String>()
    fun getFeedback(request: URGD) = launchUI {
        val result = withContext(Dispatchers.IO) { feedbackRepository.requestFeedback(request) }
        // Only URGL.Success updates feedback; any other result leaves the last value unchanged.
        when (result) {
            is URGL.Success -> {
                feedback.value = result.data
            }
        }

    }

}
