/*
 * Shows a dialog with a grid of avatars taken from the shared UserCenterViewModel. Confirming
 * sends the chosen avatar's path and md5 to reqChangeUserAvatar. The dialog closes on Cancel or
 * when showAvatarDialog turns false. onCreateView must set viewModel before onViewCreated runs
 * initView, which reads avatarList.
 */
package com.zalnerex.launcher.library.usercenter.ui.impl

import android.arch.lifecycle.Observer
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.zalnerex.launcher.common.util.BuryUtil
import com.zalnerex.launcher.common.util.ext.obtainViewModel
import com.zalnerex.launcher.library.R
import com.zalnerex.launcher.library.usercenter.UserCenterViewModel
import com.zalnerex.launcher.library.usercenter.adapter.ChoiceAvatarAdapter
import com.zaze.utils.ZOnClickHelper

class ChoiceAvatarDialogFragment : DialogFragment() {
    private lateinit var viewModel: UserCenterViewModel
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A transparent window background leaves only the inflated layout visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        viewModel = obtainViewModel(this, UserCenterViewModel::class.java)
        viewModel.showAvatarDialog.observe(this, Observer {
            // The value is a nullable Boolean; null or true keep the dialog open, and only an
            // explicit false dismisses it.
            if (false == it) {
                dismiss()
            }
        })
        return inflater.inflate(R.layout.fragment_choice_avatar, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // Three avatars per row.
        view!!.findViewById<RecyclerView>(R.id.rvAvatarList).layoutManager = GridLayoutManager(activity, 3)
        view!!.findViewById<RecyclerView>(R.id.rvAvatarList).itemAnimator = null
        // A null avatarList gives an empty grid; activity!! throws if the fragment is not
        // attached.
        val adapter = ChoiceAvatarAdapter(activity!!, viewModel.avatarList ?: ArrayList()).apply {
            // A tap only records an analytics event with the avatar path; the chosen index is read
            // later from currentChoiceIndex on confirm.
            listener = { position ->
                val item = dataList[position]
                BuryUtil.savaAvatarBury(BuryUtil.CHOICE_AVATAR_TYPE, BuryUtil.CHOICE_AVATAR, item.path)
            }

        }
        view!!.findViewById<RecyclerView>(R.id.rvAvatarList).adapter = adapter

        view!!.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
        ZOnClickHelper.setOnClickListener(view!!.findViewById<TextView>(R.id.tvTrue), View.OnClickListener {
            val position = adapter.currentChoiceIndex
            // With no valid choice, such as index -1, or 6 when there are six avatars, confirming
            // does nothing.
            if (position < 0 || position >= adapter.dataList.size) {
                return@OnClickListener
            }
            val item = adapter.dataList[position]
            // The dialog stays open here and closes only when the view model sets showAvatarDialog
            // to false.
            viewModel.reqChangeUserAvatar(item.path, item.md5)
        })
    }


}
