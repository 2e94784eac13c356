/*
 * Holds the app pages in a ViewPager with a tab strip. It observes AppViewModel.appPagerList,
 * builds an AppPagerAdapter on the child fragment manager for the first emission, and later only
 * passes new page lists to that adapter. The tab strip is shown and bound to the pager only when
 * there is more than one page. While the view exists, push-message events from EventBus are handed
 * to the view model on a background thread.
 */
package com.zalnerex.launcher.application

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.zalnerex.launcher.R
import com.zalnerex.launcher.application.adapter.AppPagerAdapter
import com.zalnerex.launcher.common.base.AbsFragment
import com.zalnerex.launcher.common.data.entity.AppInfo
import com.zalnerex.launcher.common.event.PushMsgEvent
import com.zalnerex.launcher.common.util.ext.obtainViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AppPagerFragment : AbsFragment() {

    private lateinit var viewModel: AppViewModel
    private var adapter: AppPagerAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewModel = obtainViewModel(this, AppViewModel::class.java)
        viewModel.appPagerList.observe(this, Observer<List<List<AppInfo>>> { list ->
            val fragmentManager = childFragmentManager
            // Later emissions reuse the adapter that is already bound, so the ViewPager keeps its
            // current page.
            if (adapter != null) {
                adapter!!.setDataList(list)
            } else {
                val appPagerAdapter = AppPagerAdapter(fragmentManager, list)
                this@AppPagerFragment.adapter = appPagerAdapter
                requireView().findViewById<ViewPager>(R.id.appViewPager).run {
                    overScrollMode = View.OVER_SCROLL_NEVER
                    // Keeps up to three pages on each side of the current one attached, so their
                    // grids are not rebuilt while swiping.
                    offscreenPageLimit = 3
                    adapter = appPagerAdapter
                }
            }
            showAppTab(list)
        })
        EventBus.getDefault().register(this)
        return inflater.inflate(R.layout.app_pager_frag, container, false)
    }

    /**
     * A null list or a single page hides the tabs; for example, two pages make them visible and
     * bind them to appViewPager. This runs on every emission, so the tabs follow the current page
     * count.
     */
    private fun showAppTab(list: List<List<AppInfo>>?) {
        if (list != null && list.size > 1) {
            requireView().findViewById<SmartTabLayout>(R.id.appTab).run{
                setViewPager(requireView().findViewById(R.id.appViewPager))
                visibility = View.VISIBLE
            }
        } else {
            requireView().findViewById<SmartTabLayout>(R.id.appTab).run{
                visibility = View.GONE
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * ASYNC runs this on an EventBus background thread, never on the main thread. viewModel is
     * already set because registration happens after it is assigned in onCreateView.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun dealPushMsgEvent(event: PushMsgEvent) {
        viewModel.dealPushMessage(event)
    }

}
