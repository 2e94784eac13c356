/*
 * Shows the offline layout, and its refresh text reloads data through ControlViewModel.load().
 */
package com.zalnerex.launcher.control

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.zalnerex.launcher.common.base.AbsFragment
import com.zalnerex.launcher.common.util.ext.obtainViewModel

class ControlOfflineFragment : AbsFragment() {

    private lateinit var viewModel: ControlViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view model is obtained in onCreateView, before the click listener set in
        // onViewCreated reads the lateinit field.
        viewModel = obtainViewModel(this, ControlViewModel::class.java)
        return inflater.inflate(R.layout.control_offline_frag, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.controlOfflineRefresh).setOnClickListener {
            viewModel.load()
        }
    }
}
