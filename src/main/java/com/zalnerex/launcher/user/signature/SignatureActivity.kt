/*
 * Drives a five-page signature flow whose page index lives in SignatureViewModel. Each currentPage
 * change becomes one fragment transaction that hides the old page and shows or lazily adds the new
 * one, then updates the back icon and records a page event. Page fragments are cached in fields,
 * filled either when first created or when the FragmentManager reattaches them. The toolbar arrow
 * routes back through viewModel.toPrePage. Error and loading LiveData feed showError and progress.
 */
package com.zalnerex.launcher.user.signature

import android.arch.lifecycle.Observer
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.Fragment

import com.xh.xhcore.common.http.strategy.LogUtils
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.common.base.AbsFragment
import com.zalnerex.launcher.common.util.InputMethodUtil
import com.zalnerex.launcher.common.util.bury.BuryDetail
import com.zalnerex.launcher.common.util.ext.obtainViewModel
import com.zalnerex.launcher.router.anno.Router
import com.zalnerex.launcher.user.R
import com.zalnerex.launcher.user.databinding.ActivitySignatureBinding
import com.zalnerex.launcher.user.signature.fragment.SignatureContactFragment
import com.zalnerex.launcher.user.signature.fragment.SignatureDevicesInfoFragment
import com.zalnerex.launcher.user.signature.fragment.SignatureFinishFragment
import com.zalnerex.launcher.user.signature.fragment.SignatureFittingsFragment
import com.zalnerex.launcher.user.signature.fragment.SignatureFragment

import kotlinx.android.synthetic.main.activity_signature.*

@Router(path = "/user/signature")
class SignatureActivity : AbsActivity() {

    // One cached reference per page, indexed 0 to 4 by getFragmentByIndex; null means the page has
    // not been created or reattached yet.
    private lateinit var viewModel: SignatureViewModel
    private var signatureContactFragment: SignatureContactFragment? = null
    private var signatureDevicesInfoFragment: SignatureDevicesInfoFragment? = null
    private var signatureFinishFragment: SignatureFinishFragment? = null
    private var signatureFragment: SignatureFragment? = null
    private var signatureFittingsFragment: SignatureFittingsFragment? = null

    override fun getStatusBarColor(): Int = R.color.signature_toolbar

    override fun init(savedInstanceState: Bundle?) {
        initViewModel()
        // 获取领用 status
        viewModel.partsStatus = intent.getIntExtra("partsStatus", 0)
        val bind = DataBindingUtil.setContentView<ActivitySignatureBinding>(this, R.layout.activity_signature)
        bind.lifecycleOwner = this
        bind.viewmodel = viewModel

        // Only a fresh start asks the view model to set up the first page; after recreation, the
        // fragments restored by the FragmentManager are captured in onAttachFragment instead.
        if (savedInstanceState == null) {
            viewModel.initPage()
        }

        signatureToolbar.setNavigationIcon(R.drawable.bg_head_left_back_selector)
        signatureToolbar.setNavigationOnClickListener {
            viewModel.toPrePage()
        }
    }

    override fun onAttachFragment(fragment: Fragment?) {
        super.onAttachFragment(fragment)
        // Each field is filled only while still null, so the first attached instance of a type is
        // kept, and switchFragment shows it rather than adding a second copy.
        if (signatureDevicesInfoFragment == null && fragment is SignatureDevicesInfoFragment) {
            signatureDevicesInfoFragment = fragment
        } else if (signatureFittingsFragment == null && fragment is SignatureFittingsFragment) {
            signatureFittingsFragment = fragment
        } else if (signatureContactFragment == null && fragment is SignatureContactFragment) {
            signatureContactFragment = fragment
        } else if (signatureFragment == null && fragment is SignatureFragment) {
            signatureFragment = fragment
        } else if (signatureFinishFragment == null && fragment is SignatureFinishFragment) {
            signatureFinishFragment = fragment
        }
    }

