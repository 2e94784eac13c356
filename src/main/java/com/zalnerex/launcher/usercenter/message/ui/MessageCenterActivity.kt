/*
 * Shows the user's message list and keeps it in step with MessageViewModel. Loading state stops
 * the pull-to-refresh indicator, errors become toasts, and each new list toggles the empty view
 * and is diffed into the adapter. Loading starts from onResume or from a pull gesture, and tapping
 * an item asks MessageUtil to open its detail page.
 */
package com.zalnerex.launcher.usercenter.message.ui

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.common.util.ext.obtainViewModel
import com.zalnerex.launcher.common.widget.refresh.PullToRefreshView
import com.zalnerex.launcher.router.anno.Router
import com.zalnerex.launcher.usercenter.R
import com.zalnerex.launcher.usercenter.message.MessageListAdapter
import com.zalnerex.launcher.usercenter.message.MessageUtil
import com.zalnerex.launcher.usercenter.message.MessageViewModel
import kotlinx.android.synthetic.main.usercenter_activity_message_center.*

@Router(path = "/usercenter/message/center")
class MessageCenterActivity : AbsActivity() {
    private lateinit var messageViewModel: MessageViewModel

    // Built on first use, either in initView or on the first list delivery. It starts with an
    // empty mutable list that diffRefresh later fills.
    private val adapter: MessageListAdapter by lazy {
        return@lazy MessageListAdapter(this, mutableListOf()).apply {
            listener = {
                // Drop the entry from the list when its detail page can't be opened
                if (!MessageUtil.skipToDetailActivity(it, this@MessageCenterActivity)) {
                    val index = dataList.indexOf(it)
                    dataList.removeAt(index)
                    notifyItemRemoved(index)
                }
            }
        }
    }

    // The layout must be set first, because the observers and the view setup reach refreshLayout,
    // llEmpty, toolbar and rvMessageList through the synthetic view references.
    override fun init(savedInstanceState: Bundle?) {
        setContentView(R.layout.usercenter_activity_message_center)
        initViewModel()
        initView()
    }

    override fun onResume() {
        super.onResume()
        // The view model holds isInit, so only the first resume for that view model takes the
        // setRefreshing(true, true) path. Every later resume, such as a return from a detail page,
        // calls refreshList directly.
        if (!messageViewModel.isInit) {
            refreshLayout.setRefreshing(true, true)
            messageViewModel.isInit = true
        } else {
            messageViewModel.refreshList()
        }
    }

    private fun initViewModel() {
        messageViewModel = obtainViewModel(MessageViewModel::class.java)
        messageViewModel.dataLoading.observe(this, Observer {
            // Both false and null hide the indicator, and only an explicit true leaves it running.
            if (it != true)
                refreshLayout.setRefreshing(false)
        })
        messageViewModel.errorMessage.observe(this, Observer {
            showToast(it)
        })
        messageViewModel.messageList.observe(this, Observer {
            // A null list counts as empty but is still passed to diffRefresh.
            if (it == null || it.isEmpty())
                llEmpty.visibility = View.VISIBLE
            else
                llEmpty.visibility = View.GONE
            adapter.diffRefresh(it)
        })
    }

    private fun initView() {
        toolbar.setNavigationIcon(R.drawable.bg_head_left_back_selector)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        refreshLayout.setOnRefreshListener(object : PullToRefreshView.OnRefreshListener {
            override fun onRefresh() {
                messageViewModel.reqMessageListChange()
            }
        })
        rvMessageList.layoutManager = LinearLayoutManager(this)
        rvMessageList.adapter = adapter
    }
}
