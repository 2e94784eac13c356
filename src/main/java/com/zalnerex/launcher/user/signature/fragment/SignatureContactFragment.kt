/*
 * Collects a contact choice from a five-column grid and a phone number typed into a text field.
 * Either input changing calls `viewModel.verifyInput` with the adapter's current `choiced` and the
 * field's current text, so validation always sees both values. The commit button moves on only
 * when `confirmContactStatus` is true and `verifyContact` accepts the pair. In that case the
 * choice and number are written into the view model before `toNextPage` is called. The title text
 * and the layout's `isStudent` variable both come from `SessionData.isStudent()`.
 */
package com.zalnerex.launcher.user.signature.fragment

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.xh.xhcore.common.util.XHLog
import com.zalnerex.launcher.common.base.AbsFragment
import com.zalnerex.launcher.common.cache.SessionData
import com.zalnerex.launcher.common.util.bury.BuryDetail
import com.zalnerex.launcher.common.util.ext.get
import com.zalnerex.launcher.common.util.ext.obtainViewModel
import com.zalnerex.launcher.user.R
import com.zalnerex.launcher.user.databinding.FragmentSignatureContactsBinding
import com.zalnerex.launcher.user.signature.SignatureViewModel
import com.zalnerex.launcher.user.signature.adapter.SignatureContactAdapter

class SignatureContactFragment : AbsFragment() {
    private lateinit var viewModel: SignatureViewModel
    /**
     * `viewModel` is assigned here, and `initView` reads it from `onViewCreated`, which the
     * fragment lifecycle runs after this method. Setting `lifecycleOwner` lets the binding observe
     * lifecycle-aware data in the view model.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentSignatureContactsBinding.inflate(inflater, container, false)
        viewModel = obtainViewModel(this, SignatureViewModel::class.java)
        binding.viewModel = viewModel
        binding.isStudent = SessionData.isStudent()
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
    }

    private fun initView() {
        // Students see the parent-contact prompt; everyone else sees the prompt for their own
        // contact details.
        view!!.findViewById<TextView>(R.id.signatureTitle).text =
            if (SessionData.isStudent()) resources.getText(R.string.user_stu_please_write_parent_contact_way)
            else resources.getText(R.string.user_tea_please_write_your_contact_way)

        view!!.findViewById<RecyclerView>(R.id.rvCalledSelect).layoutManager =
            GridLayoutManager(context, 5)
        val adapter =
            SignatureContactAdapter(context!!, viewModel.contactChoiceList).apply {
                // Tapping a choice revalidates using the phone text as it is now, so picking a
                // choice after typing can change the validation result.
                onItemClickListener = {
                    XHLog.d("Log[Lc] ", "选中称呼" + it)
                    viewModel.verifyInput(choiced, view!!.findViewById<EditText>(R.id.etPhoneNumber).text.toString())
                }
            }
        view!!.findViewById<RecyclerView>(R.id.rvCalledSelect).adapter = adapter
        // With no item animator, rows changed by the adapter are rebound without change
        // animations.
        view!!.findViewById<RecyclerView>(R.id.rvCalledSelect).itemAnimator = null

        view!!.findViewById<EditText>(R.id.etPhoneNumber).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The view model is updated with the new text before validation, which then reads
                // the field's text, the same content as `s`.
                viewModel.phoneNumberChanged(s)
                viewModel.verifyInput(adapter.choiced, view!!.findViewById<EditText>(R.id.etPhoneNumber).text.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        view!!.findViewById<TextView>(R.id.tvCommit).setOnClickListener {
            // Two gates apply: the status flag must already be true, and `verifyContact` must
            // pass; a null flag counts as not ready.
            if (viewModel.confirmContactStatus.get() == true) {
                if(viewModel.verifyContact(adapter.choiced, view!!.findViewById<EditText>(R.id.etPhoneNumber).text.toString())) {
                    //跳转到下一个界面
                    viewModel.contact = adapter.choiced
                    viewModel.contactPhoneNumber =
                        view!!.findViewById<EditText>(R.id.etPhoneNumber).text.toString()
                    viewModel.toNextPage()
                    // The click is recorded only when the page actually advances.
                    BuryDetail.onClick(BuryDetail.SIGNATURE_CONTACT_NEXT_PAGE)
                }
            }
        }
    }
}
