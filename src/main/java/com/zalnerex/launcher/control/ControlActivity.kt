/*
 * Runs the control settings screen by binding its layout to a ControlViewModel and turning the
 * view model's LiveData signals into dialogs, error messages and progress display. Data is loaded
 * from several places: pull-to-refresh, a call posted once setup finishes, the explanation
 * dialog's button when isUpdate() is true, and a WifiEvent while SessionData reports online.
 * Choosing a class is a round trip: the toolbar popup calls trySelectClass, the view model emits
 * chooseClassCommand, and the grid dialog writes the pick back through updateSelectedClass. The
 * EventBus registration made in init is released in onDestroy, and ControlAuthEvent switches
 * controlAuth.
 */
package com.zalnerex.launcher.control

import android.app.Dialog
import android.arch.lifecycle.Observer
import android.databinding.DataBindingUtil
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import com.xh.view.util.DisplayUtil
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.common.cache.SessionData
import com.zalnerex.launcher.common.event.ControlAuthEvent
import com.zalnerex.launcher.common.event.WifiEvent
import com.zalnerex.launcher.common.util.bury.BuryDetail
import com.zalnerex.launcher.common.util.ext.set
import com.zalnerex.launcher.common.util.ext.obtainViewModel
import com.zalnerex.launcher.common.util.ext.setupActionBar
import com.zalnerex.launcher.common.widget.refresh.PullToRefreshView
import com.zalnerex.launcher.control.adapter.ChoiceClassAdapter
import com.zalnerex.launcher.control.conflict.ChoiceStudentActivity
import com.zalnerex.launcher.control.databinding.ControlActBinding
import com.zalnerex.launcher.router.anno.Router

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 管控设置
 */
@Router(path = "/control/main")
class ControlActivity : AbsActivity() {

    /**
     * The toolbar below reads this value through the statusBarColor property for its background,
     * so the toolbar and status bar share one color resource.
     */
    override fun getStatusBarColor(): Int {
        return R.color.control_primary
    }

    /**
     * Both fields are assigned in init. The EventBus handlers and click listeners read viewModel
     * through them.
     */
    private lateinit var dataBinding: ControlActBinding
    private lateinit var viewModel: ControlViewModel

