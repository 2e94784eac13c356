/*
 * Holds pager items in its own list, copied from the given collection; the page count always
 * equals that list's size.
 */
package com.zalnerex.launcher.common.adapter

import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

abstract class BaseFragmentPagerAdapter<V>(fm: FragmentManager, list: Collection<V>?) : FragmentStatePagerAdapter(fm) {
    val dataList = ArrayList<V>()

    init {
        setDataList(list, false)
    }

    /**
     * Replaces the contents and never merges; a null list leaves the adapter empty. The
     * constructor passes false, so no change notice is sent while the adapter is being built.
     */
    fun setDataList(list: Collection<V>?, notify: Boolean = true) {
        dataList.clear()
        list?.let { dataList.addAll(it) }
        if (notify) {
            notifyDataSetChanged()
        }
    }

    override fun getCount(): Int {
        return dataList.size
    }
}
