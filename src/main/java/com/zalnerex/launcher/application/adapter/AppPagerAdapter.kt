/*
 * Supplies the pages of a fragment pager whose data is a collection of app lists, creating one
 * AppFragment for each page index.
 */
package com.zalnerex.launcher.application.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import com.zalnerex.launcher.application.AppFragment
import com.zalnerex.launcher.common.adapter.BaseFragmentPagerAdapter
import com.zalnerex.launcher.common.data.entity.AppInfo

class AppPagerAdapter (fm: FragmentManager, list: Collection<List<AppInfo>>?)
    : BaseFragmentPagerAdapter<List<AppInfo>>(fm, list){

    /**
     * Only the position reaches the new fragment; the list given to the constructor is not used in
     * this method.
     */
    override fun getItem(position: Int): Fragment {
        return AppFragment.newInstance(position)
    }
}
