/*
 * Inflates fragment_storage, and once the view exists, makes the tv_apk_clean entry start
 * ApkCleanActivity through Anko's startActivity on the host activity.
 */
package com.ixsavia.tgdg.jyfv.rsds

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lorvono.app.ui.activity.ApkCleanActivity
import com.ys.wifi.mrabbit.R
import org.jetbrains.anko.startActivity

/**
 * The storage tab: its one entry opens the APK cleaner.
 */
class StorageFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_storage, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The lookup is done here, not in onCreateView, because the view it searches exists only
        // after onCreateView has returned it.
        view.findViewById<TextView>(R.id.tv_apk_clean).setOnClickListener { requireActivity().startActivity<ApkCleanActivity>() }
    }
}
