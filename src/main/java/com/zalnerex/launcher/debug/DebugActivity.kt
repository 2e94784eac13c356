/*
 * Runs the debug screen as the View half of the DebugContract pair. initView sets up the header
 * and pull-to-refresh, then calls presenter.initDebug(). Debug entries come back through
 * showDebugView and status text through showDebugMsg. The list adapter is built on the first list
 * and reused after that. The activity also toasts QR scan results it receives in onActivityResult,
 * and it starts DownloadManager when it is destroyed.
 */
package com.zalnerex.launcher.debug

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.widget.TextView
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView
import com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import com.zalnerex.launcher.R
import com.zalnerex.launcher.common.adapter.OnItemClickListener
import com.zalnerex.launcher.common.base.BaseActivity
import com.zalnerex.launcher.common.download.DownloadManager
import com.zalnerex.launcher.common.widget.refresh.PullToRefreshView
import com.zalnerex.launcher.common.widget.third.UltimateRecyclerViewHelper
import com.zalnerex.launcher.router.anno.Router
import com.zalnerex.launcher.user.qrcode.QrUtil
import com.zaze.utils.ZTipUtil

@Router(path = "app/debug")
class DebugActivity : BaseActivity<DebugContract.View, DebugPresenter>(), DebugContract.View {

    override fun getLayoutResId(): Int {
        return R.layout.activity_debug
    }

    /**
     * Stays null until the first showDebugView call, and that call creates it.
     */
    private var adapter: DebugAdapter? = null

    override fun initView() {
        mHeadWidget.setBackListener()?.setTitleText("DEBUG")
        // The refresh gesture reloads nothing; it only hides the spinner after 3000 ms.
        findViewById<PullToRefreshView>(R.id.debugPullToRefresh).setOnRefreshListener(object :PullToRefreshView.OnRefreshListener{
            override fun onRefresh() {
                findViewById<PullToRefreshView>(R.id.debugPullToRefresh).postDelayed({
                    findViewById<PullToRefreshView>(R.id.debugPullToRefresh).setRefreshing(false)
                },3000)
            }

        })
        // Runs after the header and refresh view are configured, so both are ready before the
        // presenter is told to initialise.
        presenter.initDebug()
    }

    override fun initPresenter(): DebugPresenter {
        return DebugPresenter()
    }

    /**
     * On the first call this builds the adapter and configures the recycler view; later calls only
     * replace the adapter's data.
     */
    override fun showDebugView(list: List<DebugBean>) {
        if (adapter != null) {
            adapter!!.setDataList(list)
        } else {
            val adapter = DebugAdapter(this, list)
            // What a row does is left to each DebugBean's own listener, so this activity holds no
            // per-item logic.
            adapter.setOnItemClickListener(OnItemClickListener { view, debugBean, _ -> debugBean.listener.onClick(view) })
            with(findViewById<UltimateRecyclerView>(R.id.debug_recycler_view)) {
                UltimateRecyclerViewHelper.init(this)
                // The sticky-header decoration reads its headers from the same adapter, so the
                // adapter must exist before the decoration is added.
                addItemDecoration(StickyRecyclerHeadersDecoration(adapter))
                layoutManager = LinearLayoutManager(this@DebugActivity)
                setAdapter(adapter)
            }
            // The local val shadows the field, so the field is set only once setup has finished.
            this.adapter = adapter
        }
    }

    override fun showDebugMsg(msg: String?) {
        // A millisecond timestamp is prefixed to the message, so repeated identical messages still
        // differ, and each call replaces the previous text.
        findViewById<TextView>(R.id.debug_msg_tv).text = "${System.currentTimeMillis()}:$msg"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // QrUtil decides whether this result belongs to a scan; a non-null result is toasted, and
        // anything else goes to the default handling.
        val result = QrUtil.parseActivityResult(requestCode, resultCode, data)
        if (result != null) {
            ZTipUtil.toast(this, "扫描成功 : $result")
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy(), so leaving this screen starts the download manager.
        DownloadManager.start()
    }
}
