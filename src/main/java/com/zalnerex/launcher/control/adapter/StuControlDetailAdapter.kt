/*
 * Pages between two student detail screens in a ViewPager. Position 0 is the curfew fragment and
 * any other position is the long-term control fragment, and the page titles follow the same split.
 */
package com.zalnerex.launcher.control.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import com.zalnerex.launcher.control.conflict.StuControlDetailFargment
import com.zalnerex.launcher.control.conflict.StuCurfewDetailFargment

class StuControlDetailAdapter(fragmentManager:FragmentManager):FragmentPagerAdapter(fragmentManager){
    override fun getItem(position: Int): Fragment {
        // A new fragment is created on each call, and FragmentPagerAdapter decides when to call
        // this.
        return if (position == 0) StuCurfewDetailFargment() else StuControlDetailFargment()
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return if (position == 0) "夜禁时间" else "长期管控"
    }

    override fun getCount(): Int = 2

}
