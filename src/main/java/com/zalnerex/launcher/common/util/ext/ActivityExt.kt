package com.zalnerex.launcher.common.util.ext

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProviders
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v7.app.ActionBar
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar

/**
 * The activity's view model; a fragment gets its hosting activity's, so both share one instance.
 */
fun <T : ViewModel> FragmentActivity.obtainViewModel(viewModelClass: Class<T>): T =
        ViewModelProviders.of(this).get(viewModelClass)

fun <T : ViewModel> Fragment.obtainViewModel(viewModelClass: Class<T>): T =
        requireActivity().obtainViewModel(viewModelClass)

@JvmName("obtainActivityViewModel")
fun <T : ViewModel> obtainViewModel(activity: FragmentActivity, viewModelClass: Class<T>): T =
        activity.obtainViewModel(viewModelClass)

@JvmName("obtainFragmentViewModel")
fun <T : ViewModel> obtainViewModel(fragment: Fragment, viewModelClass: Class<T>): T =
        fragment.obtainViewModel(viewModelClass)

/**
 * Makes the toolbar the action bar, then configures it.
 */
fun AppCompatActivity.setupActionBar(toolbar: Toolbar, action: ActionBar.(ActionBar) -> Unit) {
    setSupportActionBar(toolbar)
    supportActionBar?.run { action(this) }
}
