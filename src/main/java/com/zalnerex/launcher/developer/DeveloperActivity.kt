/*
 * Shows a developer-mode list driven by DeveloperViewModel. init inflates the layout and observes
 * three LiveData streams: the entry list, a tip dialog and an admin-activation request. It then
 * sets up the toolbar and calls viewModel.load(). Rows reuse DebugAdapter and DebugBean. The
 * adapter is created on the first list and updated after that. A click shows a progress indicator,
 * labelled with the item's desc, around the item's own listener.
 */
package com.zalnerex.launcher.developer

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.Toolbar
import android.widget.TextView
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView
import com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import com.zalnerex.launcher.R
import com.zalnerex.launcher.common.adapter.OnItemClickListener
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.common.device.DeviceManager
import com.zalnerex.launcher.common.util.ext.obtainViewModel
import com.zalnerex.launcher.common.util.ext.setupActionBar
import com.zalnerex.launcher.common.widget.third.UltimateRecyclerViewHelper
import com.zalnerex.launcher.debug.DebugAdapter
import com.zalnerex.launcher.debug.DebugBean
import com.zalnerex.launcher.router.anno.Router

@Router(path = "/app/developer")
class DeveloperActivity : AbsActivity() {
    /**
     * Assigned at the start of init; every observer and load() depend on it.
     */
    private lateinit var viewModel: DeveloperViewModel
    private var adapter: DebugAdapter? = null

    override fun getStatusBarColor(): Int = R.color.colorPrimary

    /**
     * setContentView must come first because the findViewById calls below need the inflated
     * layout.
     */
    override fun init(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_developer)
        // 初始化 ViewModel
        viewModel = obtainViewModel(DeveloperViewModel::class.java)
        // 设置监听器
        viewModel.dataList.observe(this, Observer {
            showList(it)
        })
        viewModel.tipDialog.observe(this, Observer {
            // A null value is skipped; otherwise a dialog is built with this activity as its
            // context and shown.
            it?.build(this)?.show()
        })
        viewModel.requestAdminActivation.observe(this, Observer {
            // The emitted value is ignored; every emission starts the admin-permission flow again.
            DeviceManager.enableAdminPermission(this)
        })

        findViewById<TextView>(R.id.developerToolbarTitle).text = "开发者模式"
        // The toolbar's own TextView shows the title, so the action bar's built-in title is turned
        // off.
        setupActionBar(findViewById(R.id.developerToolbar)) {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
        findViewById<Toolbar>(R.id.developerToolbar).setNavigationOnClickListener {
            onBackPressed()
        }
        // 加载数据
        viewModel.load()
    }

    private fun showList(list: List<DebugBean>?) {
        if (adapter != null) {
            // A null list is passed to the adapter unchanged.
            adapter!!.setDataList(list)
        } else {
            val adapter = DebugAdapter(this, list)
            adapter.setOnItemClickListener(OnItemClickListener { view, debugBean, _ ->
                progress(debugBean.desc)
                debugBean.listener.onClick(view)
                // This runs as soon as onClick returns, so the indicator covers only the
                // listener's synchronous work.
                progress(false)
            })
            with(findViewById<UltimateRecyclerView>(R.id.developerRecyclerView)) {
                UltimateRecyclerViewHelper.init(this)
                // The decoration takes its headers from this adapter, so the adapter must be
                // created first.
                addItemDecoration(StickyRecyclerHeadersDecoration(adapter))
                layoutManager = LinearLayoutManager(this@DeveloperActivity)
                setAdapter(adapter)
            }
            this.adapter = adapter
        }
    }
}
