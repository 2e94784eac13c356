/*
 * Shows and edits the allowed time periods for one app within a class's control settings. The
 * launching activity passes in the app name, package, class entity and an authority flag. init
 * hands these to AppPeriodViewModel and observes its LiveData, which drives the loading indicator,
 * the error dialog, the time picker and the adapter's authority state. Adding a period clears
 * modifyPeriods and requests the control policy; the policy's range then comes back through
 * periodTimeRange and opens the picker. A conflict reported by the view model opens a dialog that
 * can change that period's status. The EventBus registration made in init is undone in onDestroy.
 */
package com.zalnerex.launcher.control.period

import android.app.Activity
import android.app.Dialog
import android.arch.lifecycle.Observer
import android.content.Intent
import android.databinding.DataBindingUtil
import android.graphics.Paint
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.TextView

import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.common.data.entity.ClassEntity
import com.zalnerex.launcher.common.data.entity.ControlEntity
import com.zalnerex.launcher.common.data.entity.ControlPolicy
import com.zalnerex.launcher.common.data.entity.ControlResponseEntity
import com.zalnerex.launcher.common.event.ControlAuthEvent
import com.zalnerex.launcher.common.util.ext.obtainViewModel
import com.zalnerex.launcher.common.util.ext.set
import com.zalnerex.launcher.common.widget.TimePickerWidget
import com.zalnerex.launcher.common.widget.TransItemDecoration
import com.zalnerex.launcher.common.widget.refresh.PullToRefreshView
import com.zalnerex.launcher.control.R
import com.zalnerex.launcher.control.adapter.ConflictAdapter
import com.zalnerex.launcher.control.adapter.PeriodAdapter
import com.zalnerex.launcher.control.conflict.ChoiceStudentActivity
import com.zalnerex.launcher.control.databinding.ControlAppPeriodSettingActBinding

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ControlAppPeriodSettingActivity : AbsActivity() {

    companion object {
        /**
         * Keys for the intent extras; startForResult writes them and init reads them back, so both
         * sides must use the same constant.
         */
        private const val APP_NAME = "app_name"
        private const val PACKAGE_NAME = "package_name"
        private const val CLASS_ENTITY = "class_entity"
        private const val CONTORL_AUTH = "control_auth"

        /**
         * Launches with request code 0. classEntity is read back with getParcelableExtra, so it
         * must survive that round trip.
         */
        fun startForResult(activity: Activity, appName: String, packageName: String, classEntity: ClassEntity, controlAuth: Boolean) {
            val intent = Intent(activity, ControlAppPeriodSettingActivity::class.java).apply {
                putExtra(APP_NAME, appName)
                putExtra(PACKAGE_NAME, packageName)
                putExtra(CLASS_ENTITY, classEntity)
                putExtra(CONTORL_AUTH, controlAuth)
            }

            activity.startActivityForResult(intent, 0)
        }
    }

    private lateinit var viewModel: AppPeriodViewModel
    /**
     * Only the most recently built picker is kept, so onDestroy can dismiss it if it is still
     * showing.
     */
    private var timePickerWidget: TimePickerWidget? = null
    private lateinit var dataBinding: ControlAppPeriodSettingActBinding
    /**
     * Held as a field so the controlAuth observer and onDestroy can reach it. It stays null until
     * the RecyclerView block in init runs.
     */
    private var adapter: PeriodAdapter? = null

    override fun getStatusBarColor(): Int {
        return R.color.control_primary
    }

    override fun init(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        dataBinding = DataBindingUtil.setContentView(this, R.layout.control_app_period_setting_act)
        // Without a lifecycle owner, LiveData bound in the layout would not update the views.
        dataBinding.setLifecycleOwner(this)

        viewModel = obtainViewModel(AppPeriodViewModel::class.java)

        // A missing authority extra is treated as false.
        viewModel.init(intent.getStringExtra(APP_NAME), intent.getStringExtra(PACKAGE_NAME),
                intent.getParcelableExtra(CLASS_ENTITY), intent.getBooleanExtra(CONTORL_AUTH, false))

        viewModel.dataLoading.observe(this, Observer { isLoading: Boolean? -> progress(isLoading) })
        viewModel.errorMessage.observe(this, Observer(this::showErrorDialog))
        viewModel.periodTimeRange.observe(this, Observer(this::showTimePicker))
        // A null value maps to false, and the safe call skips the update while the adapter is
        // null.
        viewModel.controlAuth.observe(this, Observer { adapter?.setHasControlAuth(it ?: false) })
        dataBinding.viewModel = viewModel

        // Cleared again in onDestroy so the view model stops calling into a destroyed activity.
        viewModel.onConflictListener = { list, periodsBean -> showConflictDialog(list, periodsBean) }

        findViewById<Toolbar>(R.id.controlAppPeriodSettingToolbar).apply {
            setBackgroundResource(getStatusBarColor())
            setNavigationIcon(R.drawable.bg_head_left_back_selector)
            setNavigationOnClickListener { onBackPressed() }
        }

        findViewById<RecyclerView>(R.id.controlAppPeriodSettingRecyclerView).apply {
            addItemDecoration(TransItemDecoration())
            layoutManager = LinearLayoutManager(context)
            val periodAdapter = PeriodAdapter(context, viewModel.appPeriodList, viewModel)
            // Inside apply, plain adapter means the RecyclerView property, so the activity field
            // needs the qualified this; the next line sets the RecyclerView's own adapter.
            this@ControlAppPeriodSettingActivity.adapter = periodAdapter
            adapter = periodAdapter
        }

        findViewById<PullToRefreshView>(R.id.controlAppPeriodSettingRefreshLayout).apply {
            setOnRefreshListener { viewModel.loadAppPeriod() }
            // The first load is posted to the view's queue, so it runs after init returns.
            // Pull-to-refresh repeats the same load.
            post { viewModel.loadAppPeriod() }
        }
    }

    /**
     * Clearing modifyPeriods first makes the next picker confirmation an add rather than a modify.
     */
    fun addPeriod(view: View) {
        viewModel.modifyPeriods = null
        viewModel.reqControlPolicy()
    }

    private fun showTimePicker(timeRange: ControlPolicy.PeriodsTimeRange?) {

        // A null range opens no picker.
        timeRange ?: return

        // Both pickers are bounded by the same policy range, so with 08:00–17:00 neither the start
        // nor the end can fall outside it.
        val timePicker = TimePickerWidget.Builder()
                .startPicker(timeRange.beginTimeStr, timeRange.endTimeStr)
                .endPicker(timeRange.beginTimeStr, timeRange.endTimeStr)

        // When a period is being modified, the picker gets this title and starts at that period's
        // times; otherwise it keeps the builder defaults.
        viewModel.modifyPeriods?.let {
            timePicker.title("修改课时")
            timePicker.beginAt(it.beginTime).endAt(it.endTime)
        }

        timePickerWidget = timePicker.build(this, object : TimePickerWidget.TimePickerListener {
            override fun onSure(dialog: Dialog, beginTime: Long, endTime: Long) {
                // Reads modifyPeriods again when the user confirms rather than reusing the
                // value read above. Null means add, otherwise modify that period.
                viewModel.addOrModifyPeriodTime(viewModel.modifyPeriods, beginTime, endTime)
                dialog.dismiss()
            }

            // Cancelling changes nothing, and modifyPeriods keeps its value until addPeriod clears
            // it.
            override fun onCancel() {

            }
        })

        // Each call overwrites timePickerWidget, so an earlier picker is no longer tracked.
        timePickerWidget?.show()
    }

    private fun showConflictDialog(conflictList: List<ControlResponseEntity.StuListBean>, periodsBean: ControlEntity.PeriodsBean) {
        val dialog = Dialog(this, com.zalnerex.launcher.common.R.style.TransparentDialog)
        val view = View.inflate(this, R.layout.control_conflict_list_dialog, null)

        dialog.apply {
            // Because the dialog cannot be cancelled, only its own buttons close it.
            setCancelable(false)
            setContentView(view)
        }


        view.findViewById<RecyclerView>(R.id.rvContent)
                .apply {
                    // Conflicting students are shown three per row.
                    layoutManager = GridLayoutManager(this@ControlAppPeriodSettingActivity, 3)
                    adapter = ConflictAdapter(this@ControlAppPeriodSettingActivity, conflictList)
                }

        view.findViewById<TextView>(R.id.tvLookOverDetail)
                .apply {
                    paint.apply {
                        // Assigning flags replaces every existing paint flag, which is why
                        // anti-aliasing is turned back on next.
                        flags = Paint.UNDERLINE_TEXT_FLAG
                        isAntiAlias = true
                    }

                    setOnClickListener {
                        // Opens the student view for this class and leaves the dialog open.
                        ChoiceStudentActivity.skipToThis(this@ControlAppPeriodSettingActivity, viewModel.classEntity.classId)
                    }
                }

        view.findViewById<TextView>(R.id.tvSure)
                .apply {
                    setOnClickListener {
                        // Confirming applies modifyPeriodStatus, with the arguments 0 and 1, to
                        // the period that raised the conflict, then closes the dialog.
                        viewModel.modifyPeriodStatus(periodsBean, 0, 1)
                        dialog.dismiss()
                    }
                }

        view.findViewById<TextView>(R.id.tvCancel)
                .apply {
                    setOnClickListener { dialog.dismiss() }
                }

        dialog.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The listener is cleared before the adapter and picker are dismissed, so no new conflict
        // dialog can be requested during teardown.
        viewModel.onConflictListener = null
        EventBus.getDefault().unregister(this)
        adapter?.dismiss()
        timePickerWidget?.dismiss()
    }

    /**
     * Delivered on the main thread. Any event other than TRUE sets controlAuth to false, which the
     * observer in init passes on to the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun authChange(event: ControlAuthEvent) {
        if (event == ControlAuthEvent.TRUE) {
            viewModel.controlAuth.set(true)
        } else {
            viewModel.controlAuth.set(false)
        }
    }
}
