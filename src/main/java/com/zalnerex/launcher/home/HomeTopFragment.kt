/*
 * Shows the home screen's top bar. It binds a HomeViewModel to the layout, shows or hides an
 * unread-message dot from MessageManager's red count, and opens the user center or the debug
 * screen on tap. onCreateView creates the view model and stores it before onViewCreated reads it,
 * and onViewCreated then requests user info and an initial network status. Wi-Fi changes arrive
 * through EventBus, which is registered in onCreateView and unregistered in onDestroyView, and
 * they are passed to the same view model on the main thread.
 */
package com.zalnerex.launcher.home

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.zalnerex.launcher.R
import com.zalnerex.launcher.common.base.AbsFragment
import com.zalnerex.launcher.common.event.WifiEvent
import com.zalnerex.launcher.common.util.bury.BuryDetail
import com.zalnerex.launcher.common.util.ext.obtainViewModel
import com.zalnerex.launcher.databinding.HomeTopFragBinding
import com.zalnerex.launcher.debug.DebugActivity
import com.zalnerex.launcher.library.usercenter.UserCenterActivity
import com.zalnerex.launcher.usercenter.message.MessageManager
import com.zaze.utils.ZOnClickHelper

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeTopFragment : AbsFragment() {
    private lateinit var viewModel: HomeViewModel
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        EventBus.getDefault().register(this)
        val viewDataBinding = HomeTopFragBinding.inflate(inflater, container, false)
        val viewModel = obtainViewModel(this, HomeViewModel::class.java)
        // The binding observes LiveData with the host activity's lifecycle, not this fragment's.
        viewDataBinding.lifecycleOwner = activity as LifecycleOwner
        viewDataBinding.viewModel = viewModel
        this.viewModel = viewModel
        // Clearing observers this fragment already owns keeps a recreated view from stacking a
        // second observer on the same count.
        MessageManager.getMessageRedCount().removeObservers(this)
        MessageManager.getMessageRedCount().observe(this, Observer { integer ->
            if (integer != null && integer > 0) {
                view!!.findViewById<ImageView>(R.id.ivRedPoint).visibility = View.VISIBLE
            } else {
                view!!.findViewById<ImageView>(R.id.ivRedPoint).visibility = View.GONE
            }
        })
        return viewDataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ZOnClickHelper.setOnClickListener(getView()!!.findViewById<TextView>(R.id.homeUserName)) {
            BuryDetail.onClick(BuryDetail.USER_NAME)
            this.startActivity(Intent(activity, UserCenterActivity::class.java))
        }
        // The debug button gets a click handler only when the debug flag is set at the moment the
        // view is created.
        if (viewModel.isDebugMode().get()) {
            getView()!!.findViewById<Button>(R.id.homeDebugBtn).setOnClickListener {
                startActivity(Intent(activity, DebugActivity::class.java))
            }
        }
        viewModel.loadUserInfo()
        // Passing null asks for the current status before any WifiEvent has arrived.
        viewModel.updateNetStatus(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dealWifiEvent(event: WifiEvent) {
        viewModel.updateNetStatus(event)
    }

}
