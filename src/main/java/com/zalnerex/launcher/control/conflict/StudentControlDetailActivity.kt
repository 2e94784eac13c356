/*
 * Shows one student's control details as tabbed pages supplied by StuControlDetailAdapter.
 * skipToThis packs the name, student id and class id into the intent. init reads them back and
 * stores the ids on ConflictViewModel. It also wires the loading and error LiveData to the base
 * activity's progress and error display, and builds the tabs and toolbar. Only after all of that
 * does it call reqStuControlDetail.
 */
package com.zalnerex.launcher.control.conflict

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.TextView

import com.xh.view.util.DisplayUtil
import com.xh.xhcore.common.util.XHLog
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.common.util.ext.obtainViewModel
import com.zalnerex.launcher.control.R
import com.zalnerex.launcher.control.adapter.StuControlDetailAdapter

import kotlin.jvm.JvmStatic

//管控冲突班级里面查看某生管控的界面
class StudentControlDetailActivity : AbsActivity() {
    private lateinit var pagerAdapter: StuControlDetailAdapter
    private lateinit var viewModel: ConflictViewModel

    companion object {
        /**
         * The extra keys used here must match the ones init reads back.
         */
        @JvmStatic
        fun skipToThis(activity: Activity, stuName: String, stuId:Long, classId: Long) {
            val intent = Intent(activity, StudentControlDetailActivity::class.java)
            intent.putExtra("stuName", stuName)
            intent.putExtra("stuId", stuId)
            intent.putExtra("classId", classId)
            activity.startActivity(intent)
        }
    }

    /**
     * This is also read back as statusBarColor for the toolbar background, so the status bar and
     * toolbar share one color resource.
     */
    override fun getStatusBarColor(): Int = R.color.control_primary

    override fun init(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_student_control_detail)

        viewModel = obtainViewModel(ConflictViewModel::class.java)

        viewModel.dataLoading.observe(this, Observer<Boolean> {
            progress(it)
        })
        viewModel.errorMessage.observe(this, Observer<String> {
            showError(it)
        })

        val stuName = intent.getStringExtra("stuName")
        // If an extra is missing, both ids fall back to -1.
        val stuId = intent.getLongExtra("stuId",-1)
        val classId = intent.getLongExtra("classId",-1)
        // The ids are set here, before reqStuControlDetail is called at the end of init.
        viewModel.apply {
            viewModel.studentId = stuId
            viewModel.classId = classId
        }
        XHLog.i("Log[Lc] ","班级id:$classId" + ",学生姓名:$stuName" + ",学生id:$stuId")
        pagerAdapter = StuControlDetailAdapter(supportFragmentManager)
        findViewById<ViewPager>(R.id.vpContent).adapter = pagerAdapter
        findViewById<TabLayout>(R.id.tabTitle).setTabTextColors(resources.getColor(R.color.color_999999),resources.getColor(R.color.control_primary))
        findViewById<TabLayout>(R.id.tabTitle).setSelectedTabIndicatorColor(resources.getColor(R.color.control_primary))
        // The tab titles come from the pager adapter's page titles.
        findViewById<TabLayout>(R.id.tabTitle).setupWithViewPager(findViewById<ViewPager>(R.id.vpContent))
        // Narrows the indicator to a fixed width centered on the tab: setBounds keeps the tab's
        // midpoint and spans dp2px(16f) on each side. For example, with bounds 100 to 300 and
        // dp2px returning 32, the midpoint 200 gives an indicator from 168 to 232.
        findViewById<TabLayout>(R.id.tabTitle).setSelectedTabIndicator(object :GradientDrawable(){
            override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
                val newleft = (left+right)/2-DisplayUtil.dp2px(this@StudentControlDetailActivity,16f)
                val newright = (left+right)/2+DisplayUtil.dp2px(this@StudentControlDetailActivity,16f)
                super.setBounds(newleft, top, newright, bottom)
            }
        }.apply {
            cornerRadius = DisplayUtil.dp2px(this@StudentControlDetailActivity,1.5f).toFloat()
        })
        findViewById<Toolbar>(R.id.controlToolbar).setBackgroundResource(statusBarColor)
        findViewById<Toolbar>(R.id.controlToolbar).setNavigationIcon(R.drawable.bg_head_left_back_selector)
        // The back arrow behaves like the system back key.
        findViewById<Toolbar>(R.id.controlToolbar).setNavigationOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                onBackPressed()
            }
        })
        findViewById<TextView>(R.id.controlToolbarTitle).text = stuName

        // This runs last, after the observers and ids are in place.
        viewModel.reqStuControlDetail()
    }
}
