package com.ixsavia.tgdg.jyfv

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.ys.wifi.mrabbit.R

/**
 * Shows a single message from a string resource.
 */
class MessageDialogFragment : DialogFragment() {

    /**
     * Read only in onViewCreated, so it must be set before the view is created to take effect. It is
     * kept in the saved state, so a dialog made again after rotation shows the same message.
     */
    var messageResId: Int? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_message, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState?.containsKey("messageResId") == true) messageResId = savedInstanceState.getInt("messageResId")
        // 设置消息内容，未指定时使用默认文案
        val messageView = requireView().findViewById<TextView>(R.id.tvMessage)
        messageView.text = getString(messageResId ?: R.string.default_message)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        messageResId?.let { outState.putInt("messageResId", it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
