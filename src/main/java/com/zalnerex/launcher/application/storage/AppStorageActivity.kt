/*
 * Shows per-app storage usage. init observes AppStorageViewModel's LiveData streams to drive the
 * clear button, the progress dialog, the usage bar, the description and the app list. Loading
 * starts at the end of init and runs again on each StorageEvent posted on EventBus, and a true
 * needScan starts AppStorageService. The activity stays registered with EventBus from init until
 * onDestroy.
 */
package com.zalnerex.launcher.application.storage

import android.arch.lifecycle.Observer
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.zalnerex.launcher.application.R
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.common.util.ext.obtainViewModel
import com.zalnerex.launcher.router.anno.Router
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Router(path = "/application/storage")
class AppStorageActivity : AbsActivity() {

    override fun getStatusBarColor() = R.color.transparent

    /**
     * Stays null until the first list emission creates it; later emissions reuse it.
     */
    private var adapter: AppStorageAdapter? = null
    private lateinit var viewModel: AppStorageViewModel

    override fun init(savedInstanceState: Bundle?) {
        setContentView(R.layout.app_storage_act)

        window.decorView.setBackgroundColor(Color.parseColor("#F5F9FB"))

        EventBus.getDefault().register(this)

        // This local shadows the field, so every observer below captures the same instance that is
        // later stored in the field.
        val viewModel = obtainViewModel(AppStorageViewModel::class.java)

        // The clear button's enabled state depends on both loading and clearing, so a change in
        // either stream recomputes it from enableClear.
        viewModel.dataLoading.observe(this, Observer {
            findViewById<TextView>(R.id.appStorageClearAll).isEnabled = viewModel.enableClear()
        })

        viewModel.isClearing.observe(this, Observer {
            findViewById<TextView>(R.id.appStorageClearAll).isEnabled = viewModel.enableClear()
            // Comparing with true sends both false and null to the else branch, which hides the
            // dialog and shows the completion toast.
            if (it == true) {
                progress("正在清理，请稍后···")
            } else {
                progress(false)
                showToast("清理完成")
            }
        })

        viewModel.needScan.observe(this, Observer {

            if (it == true) {
                startService(Intent(this, AppStorageService::class.java))
            }
        })

        viewModel.tipDialog.observe(this, Observer {
            it?.build(this)?.show()
        })

        viewModel.spaceUsedMessage.observe(this, Observer {
            findViewById<TextView>(R.id.appStorageDescribe).text = it
        })

        viewModel.spaceUsedPercent.observe(this, Observer {
            findViewById<ProgressBar>(R.id.appStorageUsedProgress).progress = it ?: 0
        })

        viewModel.progressColor.observe(this, Observer {
            // progressTintList exists only from API 21 (LOLLIPOP), so on older devices the colour
            // is dropped and the bar keeps its default tint.
            it?.takeIf {
                android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP
            }?.let {
                findViewById<ProgressBar>(R.id.appStorageUsedProgress).progressTintList = ColorStateList.valueOf(it)
            }
        })

        viewModel.appStorageListData.observe(this, Observer {
            // On the first emission adapter is null, so this call does nothing and the block below
            // builds the adapter and attaches the layout manager, once.
            adapter?.setDataList(it)

            if (adapter == null) {
                adapter = AppStorageAdapter(this, it).also {
                    findViewById<RecyclerView>(R.id.appStorageListView).layoutManager = LinearLayoutManager(this)
                    findViewById<RecyclerView>(R.id.appStorageListView).adapter = it
                }
            }
        })

        viewModel.showNoMoreClearDataError.observe(this, Observer {
            findViewById<TextView>(R.id.appStorageUsedTip).visibility = View.VISIBLE
        })

        this.viewModel = viewModel

        findViewById<TextView>(R.id.appStorageClearAll).setOnClickListener {
            viewModel.clearAllData()
        }

        // The first load runs after every observer is attached, so its values reach all of them.
        viewModel.loadStorageDetail()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStorageEvent(event: StorageEvent) {
        viewModel.loadStorageDetail()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the register call in init, so the bus stops delivering events to this activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this)
    }
}
