/*
 * Supplies a two-page fragment pager whose first page is ApplicationFragment and whose second is
 * FontFragment, each with a matching tab title.
 */
package com.zalnerex.launcher.library.usercenter.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import com.zalnerex.launcher.library.usercenter.asset.ApplicationFragment
import com.zalnerex.launcher.library.usercenter.asset.FontFragment

class AssetAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {
    override fun getItem(position: Int): Fragment {
        // Every position other than 0 yields FontFragment, so getCount returning 2 is what limits
        // the pager to these two pages.
        return if (position == 0) ApplicationFragment() else FontFragment()
    }

    override fun getCount(): Int {
        return 2
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return if (position == 0) "应用" else "字体"
    }
}
