/*
 * Builds the asset screen: a toolbar in the status bar color whose back icon calls onBackPressed,
 * and a ViewPager made in code, placed in the content frame, with pages from AssetAdapter.
 */
package com.zalnerex.launcher.library.usercenter.asset

import android.os.Bundle
import android.support.v4.view.PagerTabStrip
import android.support.v4.view.ViewPager
import android.support.v7.widget.Toolbar
import android.view.Gravity
import android.widget.FrameLayout
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.library.R
import com.zalnerex.launcher.library.usercenter.adapter.AssetAdapter

class AssetActivity : AbsActivity() {

    override fun init(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_asset)
        findViewById<Toolbar>(R.id.toolbar).setBackgroundResource(getStatusBarColor())
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.bg_head_left_back_selector)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }
        // Tabs 应用 / 字体 in a pager filling the content area
        val pager = ViewPager(this)
        // The pager needs a view id because its fragments are attached to a container by that id.
        pager.id = R.id.assetPager
        // Added as a child, the strip becomes a pager decor drawn at the top above the pages.
        pager.addView(PagerTabStrip(this), ViewPager.LayoutParams().apply { height = ViewPager.LayoutParams.WRAP_CONTENT; gravity = Gravity.TOP })
        pager.adapter = AssetAdapter(supportFragmentManager)
        findViewById<FrameLayout>(R.id.assetContent).addView(pager)
    }

}