    private fun switchFragment(currentPage: Int, targetPage: Int) {
        // Only the target is bounds-checked; an out-of-range currentPage just yields no fragment
        // to hide.
        if (targetPage < 0 || targetPage > 4) {
            LogUtils.w("Error[Lc] ", "目标索引越界：index=$targetPage")
            return
        }
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // Forward moves (e.g. 1 to 2) slide the new page in from the right and the old one out to
        // the left; backward moves and equal indices use the mirrored set.
        if (currentPage < targetPage) {
            fragmentTransaction.setCustomAnimations(
                    R.anim.slide_right_in,
                    R.anim.slide_left_out,
                    R.anim.slide_left_in,
                    R.anim.slide_right_out)
        } else {
            fragmentTransaction.setCustomAnimations(
                    R.anim.slide_left_in,
                    R.anim.slide_right_out,
                    R.anim.slide_right_in,
                    R.anim.slide_left_out)
        }
        val currentFragment = getFragmentByIndex(currentPage)
        if (currentFragment != null) {
            fragmentTransaction.hide(currentFragment)
        }
        val targetFragment = getFragmentByIndex(targetPage)
        // A page is added on its first visit and afterwards only shown, so hidden pages keep their
        // state; getFragmentInstanceByIndex also stores the new instance in its field.
        if (targetFragment == null) {
            fragmentTransaction.add(R.id.signatureContent, getFragmentInstanceByIndex(targetPage))
        } else {
            fragmentTransaction.show(targetFragment)
        }
        fragmentTransaction.commit()

        showOrHideBackIcon(targetPage)
        bury(targetPage)
    }

    private fun bury(targetPage: Int) {
        // Page 4 records no event.
        when (targetPage) {
            0 -> BuryDetail.onClick(BuryDetail.SIGNATURE_DEVICE_INFO_INTO)
            1 -> BuryDetail.onClick(BuryDetail.SIGNATURE_FITTINGS_INTO)
            2 -> BuryDetail.onClick(BuryDetail.SIGNATURE_CONTACT_INTO)
            3 -> BuryDetail.onClick(BuryDetail.SIGNATURE_INTO)
        }
    }

    private fun showOrHideBackIcon(targetPage: Int) {
        // Pages 0 and 4, the first page and the finish page, get no back icon.
        if (targetPage == 0 || targetPage == 4) {
            signatureToolbar.navigationIcon = null
        } else {
            signatureToolbar.setNavigationIcon(R.drawable.bg_head_left_back_selector)
        }
    }

    // System back is swallowed, so going back happens only through the toolbar, which calls
    // viewModel.toPrePage.
    override fun onBackPressed() {

    }

    private fun getFragmentByIndex(index: Int): AbsFragment? {
        return when (index) {
            0 -> signatureDevicesInfoFragment
            1 -> signatureFittingsFragment
            2 -> signatureContactFragment
            3 -> signatureFragment
            4 -> signatureFinishFragment
            else -> null
        }
    }

    // Throws for indices outside 0 to 4, which switchFragment already rules out for its target.
    private fun getFragmentInstanceByIndex(index: Int): AbsFragment {
        return when (index) {
            0 -> {
                signatureDevicesInfoFragment = SignatureDevicesInfoFragment()
                signatureDevicesInfoFragment!!
            }
            1 -> {
                signatureFittingsFragment = SignatureFittingsFragment()
                signatureFittingsFragment!!
            }
            2 -> {
                signatureContactFragment = SignatureContactFragment()
                signatureContactFragment!!
            }
            3 -> {
                signatureFragment = SignatureFragment()
                signatureFragment!!
            }
            4 -> {
                signatureFinishFragment = SignatureFinishFragment()
                signatureFinishFragment!!
            }
            else -> throw Exception("index out of range")
        }
    }

    private fun initViewModel() {
        viewModel = obtainViewModel(SignatureViewModel::class.java)
        // Each emission carries the current page as key and the target as value; the keyboard is
        // dismissed before the switch, and null emissions are ignored.
        viewModel.currentPage.observe(this, Observer {
            it?.let {
                InputMethodUtil.dismiss(this)

                switchFragment(it.key, it.value)
            }
        })
        viewModel.errorMessage.observe(this, Observer {
            showError(it)
        })
        viewModel.dataLoading.observe(this, Observer {
            progress(it)
        })
    }
}
