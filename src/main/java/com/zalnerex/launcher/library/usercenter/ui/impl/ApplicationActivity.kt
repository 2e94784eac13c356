/*
 * Shows the application list in a recycler view with sticky headers. initView asks the presenter
 * for the list, and the presenter hands it to showApplicationList. The first call builds the
 * adapter and sets up rvContent, and later calls only replace the adapter's data.
 */
package com.zalnerex.launcher.library.usercenter.ui.impl

import android.support.v7.widget.LinearLayoutManager

import com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import com.zalnerex.launcher.common.base.BaseActivity
import com.zalnerex.launcher.common.data.entity.AppInfo
import com.zalnerex.launcher.common.widget.third.UltimateRecyclerViewHelper
import com.zalnerex.launcher.library.R
import com.zalnerex.launcher.library.usercenter.adapter.ApplicationAdapter
import com.zalnerex.launcher.library.usercenter.presenter.impl.ApplicationPresenter
import com.zalnerex.launcher.library.usercenter.ui.IApplicationView
import kotlinx.android.synthetic.main.activity_application.*

class ApplicationActivity : BaseActivity<IApplicationView, ApplicationPresenter>(), IApplicationView {

    // Stays null until the first showApplicationList; once set, rvContent is already configured.
    var adapter: ApplicationAdapter? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_application
    }

    override fun initView() {
        mHeadWidget.setTitleText(R.string.title_application).setBackListener()
        presenter.getApplicationList()
    }

    override fun initPresenter(): ApplicationPresenter {
        return ApplicationPresenter()
    }

    override fun showApplicationList(list: List<AppInfo>?) {
        if (adapter != null) {
            // Later lists only replace dataList, so the decoration and layout manager are not
            // added a second time.
            adapter?.dataList = list
        } else {
            adapter = ApplicationAdapter(this, list).apply {
                UltimateRecyclerViewHelper.init(rvContent)
                // Inside apply, this is the adapter, so the headers come from it; the layout
                // manager needs a Context, hence this@ApplicationActivity.
                rvContent.addItemDecoration(StickyRecyclerHeadersDecoration(this))
                rvContent.setLayoutManager(LinearLayoutManager(this@ApplicationActivity))
                rvContent.setAdapter(this)
            }
        }
    }
}
