/*
 * Shows the curfew time setting and edits it with a TimePickerWidget backed by ControlViewModel.
 * Tapping the time row calls reqControlPolicy, but only when no load is running and controlAuth is
 * true. The view model then publishes curfewTimeRange, and the observer turns each new value into
 * a picker whose confirmation calls modifyCurfew(begin, end). At most one picker is kept in
 * timePickerWidget. It is dismissed before a replacement is built and again when the view is
 * destroyed.
 */
package com.zalnerex.launcher.control

import android.app.Dialog
import android.arch.lifecycle.Observer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.zalnerex.launcher.common.base.AbsFragment
import com.zalnerex.launcher.common.data.entity.ControlPolicy
import com.zalnerex.launcher.common.util.bury.BuryDetail
import com.zalnerex.launcher.common.util.ext.get
import com.zalnerex.launcher.common.util.ext.obtainViewModel
import com.zalnerex.launcher.common.widget.TimePickerWidget
import com.zalnerex.launcher.control.databinding.ControlCurfewFragBinding

/**
 * 宵禁设置
 */
class ControlCurfewFragment : AbsFragment() {

    private lateinit var viewModel: ControlViewModel
    private lateinit var dataBinding: ControlCurfewFragBinding
    /**
     * This holds the picker currently shown, or null before the first one. The view does not clear
     * it after a dismiss.
     */
    private var timePickerWidget: TimePickerWidget? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        dataBinding = ControlCurfewFragBinding.inflate(inflater, container, false)
        dataBinding.lifecycleOwner = this

        viewModel = obtainViewModel(ControlViewModel::class.java)

        // A time range kept from an earlier view is redelivered once on observe; it is not a new
        // click.
        var skipKeptValue = viewModel.curfewTimeRange.value != null
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not stack duplicate observers.
        viewModel.curfewTimeRange.observe(viewLifecycleOwner,
                Observer<ControlPolicy.CurfewTimeRange?> {
                    if (skipKeptValue) {
                        skipKeptValue = false
                    } else {
                        showCurfewTimePicker(it)
                    }
                })

        dataBinding.viewModel = viewModel

        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.controlCurfewTime).setOnClickListener {
            // A null dataLoading counts as not loading, while controlAuth must be exactly true.
            if (viewModel.dataLoading.get() != true && viewModel.controlAuth.get() == true) {
                viewModel.reqControlPolicy()
            }
        }
        requireView().findViewById<TextView>(R.id.controlCurfewTimeTag).setOnClickListener {
            PopUtil.getForbiddenExplain(requireView().findViewById<TextView>(R.id.controlCurfewTimeTag))
        }
    }

    /** 显示时间选择器 */
    private fun showCurfewTimePicker(timeRange: ControlPolicy.CurfewTimeRange?) {
        // The click is recorded even when the range is null and no picker opens.
        BuryDetail.onClick(BuryDetail.CONTROL_SHOW_CURFEW_DIALOG)
        if (timeRange == null) {
            return
        }

        // Any earlier picker is closed so that two pickers are never shown at once.
        timePickerWidget?.dismiss()

        val builder = TimePickerWidget.Builder().title("设置时间").checkTimeRange(false)
        // Elements 0 and 1 of the array become the builder's begin and end. If the array is null,
        // the builder keeps its own defaults.
        viewModel.getCurfewTimeArray()?.let {
            builder.beginAt(it[0]).endAt(it[1])
        }

        timePickerWidget = builder
                .startPicker(timeRange.beginTimeStr, "23:59")
                .endPicker("00:00", timeRange.endTimeStr)
                .build(requireActivity(),
                        object : TimePickerWidget.TimePickerListener {
                            // The dialog is dismissed only after modifyCurfew has been called.
                            // Cancelling sends nothing to the view model.
                            override fun onSure(dialog: Dialog, begin: Long, end: Long) {
                                viewModel.modifyCurfew(begin, end)
                                dialog.dismiss()
                            }

                            override fun onCancel() {
                            }
                        })
        timePickerWidget?.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismissing here keeps a picker opened for this view from staying on screen after the
        // view is gone.
        timePickerWidget?.dismiss()
    }
}
