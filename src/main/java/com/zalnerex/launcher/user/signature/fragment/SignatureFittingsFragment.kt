/*
 * Shows the list of fittings for the signature flow and lets the user confirm them before moving
 * on. The layout is data-bound to SignatureViewModel, whose fittingsList feeds the RecyclerView
 * adapter through an observer. The observer is registered in onCreateView, but the adapter is only
 * built in initView, which runs from onViewCreated. Only after that is the list requested. The
 * commit button goes forward only once confirmFittingsStatus is true.
 */
package com.zalnerex.launcher.user.signature.fragment

import android.arch.lifecycle.Observer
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
import com.zalnerex.launcher.user.databinding.FragmentSignatureFittingsBinding
import com.zalnerex.launcher.user.signature.Fittings
import com.zalnerex.launcher.user.signature.SignatureViewModel
import com.zalnerex.launcher.user.signature.adapter.SignatrueFittingsAdapter

class SignatureFittingsFragment : AbsFragment() {
    private lateinit var viewModel: SignatureViewModel
    private lateinit var signatrueFittingsAdapter: SignatrueFittingsAdapter
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding: FragmentSignatureFittingsBinding = FragmentSignatureFittingsBinding.inflate(inflater, container, false)
        val model = obtainViewModel(SignatureViewModel::class.java)
        // LiveData only delivers to this observer once the fragment is started, which comes after
        // onViewCreated, so the lateinit adapter already exists when the callback runs.
        model.fittingsList.observe(this, Observer<List<Fittings>> {
            signatrueFittingsAdapter.setDataList(it)
        })
        viewModel = model
        binding.viewModel = model
        // Lets binding expressions observe LiveData in the view model and update the views.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        viewModel.reqFittingsList()
    }

    private fun initView() {
        view!!.findViewById<TextView>(R.id.signatureTitle).apply {
            text = this@SignatureFittingsFragment.resources.getText(R.string.user_please_sure_fittings_all_in_readiness)
        }
        view!!.findViewById<RecyclerView>(R.id.rvFittings).run {
            layoutManager = LinearLayoutManager(activity)
            // Starts empty; the fittingsList observer fills it when the request answers.
            signatrueFittingsAdapter = SignatrueFittingsAdapter(activity!!.applicationContext, emptyList())
            adapter = signatrueFittingsAdapter
        }
        // Toggle the confirmation; an unset status counts as unconfirmed
        view!!.findViewById<TextView>(R.id.tvTrue).setOnClickListener {
            viewModel.confirmFittingsStatus.set(true != viewModel.confirmFittingsStatus.get())
        }
        view!!.findViewById<TextView>(R.id.tvCommit).setOnClickListener {
            // Comparing with true makes an unset (null) status block the commit, just like false.
            if (true == viewModel.confirmFittingsStatus.get()) {
                viewModel.toNextPage()
                BuryDetail.onClick(BuryDetail.SIGNATURE_FITTINGS_NEXT_PAGE)
            }
        }
        view!!.findViewById<TextView>(R.id.tvBaseOfflineRefresh).setOnClickListener {
            // Clears the error state before retrying, so the error view is hidden while the list
            // is fetched again.
            viewModel.isShowErrorFragment.set(false)
            viewModel.reqFittingsList()
        }
    }

}
