/*
 * Shows one app's usage periods for a class and lets the user refresh them, open the period
 * settings screen and settle student conflicts. start packs the app name, package name, class
 * entity and control-auth flag into the intent. init reads those four values into
 * AppPeriodViewModel, binds the layout and sets up the toolbar, list and pull-to-refresh, then
 * triggers the first load. The view model reports back through LiveData for errors and loading,
 * and through a listener lambda for conflicts; the activity answers a conflict with a dialog whose
 * confirm button calls back into the view model. EventBus auth events are received only between
 * registration in init and unregistration in onDestroy, and they flip the view model's
 * controlAuth.
 */
package com.zalnerex.launcher.control.period

import android.app.Dialog
import android.arch.lifecycle.Observer
import android.content.Context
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
import com.zalnerex.launcher.common.data.entity.ControlResponseEntity
import com.zalnerex.launcher.common.event.ControlAuthEvent
import com.zalnerex.launcher.common.util.ext.obtainViewModel
import com.zalnerex.launcher.common.util.ext.set
import com.zalnerex.launcher.common.widget.TransItemDecoration
import com.zalnerex.launcher.common.widget.refresh.PullToRefreshView
import com.zalnerex.launcher.control.R
import com.zalnerex.launcher.control.adapter.AppPeriodStatusAdapter
import com.zalnerex.launcher.control.adapter.ConflictAdapter
import com.zalnerex.launcher.control.conflict.ChoiceStudentActivity
import com.zalnerex.launcher.control.databinding.ControlAppPeriodActBinding
import com.zaze.utils.ZStringUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ControlAppPeriodActivity : AbsActivity() {

    companion object {
        private const val APP_NAME = "app_name"
        private const val PACKAGE_NAME = "package_name"
        private const val CLASS_ENTITY = "class_entity"
        /**
         * These keys are the only link between start and the reads in init and appPeriodSetting,
         * so a key changed in one place but not the others makes that extra read back as null or
         * false.
         */
        private const val CONTORL_AUTH = "control_auth"
        fun start(context: Context, appName: String, packageName: String, classEntity: ClassEntity, controlAuth: Boolean) {
            val intent = Intent(context, ControlAppPeriodActivity::class.java)
            intent.putExtra(APP_NAME, appName)
            intent.putExtra(PACKAGE_NAME, packageName)
            intent.putExtra(CLASS_ENTITY, classEntity)
            intent.putExtra(CONTORL_AUTH, controlAuth)
            context.startActivity(intent)
        }
    }

    private lateinit var dataBinding: ControlAppPeriodActBinding

    private lateinit var viewModel: AppPeriodViewModel

    override fun getStatusBarColor(): Int {
        return R.color.control_primary
    }

    override fun init(savedInstanceState: Bundle?) {
        // The matching unregister is in onDestroy; authChange is only called while the activity is
        // registered.
        EventBus.getDefault().register(this)
        dataBinding = DataBindingUtil.setContentView(this, R.layout.control_app_period_act)
        // Without a lifecycle owner, the layout's bindings to the view model's LiveData would not
        // update.
        dataBinding.lifecycleOwner = this
        // The view model gets the same four extras that start packed; a missing control_auth
        // defaults to false.
        viewModel = obtainViewModel(AppPeriodViewModel::class.java).apply {
            init(
                intent.getStringExtra(APP_NAME),
                intent.getStringExtra(PACKAGE_NAME),
                intent.getParcelableExtra<ClassEntity>(CLASS_ENTITY),
                intent.getBooleanExtra(CONTORL_AUTH, false)
            )
            errorMessage.observe(this@ControlAppPeriodActivity,
                Observer<String> { t -> showErrorDialog(t) })
            dataLoading.observe(this@ControlAppPeriodActivity, Observer<Boolean> { a -> this@ControlAppPeriodActivity.progress(a) })
        }

        dataBinding.viewModel = viewModel
        // The lambda captures this activity, so onDestroy clears it again.
        viewModel.onConflictListener = { stuList, periodsBean ->
            showConflictDialog(stuList, periodsBean)
        }

        val toolbar: Toolbar = findViewById(R.id.controlAppPeriodToolbar)
        // The toolbar reuses the status bar colour resource so the two match.
        toolbar.setBackgroundResource(getStatusBarColor())
        toolbar.setNavigationIcon(R.drawable.bg_head_left_back_selector)
        toolbar.setNavigationOnClickListener { onBackPressed() }

        val title: TextView = findViewById(R.id.controlAppPeriodToolbarTitle)
        title.text = ZStringUtil.parseString(intent.getStringExtra(APP_NAME))

        val rvList = findViewById<RecyclerView>(R.id.controlAppPeriodRecyclerView)
        rvList.addItemDecoration(TransItemDecoration())
        rvList.layoutManager = LinearLayoutManager(rvList.context)
        // The adapter gets the view model's appPeriodList and the view model itself, so item
        // actions are handled by the view model rather than by the activity.
        rvList.adapter = AppPeriodStatusAdapter(
            rvList.context, viewModel.appPeriodList, viewModel
        )

        val refreshLayout = findViewById<PullToRefreshView>(R.id.controlAppPeriodRefreshLayout)
        refreshLayout.setOnRefreshListener(object : PullToRefreshView.OnRefreshListener {
            override fun onRefresh() {
                viewModel.loadAppPeriod()
            }
        })
        // Posting runs the first load on a later main-thread pass instead of inside init; later
        // loads come from pull-to-refresh and onActivityResult.
        refreshLayout.post({
            viewModel.loadAppPeriod()
        })
    }

    /**
     * The setting screen receives the same four extras, read again from this activity's intent,
     * and is started for a result so the list can reload on return.
     */
    fun appPeriodSetting(view: View) {
        ControlAppPeriodSettingActivity.startForResult(
            this,
            intent.getStringExtra(APP_NAME),
            intent.getStringExtra(PACKAGE_NAME),
            intent.getParcelableExtra<ClassEntity>(CLASS_ENTITY),
            intent.getBooleanExtra(CONTORL_AUTH, false))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The list reloads on every return, whatever requestCode or resultCode is passed, so a
        // cancelled settings screen still triggers a load.
        viewModel.loadAppPeriod()
    }

    override fun onDestroy() {
        // Dropping the listener means the view model no longer holds this activity or opens
        // dialogs on it after destruction.
        viewModel.onConflictListener = null
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun authChange(event: ControlAuthEvent) {
        // Any event other than TRUE revokes control, so only the TRUE event grants it.
        if (event == ControlAuthEvent.TRUE) {
            viewModel.controlAuth.set(true)
        } else {
            viewModel.controlAuth.set(false)
        }
    }

    private fun showConflictDialog(stuList: List<ControlResponseEntity.StuListBean>, periodsBean: ControlEntity.PeriodsBean) {
        val dialog = Dialog(this, com.zalnerex.launcher.common.R.style.TransparentDialog)
        val mContentView =
            View.inflate(this, R.layout.control_conflict_list_dialog, null)
        // The dialog cannot be dismissed by back or outside touch, so only the cancel or confirm
        // button closes it.
        dialog.setCancelable(false)
        dialog.setContentView(mContentView)

        val rvContent = mContentView.findViewById<RecyclerView>(R.id.rvContent)
        // The conflicting students are laid out three per row.
        rvContent.layoutManager = GridLayoutManager(this, 3)
        rvContent.adapter = ConflictAdapter(this, stuList)

        val tvSure = mContentView.findViewById<TextView>(R.id.tvSure)
        val tvCancel = mContentView.findViewById<TextView>(R.id.tvCancel)
        val tvLookOverDetail = mContentView.findViewById<TextView>(R.id.tvLookOverDetail)
        tvLookOverDetail.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        tvLookOverDetail.paint.isAntiAlias = true

        tvCancel.setOnClickListener { dialog.dismiss() }
        tvSure.setOnClickListener { _ ->
            viewModel.modifyPeriodStatus(periodsBean, 0, 2)
            dialog.dismiss()
        }

        // Opening the detail screen leaves the dialog showing, so the user returns to it
        // afterwards.
        tvLookOverDetail.setOnClickListener { _ ->
            ChoiceStudentActivity.skipToThis(this, viewModel.classEntity.classId)
        }

        //弹出对话框
        dialog.show()
    }
}
