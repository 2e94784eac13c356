/*
 * Lets DiffUtil compare two list snapshots: items match only when both positions hold the very
 * same object, and their contents match when equals() holds.
 */
package com.zalnerex.launcher.usercenter.message

import android.support.v7.util.DiffUtil

class BaseDiffCallback<T>(val oldList: List<T>, val newList: List<T>) :
    DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] === newList[newItemPosition]
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }
}
