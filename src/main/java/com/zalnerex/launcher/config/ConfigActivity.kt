/*
 * Shows a settings screen where the user picks one environment from a segmented radio group and
 * switches feature flags listed in a RecyclerView. Both lists come from ConfigViewModel as
 * LiveData. The observers are attached before initConfig fills them. Each user choice goes back to
 * the view model to be stored. When the screen is destroyed, it clears caches and ends the app's
 * process.
 */
package com.zalnerex.launcher.config

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.widget.Button

import com.zalnerex.launcher.R
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.cache.CacheManager
import com.zalnerex.launcher.common.config.Configuration
import com.zalnerex.launcher.common.util.ActivityUtil
import com.zalnerex.launcher.common.util.SegmentGroupHelper
import com.zalnerex.launcher.common.util.ext.setupActionBar
import com.zalnerex.launcher.common.util.ext.obtainViewModel
import com.zalnerex.launcher.common.widget.SegmentedGroup
import com.zalnerex.launcher.config.adapter.ConfigProperty
import com.zalnerex.launcher.config.adapter.ConfigPropertyAdapter
import com.zalnerex.launcher.developer.DeveloperActivity
import com.zalnerex.launcher.router.anno.Router
import com.zalnerex.provider.core.db.CPVDUserData
import com.zaze.utils.AppUtil

@Router(path = "/app/config")
class ConfigActivity : AbsActivity() {

    /**
     * Set in init before any observer runs, and handed to each new ConfigPropertyAdapter, so it
     * must exist before propertyData emits.
     */
    private lateinit var viewModel: ConfigViewModel

    override fun init(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_config)
        findViewById<Toolbar>(R.id.config_toolbar).apply {
            setupActionBar(this) {
                setDisplayHomeAsUpEnabled(true)
                setHomeButtonEnabled(true)
            }
            setNavigationOnClickListener { onBackPressed() }
        }
        viewModel = obtainViewModel(ConfigViewModel::class.java)
        // These observers are registered before initConfig below, so the values that call sets
        // reach showConfigEnvironment and showConfigProperty.
        viewModel.environmentData.observe(this, Observer { envs -> showConfigEnvironment(envs) })
        viewModel.propertyData.observe(this, Observer { properties -> showConfigProperty(properties) })

        viewModel.initConfig()
        // Every checked change is passed on, but saveEnvironment ignores an id equal to the one it
        // last stored, so reselecting the current environment changes nothing.
        findViewById<SegmentedGroup>(R.id.config_segment_group).setOnCheckedChangeListener { _, checkedId ->
            viewModel.saveEnvironment(checkedId)
        }

        findViewById<Button>(R.id.config_btn).setOnClickListener {
            ActivityUtil.startActivity(this, DeveloperActivity::class.java)
        }
    }

    private fun showConfigEnvironment(envs: List<Int?>?) {
        findViewById<SegmentedGroup>(R.id.config_segment_group).run {
            // Existing buttons are dropped first, so a repeated emission rebuilds the group
            // instead of appending duplicates.
            removeAllViews()
            envs?.forEach {
                val radioBtn = SegmentGroupHelper.createRadioButton(this@ConfigActivity, it!!, Configuration.getEnvironmentDesc(it))
                // Only the button whose id matches the stored mode starts checked; for example, if
                // environmentMode equals ENVIRONMENT_TEST, only that button is selected.
                if (Configuration.environmentMode == it) {
                    radioBtn.isChecked = true
                }
                findViewById<SegmentedGroup>(R.id.config_segment_group).addView(radioBtn)
            }
            // Runs once, after every button for this emission has been added.
            updateBackground()
        }

    }


    private fun showConfigProperty(configProperties: List<ConfigProperty>?) {
        findViewById<RecyclerView>(R.id.config_property_list).run {
            // Each emission installs a fresh layout manager and adapter, so the list is rebuilt
            // from the new values rather than updated in place.
            layoutManager = LinearLayoutManager(this@ConfigActivity)
            adapter = ConfigPropertyAdapter(this@ConfigActivity, configProperties, viewModel)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Both caches are cleared before killAppProcess ends the process named by the
        // application's package name.
        CacheManager.clearCache()
        CPVDUserData.clearCache()
        AppUtil.killAppProcess(this@ConfigActivity, BaseApplication.getInstance().packageName)
    }

    /**
     * Returns a color resource id, not a resolved color value.
     */
    override fun getStatusBarColor(): Int {
        return R.color.colorPrimary
    }

}
