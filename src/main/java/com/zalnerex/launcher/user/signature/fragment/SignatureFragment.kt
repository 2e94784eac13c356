/*
 * Lets the user hand-write their session username one character per cell, pick each recognised
 * character from a candidate row, and submit the cell drawings as bitmaps. Three RecyclerViews
 * work together: a preview row with one slot per username character, a candidate row, and a
 * three-column handwriting grid. The grid's adapter reports recognition results and the cell being
 * written. The candidate row's selection then fills that cell's preview slot. On commit, the
 * network is checked and the preview text verified, then the grid cells are captured as bitmaps
 * and handed to the view model; viewModel is bound in onCreateView before onViewCreated runs
 * initView.
 */
package com.zalnerex.launcher.user.signature.fragment

import android.graphics.Bitmap
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.xh.xhcore.common.util.DensityUtil
import com.zalnerex.launcher.common.base.AbsFragment
import com.zalnerex.launcher.common.cache.SessionData
import com.zalnerex.launcher.common.util.ApplicationUtil
import com.zalnerex.launcher.common.util.DialogUtil
import com.zalnerex.launcher.common.util.app.SpecialApp
import com.zalnerex.launcher.common.util.ext.obtainViewModel
import com.zalnerex.launcher.common.util.ext.set
import com.zalnerex.launcher.common.util.plugins.ThreadPlugins
import com.zalnerex.launcher.common.util.plugins.rx.MyObserver
import com.zalnerex.launcher.common.widget.TransItemDecoration
import com.zalnerex.launcher.user.R
import com.zalnerex.launcher.user.databinding.FragmentSignatureBinding
import com.zalnerex.launcher.user.signature.SignatureViewModel
import com.zalnerex.launcher.user.signature.adapter.SignatureHandWritingAdapter
import com.zalnerex.launcher.user.signature.adapter.SignaturePreviewAdapter
import com.zalnerex.launcher.user.signature.adapter.SignatureSelectAdapter

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class SignatureFragment : AbsFragment() {

    /**
     * Assigned in onCreateView; initView, the listeners and openWifi all read it, so none may run
     * before the view is created.
     */
    private lateinit var viewModel: SignatureViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding: FragmentSignatureBinding = FragmentSignatureBinding.inflate(inflater, container, false)
        viewModel = obtainViewModel(SignatureViewModel::class.java)
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        viewModel.getRarelyWords()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Rare-word data is reloaded each time the fragment is shown again, as well as on
            // first creation, before isRarelyWord is consulted during writing.
            viewModel.getRarelyWords()
        }
    }

    private fun initView() {
        view!!.findViewById<TextView>(R.id.signatureTitle).text = resources.getText(R.string.user_please_sure_signature)
        val username = SessionData.getUsername()
        val previewList = ArrayList<String>()
        // One empty slot per username character, e.g. a four-character name gives four blank
        // slots. The same list instance is passed to both the preview and handwriting adapters.
        for (i in username.indices) {
            previewList.add("")
        }
        view!!.findViewById<RecyclerView>(R.id.rvPreview).layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        val previewAdapter = SignaturePreviewAdapter(activity!!.applicationContext, previewList)
        view!!.findViewById<RecyclerView>(R.id.rvPreview).adapter = previewAdapter

        view!!.findViewById<RecyclerView>(R.id.rvSelect).layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        view!!.findViewById<RecyclerView>(R.id.rvSelect).addItemDecoration(TransItemDecoration().setDivider(8))
        // With no item animator, the notifyItemChanged and list refreshes on these rows update in
        // place without change animations.
        view!!.findViewById<RecyclerView>(R.id.rvSelect).itemAnimator = null
        val selectAdapter = SignatureSelectAdapter(activity!!.applicationContext, ArrayList())
        selectAdapter.setOnItemSelectedListener { c, isAuto ->
            if (!isAuto) {
                view!!.findViewById<RecyclerView>(R.id.rvSelect).visibility = View.GONE
            }
            // The chosen character fills the slot most recently reported by onStartWriting. A
            // pick the adapter makes itself for a new candidate list leaves the candidate row
            // visible, and a tapped pick hides it.
            previewAdapter.dataList[previewAdapter.currentWritingIndex] = "$c"
            previewAdapter.notifyItemChanged(previewAdapter.currentWritingIndex)
        }
        view!!.findViewById<RecyclerView>(R.id.rvSelect).adapter = selectAdapter

        // The grid has three columns, so more than three characters needs a second row, e.g. four
        // characters fill one full row plus one cell; the grid is then made 320dp tall.
        if (previewList.size > 3) {
            view!!.findViewById<RecyclerView>(R.id.rvHandWriting).layoutParams.height = DensityUtil.dp2px(320f)
        }
        view!!.findViewById<RecyclerView>(R.id.rvHandWriting).setItemViewCacheSize(100)
        view!!.findViewById<RecyclerView>(R.id.rvHandWriting).layoutManager = GridLayoutManager(activity, 3)
        val dividerItemDecoration = DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(activity!!, R.drawable.divider_handwriting_list)!!)
        view!!.findViewById<RecyclerView>(R.id.rvHandWriting).addItemDecoration(dividerItemDecoration)
        val handWritingAdapter = SignatureHandWritingAdapter(activity!!.applicationContext, previewList)
        handWritingAdapter.setListener(object : SignatureHandWritingAdapter.SignatureHandWritingListener {
            override fun onHandWritingResult(charArray: CharArray, position: Int) {
                if (view!!.findViewById<RecyclerView>(R.id.rvSelect).visibility != View.VISIBLE) {
                    view!!.findViewById<RecyclerView>(R.id.rvSelect).visibility = View.VISIBLE
                }
                val result = ArrayList<Char>()
                result.addAll(charArray.toList())
                // For a position the view model marks as a rare word, the actual username
                // character is appended after the recogniser's candidates, e.g. ['a','b'] becomes
                // ['a','b', username[position]], so it can be picked even if not recognised.
                if (viewModel.isRarelyWord(position)) {
                    SessionData.getUsername().let {
                        result.add(it[position])
                    }
                }
                selectAdapter.setDataList(result)
            }

            override fun onStartWriting(oldIndex: Int, currentIndex: Int) {
                // Records the cell now being written; the candidate selection listener writes into
                // the preview slot at this index.
                previewAdapter.currentWritingIndex = currentIndex
            }

            override fun onRewritingClick(position: Int, isCurrentBox: Boolean) {
                // Candidates are cleared only when the rewritten cell is the one currently being
                // written in. The preview slot is cleared in every case.
                if (isCurrentBox) {
                    selectAdapter.setDataList(CharArray(0).toMutableList())
                    view!!.findViewById<RecyclerView>(R.id.rvSelect).visibility = View.GONE
                }
                previewAdapter.dataList[position] = ""
                previewAdapter.notifyItemChanged(position)
            }
        })
        view!!.findViewById<RecyclerView>(R.id.rvHandWriting).adapter = handWritingAdapter
        view!!.findViewById<RecyclerView>(R.id.rvHandWriting).itemAnimator = null

        view!!.findViewById<TextView>(R.id.tvCommit).setOnClickListener {
            if (filterDoubleClick()) {
                return@setOnClickListener
            }
            if (viewModel.checkNetStatus()) {
                // A failed verification aborts before the loading flag is set or any bitmap is
                // captured.
                if (!viewModel.verifyHandwriting(previewAdapter.dataList)) {
                    return@setOnClickListener
                }
                viewModel.dataLoading.set(true)
                // Capture happens after dataLoading is set, and the bitmaps are passed straight to
                // compoundBitmaps in grid child order.
                val bitmaps = getHandwritingBitmaps()
                viewModel.compoundBitmaps(bitmaps)
            } else {
                showOfflineDialog()
            }
        }
    }

    /**
     * Time in milliseconds of the last commit tap, shared by every call to filterDoubleClick.
     */
    private var lastTime = 0L

    /**
     * Returns true when a tap comes within 500ms of the previous one. lastTime is updated in both
     * branches, so steady rapid tapping keeps being filtered: taps at 1000, 1300 and 1900 let the
     * first through, drop the second (300ms gap) and pass the third (600ms gap).
     */
    private fun filterDoubleClick(): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - lastTime < 500) {
            lastTime = currentTimeMillis
            return true
        }
        lastTime = currentTimeMillis
        return false
    }

    private fun showOfflineDialog() {
        DialogUtil.showCustomBtnNameDialog(activity, getString(R.string.wifi_offline_warn), "确定", "连接网络",
                object : DialogUtil.BaseCallBack() {
                    override fun onPositive() {
                        // Only the positive button does anything; the other button just closes the
                        // dialog.
                        openWifi()
                    }
                })
    }

    fun openWifi() {
        val act = activity!!
        // When the wifi manager cannot be started, installation runs on the io scheduler.
        // doFinally then runs on the main thread whether the install completed or threw: it tries
        // the launch again and hides the progress. It uses activity?.let so a fragment detached
        // meanwhile skips the launch.
        if (!SpecialApp.startWifiManager(act)) {
            viewModel.showProgress("正在更新网络连接...")
            // The wifi manager is missing: install it from assets, then launch it
            Observable.fromCallable {
                ApplicationUtil.installFormAssets(act, "wifimanager.apk")
                true
            }.subscribeOn(ThreadPlugins.ioScheduler()).observeOn(AndroidSchedulers.mainThread()).doFinally {
                activity?.let { SpecialApp.startWifiManager(it) }
                viewModel.hideProgress()
            }.subscribe(MyObserver())
        }
    }

    /**
     * Only children currently attached to the grid are read, in child order, so the bitmap order
     * follows the visible layout rather than adapter positions.
     */
    private fun getHandwritingBitmaps(): ArrayList<Bitmap> {
        val bitmaps = ArrayList<Bitmap>()
        val childCount = view!!.findViewById<RecyclerView>(R.id.rvHandWriting).childCount
        for (i in 0 until childCount) {
            val child = view!!.findViewById<RecyclerView>(R.id.rvHandWriting).getChildAt(i)
            // The cast assumes every grid child is bound by SignatureHandWritingAdapter's holder
            // type.
            val viewHolder = view!!.findViewById<RecyclerView>(R.id.rvHandWriting).getChildViewHolder(child) as SignatureHandWritingAdapter.SignatureHandWritingHolder
            // Enabling and building the drawing cache makes drawingCache return a bitmap of the
            // cell's current strokes.
            viewHolder.handWritingView.isDrawingCacheEnabled = true
            viewHolder.handWritingView.buildDrawingCache()
            bitmaps.add(viewHolder.handWritingView.drawingCache)
        }
        return bitmaps
    }

}