    override fun init(savedInstanceState: Bundle?) {
        // 注册事件监听，Wifi变化时刷新数据，管控权限变化时更新状态
        EventBus.getDefault().register(this)

        dataBinding = DataBindingUtil.setContentView(this, R.layout.control_act)
        // Setting a lifecycle owner lets LiveData used in the layout's binding expressions update
        // the views while the activity is active.
        dataBinding.lifecycleOwner = this

        viewModel = obtainViewModel(ControlViewModel::class.java)

        viewModel.chooseClassCommand.observe(this, Observer { showChooseClass() })

        viewModel.errorMessage.observe(this, Observer {
            showError(it)
        })

        viewModel.dataLoading.observe(this, Observer {
            progress(it)
        })

        // Values from progress go to showErrorDialog. The loading indicator is driven by
        // dataLoading above instead.
        viewModel.progress.observe(this, Observer { showErrorDialog(it) })

        dataBinding.viewModel = viewModel

        findViewById<TextView>(R.id.controlToolbarTitle).setText(R.string.control_app_name)
        findViewById<ImageView>(R.id.controlToolbarClass)
                .setOnClickListener { showPopChoiceClassAndStuList() }

        val toolbar = findViewById<Toolbar>(R.id.controlToolbar)
        setupActionBar(toolbar) {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
        toolbar.setBackgroundResource(statusBarColor)
        toolbar.setNavigationIcon(R.drawable.bg_head_left_back_selector)
        toolbar.setNavigationOnClickListener { onBackPressed() }

        // 下拉刷新
        findViewById<PullToRefreshView>(R.id.controlRefreshLayout)
                .setOnRefreshListener { viewModel.load() }

        // When isUpdate() is true, the first load waits until the user dismisses the explanation
        // dialog. Otherwise the load is posted to the refresh view's queue, so it runs after init
        // has returned.
        if (viewModel.isUpdate()) {
            showUpdateDialog()
        } else {
            findViewById<PullToRefreshView>(R.id.controlRefreshLayout).post { viewModel.load() }
        }
    }

    private fun showUpdateDialog() {
        // The dialog cannot be cancelled, so tvIknow is the only way to close it, and that button
        // also starts the load.
        val dialog = Dialog(this, R.style.TransparentDialog)
        val view = View.inflate(this, R.layout.control_explain_dialog, null)
        view.findViewById<TextView>(R.id.tvIknow).setOnClickListener {
            viewModel.load()
            dialog.dismiss()
        }
        dialog.setContentView(view)
        dialog.setCancelable(false)
        dialog.show()
    }

    private fun showChooseClass() {
        BuryDetail.onClick(BuryDetail.CONTROL_SHOW_CHANGE_CLASS_DIALOG)
        val dialog = Dialog(this, R.style.TransparentDialog)
        val view = View.inflate(this, R.layout.control_choice_class_dialog, null)
        dialog.setCancelable(false)
        dialog.setContentView(view)
        val rvContent = view.findViewById<RecyclerView>(R.id.rvContent)
        val tvSure = view.findViewById<TextView>(R.id.tvSure)
        val layoutManager = GridLayoutManager(this, 3)
        // Header items (CLASS_TITLE) span all 3 columns. Every other item takes one column, so those
        // fill rows of three.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (rvContent.adapter?.getItemViewType(position)) {
                    ChoiceClassAdapter.CLASS_TITLE -> 3
                    else -> 1
                }
            }
        }
        rvContent.layoutManager = layoutManager
        val choiceClassAdapter = ChoiceClassAdapter()
        rvContent.adapter = choiceClassAdapter
        choiceClassAdapter.setData(viewModel.getClassNameList())
        // The confirm button is selected only while the adapter reports a choice. Its click
        // handler ignores taps while it is unselected.
        choiceClassAdapter.onChoiceChange = {
            tvSure.isSelected = it
        }
        tvSure.setOnClickListener {
            if (it.isSelected) {
                val choicedClass = choiceClassAdapter.choicedClass
                // If a null choice is confirmed, the dialog still closes but the selected class
                // stays as it was.
                if (choicedClass != null) {
                    viewModel.updateSelectedClass(choicedClass)
                }
                dialog.dismiss()
            }
        }

        // Preselects the current class, if one has been selected yet.
        choiceClassAdapter.tryToSetChoice(viewModel.selectedClass.get())

        dialog.show()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun showPopChoiceClassAndStuList() {
        // The popup is 144dp wide and drops down from the toolbar's class icon, shifted 98dp left
        // and 29dp down.
        val popupWindow = PopupWindow(DisplayUtil.dp2px(this, 144F), WindowManager.LayoutParams.WRAP_CONTENT)
        val view = layoutInflater.inflate(R.layout.control_class_info_pop, null)
        val tvClassName = view.findViewById<TextView>(R.id.tvClassName)
        tvClassName.text = viewModel.selectedClass.get()?.className ?: ""
        tvClassName.setOnClickListener {
            // Selection goes through the view model. The chooser dialog appears only when the view
            // model emits chooseClassCommand.
            viewModel.trySelectClass(true)
            popupWindow.dismiss()
        }
        view.findViewById<TextView>(R.id.tvStuList).setOnClickListener {
            // When no class has been selected, -1L is passed as the class id.
            ChoiceStudentActivity.skipToThis(this, viewModel.selectedClass.get()?.classId
                    ?: -1L)
            popupWindow.dismiss()
        }
        popupWindow.contentView = view
        // Being focusable with a background set lets a touch outside the popup or the back key
        // dismiss it.
        popupWindow.isFocusable = true
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.showAsDropDown(findViewById<ImageView>(R.id.controlToolbarClass),
                DisplayUtil.dp2px(this, -98F), DisplayUtil.dp2px(this, 29F))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dealWifiEvent(event: WifiEvent) {
        // Wifi changes trigger a reload only while the session is online.
        if (SessionData.isOnline()) {
            viewModel.load()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun authChange(event: ControlAuthEvent) {
        // Any event other than TRUE clears the control authority flag.
        if (event == ControlAuthEvent.TRUE) {
            viewModel.controlAuth.set(true)
        } else {
            viewModel.controlAuth.set(false)
        }
    }
}
