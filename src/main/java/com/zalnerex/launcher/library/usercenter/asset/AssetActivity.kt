package com.zalnerex.launcher.library.usercenter.asset

import android.os.Bundle
import android.support.v7.widget.Toolbar
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.library.R

class AssetActivity : AbsActivity() {

    /**
     * The toolbar takes the status bar colour, and its back icon acts like the system back key.
     */
    override fun init(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_asset)
        findViewById<Toolbar>(R.id.toolbar).setBackgroundResource(getStatusBarColor())
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.bg_head_left_back_selector)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }
    }

}
