/*
 * Shows the font list from AssetViewModel in a RecyclerView and forwards download progress into
 * it. The LiveData observer is registered in onCreateView, but the list is first requested in
 * onViewCreated, after the view exists. The first delivery creates FontAdapter, and later ones
 * swap its data. FontDownloadManager keeps a single callback, which this fragment sets while its
 * view lives and clears in onDestroyView.
 */
package com.zalnerex.launcher.library.usercenter.asset

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalnerex.launcher.common.base.AbsFragment
import com.zalnerex.launcher.common.util.ext.obtainViewModel
import com.zalnerex.launcher.common.util.font.FontDownloadManager
import com.zalnerex.launcher.common.util.font.FontStatus
import com.zalnerex.launcher.library.R
import com.zalnerex.launcher.library.usercenter.adapter.FontAdapter
import com.zalnerex.provider.core.font.FontEntity

class FontFragment : AbsFragment() {

    lateinit var viewModel: AssetViewModel
    var adapter: FontAdapter? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewModel = obtainViewModel(AssetViewModel::class.java)
        viewModel.fontsDataList.observe(this, Observer { fontList ->
            adapter?.let {
                it.setDataList(fontList)
            } ?: kotlin.run {
                adapter = FontAdapter(activity!!, fontList ?: ArrayList())
                // Looks up the view, so this branch relies on the first list arriving after
                // onViewCreated.
                view!!.findViewById<RecyclerView>(R.id.rvContent).adapter = adapter
            }
        })
        return inflater.inflate(R.layout.fragment_font, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.view!!.findViewById<RecyclerView>(R.id.rvContent).layoutManager = LinearLayoutManager(activity)
        // With no item animator, the frequent progress updates redraw rows without change
        // animations.
        this.view!!.findViewById<RecyclerView>(R.id.rvContent).itemAnimator = null
        // The local state is shown at once, then replaced when the server config arrives.
        viewModel.initFontList()
        viewModel.reqFontConfig()
        FontDownloadManager.fontDownloadCallback = object : FontDownloadManager.FontDownloadCallback {
            override fun onProcess(fontEntity: FontEntity, fontStatus: FontStatus, process: Int) {
                adapter?.notifyProcess(fontEntity, fontStatus, process)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        FontDownloadManager.fontDownloadCallback = null
    }

}
