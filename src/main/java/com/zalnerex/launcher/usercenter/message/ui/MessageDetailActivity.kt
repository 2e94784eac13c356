/*
 * Shows one message, chosen by the "messageid" intent extra, as either an image or a web page. The
 * id goes to MessageDetailViewModel, and the activity then waits on its message LiveData. When a
 * non-null message arrives, it is marked read, the header is set up from the "homeSkip" extra, and
 * a content fragment fills flContent. The view model can also close the page through its finish
 * stream or report errors for showError.
 */
package com.zalnerex.launcher.usercenter.message.ui

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.view.View

import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.common.data.entity.MessageEntity
import com.zalnerex.launcher.common.util.ext.obtainViewModel
import com.zalnerex.launcher.router.anno.Router
import com.zalnerex.launcher.usercenter.R
import com.zalnerex.launcher.usercenter.message.MessageDetailViewModel
import com.zalnerex.launcher.usercenter.message.MessageManager
import kotlinx.android.synthetic.main.usercenter_activity_message_detail.*

@Router(path = "/usercenter/message/detail")
class MessageDetailActivity : AbsActivity() {
    // Stays false until a message arrives, so a back press before that never calls
    // clearMessageShow.
    var homeSkip = false
    lateinit var messageViewModel: MessageDetailViewModel

    override fun init(savedInstanceState: Bundle?) {
        messageViewModel = obtainViewModel(MessageDetailViewModel::class.java)
        messageViewModel.finish.observe(this, Observer {
            onBackPressed()
        })
        messageViewModel.errorMessage.observe(this, Observer {
            showError(it)
        })
        messageViewModel.message.observe(this, Observer {
            if (it != null) {
                initView(it, intent.getBooleanExtra("homeSkip", false))
            }
        })
        setContentView(R.layout.usercenter_activity_message_detail)
        messageViewModel.verifyIntent(intent.getStringExtra("messageid"))
    }

    private fun initView(message: MessageEntity, homeSkip: Boolean) {
        this.homeSkip = homeSkip
        MessageManager.setReadStatus(message)
        // In homeSkip mode the toolbar is hidden and a close button replaces it, so no title is
        // shown. Otherwise the toolbar shows the message title and a back arrow.
        if (this.homeSkip) {
            tvClose.visibility = View.VISIBLE
            toolbar.visibility = View.GONE
            tvClose.setOnClickListener {
                onBackPressed()
            }
        } else {
            tvTitle.text = message.title
            toolbar.setNavigationIcon(R.drawable.bg_head_left_back_selector)
            toolbar.setNavigationOnClickListener {
                onBackPressed()
            }
        }
        // isImagePage picks the fragment. Each branch replaces whatever fragment flContent already
        // holds, so a second message delivery swaps the content rather than stacking it.
        if (messageViewModel.isImagePage(message)) {
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.flContent, MessageImageDetailFragment())
                // commitAllowingStateLoss lets the swap go through even after the activity's state
                // has been saved, but the transaction may then be lost when that state is
                // restored.
                commitAllowingStateLoss()
            }
        } else {
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.flContent, MessageWebDetailFragment())
                commitAllowingStateLoss()
            }
        }

    }

    override fun onBackPressed() {
        super.onBackPressed()
        if (homeSkip)
            MessageManager.clearMessageShow()
    }
}
