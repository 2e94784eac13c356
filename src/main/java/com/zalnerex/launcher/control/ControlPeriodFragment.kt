/*
 * Shows class time-period controls through a data-bound layout driven by ControlViewModel. A list
 * of apps from periodAppList is rendered through ControlPeriodAppAdapter. Tapping an app opens
 * ControlAppPeriodActivity for the currently selected class. The status icon forwards taps to
 * periodStatusChanged(), and the hint text opens an explanation popup.
 */
package com.zalnerex.launcher.control

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.zalnerex.launcher.common.base.AbsFragment
import com.zalnerex.launcher.common.util.ext.obtainViewModel
import com.zalnerex.launcher.common.util.ext.get
import com.zalnerex.launcher.control.adapter.ControlPeriodAppAdapter
import com.zalnerex.launcher.control.databinding.ControlPeriodFragBinding
import com.zalnerex.launcher.control.period.ControlAppPeriodActivity

class ControlPeriodFragment : AbsFragment() {

    private lateinit var dataBinding: ControlPeriodFragBinding
    private lateinit var viewModel: ControlViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dataBinding = ControlPeriodFragBinding.inflate(inflater, container, false)
        viewModel = obtainViewModel(this, ControlViewModel::class.java)
        // The view model is attached to the binding before the root is returned, so layout binding
        // expressions have it when the view is first shown.
        dataBinding.viewModel = viewModel

        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.controlPeriodRecyclerView).run {
            layoutManager = LinearLayoutManager(context)
            // The adapter receives periodAppList when the view is created.
            adapter = ControlPeriodAppAdapter(context, viewModel.periodAppList).apply {
                addOnItemClickListener(object : ControlPeriodAppAdapter.OnItemClickListener {
                    override fun onClick(appName: String, packageName: String) {
                        val classEntity = viewModel.selectedClass.get()
                        // With no class selected, a tap on an app does nothing.
                        if (classEntity != null) {
                            // A null controlAuth is passed as false.
                            ControlAppPeriodActivity.start(context, appName, packageName, classEntity, viewModel.controlAuth.get() ?: false)
                        }
                    }
                })
            }
        }

        requireView().findViewById<ImageView>(R.id.controlPeriodStatus).setOnClickListener {
            viewModel.periodStatusChanged()
        }

        requireView().findViewById<TextView>(R.id.tvControlHint).setOnClickListener{
            // The hint TextView itself is handed to PopUtil.getControlExplain.
            PopUtil.getControlExplain(requireView().findViewById(R.id.tvControlHint))
        }
    }
}
