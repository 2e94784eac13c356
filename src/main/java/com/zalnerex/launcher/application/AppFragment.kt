/*
 * Shows one page of the app grid. It observes AppViewModel.appPagerList, a list of pages of
 * AppInfo, and picks its own page by the index stored in its arguments. The first emission builds
 * an AppAdapter on a grid RecyclerView, and later emissions only swap that adapter's data. The
 * fragment registers with EventBus and AppUpdateManager in onCreateView and unregisters both in
 * onDestroyView, where it also drops the adapter. Download progress from AppUpdateManager goes to
 * the adapter for each package. A ReturnTopEvent or a CmdEvent of type 202 makes it rebind the
 * whole grid.
 */
package com.zalnerex.launcher.application

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalnerex.launcher.R
import com.zalnerex.launcher.application.adapter.AppAdapter
import com.zalnerex.launcher.application.util.AppProgressHandler
import com.zalnerex.launcher.application.util.AppUpdateManager
import com.zalnerex.launcher.common.base.AbsFragment
import com.zalnerex.launcher.common.data.entity.AppInfo
import com.zalnerex.launcher.common.event.CmdEvent
import com.zalnerex.launcher.common.event.ReturnTopEvent
import com.zalnerex.launcher.common.util.app.ApplicationManager
import com.zalnerex.launcher.common.util.ext.obtainViewModel
import com.zalnerex.launcher.common.widget.AppOperateWindow
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AppFragment : AbsFragment(), AppProgressHandler.AppProgressCallback {

    companion object {
        private const val PAGE_INDEX = "pageIndex"

        /**
         * The page index is the only argument, and onCreateView reads it back under PAGE_INDEX.
         */
        fun newInstance(pageIndex: Int): AppFragment {
            val fragment = AppFragment()
            val bundle = Bundle()
            bundle.putInt(PAGE_INDEX, pageIndex)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var viewModel: AppViewModel
    private var adapter: AppAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewModel = obtainViewModel(this, AppViewModel::class.java)
        viewModel.appPagerList.observe(this, Observer<List<List<AppInfo>>> {
            // Checks the saved state first, then the arguments, then falls back to -1. For
            // example, newInstance(2) with no saved state gives 2. Because onSaveInstanceState
            // copies the arguments into the saved bundle, both sources hold the same value. A null
            // page from getPageApp shows nothing.
            val pageIndex = savedInstanceState?.getInt(PAGE_INDEX) ?: arguments?.getInt(PAGE_INDEX) ?: -1
            viewModel.getPageApp(pageIndex)?.let {
                showAppList(it)
            }
        })
        // Both registrations are undone in onDestroyView, so they live only as long as the view.
        EventBus.getDefault().register(this)
        AppUpdateManager.register(this)
        return inflater.inflate(R.layout.app_frag, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Copying the arguments here keeps PAGE_INDEX in the saved bundle that the observer reads
        // first.
        super.onSaveInstanceState(outState)
        arguments?.let {
            outState.putAll(it)
        }
    }

    private fun showAppList(list: List<AppInfo>) {
        // The adapter is built once per view. Later emissions only swap its data, which keeps the
        // grid and its layout manager.
        val adapter = this.adapter
        if (adapter != null) {
            adapter.setDataList(list)
            return
        }
        // First emission only: build the adapter and wire its long-press callback to the operate
        // window.
        val appAdapter = AppAdapter(activity, list)
        appAdapter.setOnAppCallListener(object : AppAdapter.OnCallListener {
            override fun showOperateWindow(appInfo: AppInfo) {
                showAppOperateWindow(appInfo.packageName)
            }
        })
        requireView().findViewById<RecyclerView>(R.id.appRecyclerView).run {
            // The column count comes from the device profile, so the grid width follows
            // ApplicationManager.invariantDeviceProfile.numColumns.
            val gridLayoutManager = GridLayoutManager(activity, ApplicationManager.invariantDeviceProfile.numColumns)
            layoutManager = gridLayoutManager
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            setAdapter(appAdapter)
            // Stored after setAdapter, so the next emission takes the early return in showAppList.
            this@AppFragment.adapter = appAdapter
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        AppUpdateManager.unRegister(this)
        EventBus.getDefault().unregister(this)
        // Cleared so that a recreated view builds a new adapter for its new RecyclerView, instead
        // of only swapping data on an adapter tied to the destroyed view.
        adapter = null
    }

    private fun showAppOperateWindow(packageName: String?) {
        // Does nothing when the package name is null or the fragment has no context.
        if (packageName != null) {
            context?.let {
                val appOperateWindow = AppOperateWindow(it)
                appOperateWindow.packageName = packageName
                appOperateWindow.show(view)
            }
        }
    }


    override fun onProgress(packageName: String, updateStatus: Int, progress: Int) {
        // Progress that arrives before the grid exists, or after the view is gone, is dropped.
        if (adapter != null) {
            adapter!!.notify(packageName, updateStatus, progress)
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dealReturnTop(event: ReturnTopEvent) {
        // The refresh is posted to the RecyclerView and runs 200 ms later.
        requireView().findViewById<RecyclerView>(R.id.appRecyclerView)?.postDelayed({
            adapter?.notifyDataSetChanged()
        }, 200)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dealCmdEvent(event: CmdEvent) {
        // Only type 202 triggers the full rebind; other command types are ignored.
        if (event.type == 202) {
            adapter?.notifyDataSetChanged()
        }
    }
}
