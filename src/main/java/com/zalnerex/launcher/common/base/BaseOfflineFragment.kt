/*
 * Shows the offline error layout and forwards clicks on its refresh text to onClickListener, which
 * is read at click time, so it may be set before or after the view is created.
 */
package com.zalnerex.launcher.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.zalnerex.launcher.common.R

class BaseOfflineFragment : AbsFragment() {
    var onClickListener: View.OnClickListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.base_error_offline_frag, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.view!!.findViewById<TextView>(R.id.tvBaseOfflineRefresh).setOnClickListener { onClickListener?.onClick(it) }
    }

}
