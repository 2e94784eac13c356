/*
 * Shows a page where the user confirms device information before moving on. The list shows
 * `viewModel.getDeviceInfos()` through `SignatrueDeviceInfosAdapter` in a vertical layout.
 * `tvTrue` flips the view model's `confirmDeviceStatus`, and `tvCommit` calls `toNextPage` only
 * while that flag is true. The view model is obtained in `onCreateView`, which must run before
 * `initView` reads it.
 */
package com.zalnerex.launcher.user.signature.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zalnerex.launcher.common.base.AbsFragment
import com.zalnerex.launcher.common.util.bury.BuryDetail
import com.zalnerex.launcher.common.util.ext.get
import com.zalnerex.launcher.common.util.ext.obtainViewModel
import com.zalnerex.launcher.common.util.ext.set
import com.zalnerex.launcher.user.R
import com.zalnerex.launcher.user.databinding.FragmentSignatureDevicesInfoBinding
import com.zalnerex.launcher.user.signature.SignatureViewModel
import com.zalnerex.launcher.user.signature.adapter.SignatrueDeviceInfosAdapter

class SignatureDevicesInfoFragment : AbsFragment() {
    private lateinit var viewModel: SignatureViewModel
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentSignatureDevicesInfoBinding.inflate(inflater, container, false)
        viewModel = obtainViewModel(this, SignatureViewModel::class.java)
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        view!!.findViewById<TextView>(R.id.signatureTitle).text =
            resources.getText(R.string.user_please_sure_table_is_ok)
        view!!.findViewById<RecyclerView>(R.id.rvDeviceInfos).layoutManager =
            LinearLayoutManager(activity)
        // The adapter gets the application context rather than the activity, and reads the device
        // list once at setup.
        view!!.findViewById<RecyclerView>(R.id.rvDeviceInfos).adapter =
            SignatrueDeviceInfosAdapter(
                activity!!.applicationContext,
                viewModel.getDeviceInfos()
            )
        view!!.findViewById<TextView>(R.id.tvTrue).setOnClickListener {
            // Toggles the flag: null or false becomes true, and true becomes false, so two taps
            // leave it unconfirmed.
            viewModel.confirmDeviceStatus.let {
                it.set(it.get() != true)
            }
        }

        view!!.findViewById<TextView>(R.id.tvCommit).setOnClickListener {
            // Only an explicit true advances; a null or false flag makes the tap do nothing.
            if (viewModel.confirmDeviceStatus.get() == true) {
                viewModel.toNextPage()
                BuryDetail.onClick(BuryDetail.SIGNATURE_DEVICE_INFO_NEXT_PAGE)
            }
        }
    }
}
