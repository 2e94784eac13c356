/*
 * Shows a filterable list of the students in one class and opens a student's detail screen when
 * one is tapped. init registers observers on ConflictViewModel, reads the class id from the
 * launching intent, hooks up the filter field and toolbar, and then asks the view model for the
 * student list. Each list update from the view model goes to refreshStuList. Other screens start
 * this one through skipToThis, which supplies the class id.
 */
package com.zalnerex.launcher.control.conflict

import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.text.Editable
import android.widget.EditText

import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.common.data.entity.StudentSimpleInfo
import com.zalnerex.launcher.common.util.TextWatchAdapter
import com.zalnerex.launcher.common.util.ext.get
import com.zalnerex.launcher.common.util.ext.obtainViewModel
import com.zalnerex.launcher.control.R
import com.zalnerex.launcher.control.adapter.ChoiceStudentAdapter

import kotlin.jvm.JvmStatic

class ChoiceStudentActivity : AbsActivity() {

    private lateinit var viewModel: ConflictViewModel

    private var adapter: ChoiceStudentAdapter? = null

    override fun getStatusBarColor(): Int = R.color.control_primary

    override fun init(savedInstanceState: Bundle?) {
        setContentView(R.layout.control_conflict_act)
        // Observers are registered before reqStudentList runs, so the first result reaches
        // refreshStuList. The list is read back through showStuInfoList.get() rather than taken
        // from the emitted value.
        viewModel = obtainViewModel(ConflictViewModel::class.java).apply {
            showStuInfoList.observe(this@ChoiceStudentActivity, Observer {
                refreshStuList(showStuInfoList.get())
            })
            errorMessage.observe(this@ChoiceStudentActivity, Observer { showError(it) })
        }

        // Falls back to -1 when the launching intent has no "classId" extra.
        viewModel.classId = intent.getLongExtra("classId", -1)
        findViewById<RecyclerView>(R.id.rvStuList).layoutManager = LinearLayoutManager(this)
        findViewById<EditText>(R.id.etFilter).addTextChangedListener(object: TextWatchAdapter() {
            override fun afterTextChanged(s: Editable?) {
                // A null Editable is passed on as an empty string, so the view model always
                // receives a non-null filter.
                viewModel.filterStudentInfo(s?.toString() ?: "")
            }
        })

        findViewById<Toolbar>(R.id.controlToolbar).setBackgroundResource(statusBarColor)
        findViewById<Toolbar>(R.id.controlToolbar).setNavigationIcon(R.drawable.bg_head_left_back_selector)
        findViewById<Toolbar>(R.id.controlToolbar).setNavigationOnClickListener { onBackPressed() }

        viewModel.classId = intent.getLongExtra("classId", -1)
        viewModel.reqStudentList()
    }

    internal fun refreshStuList(list: List<StudentSimpleInfo>?) {
        // The first call creates the adapter, attaches it to the RecyclerView and sets the click
        // handler once. Later calls only replace the adapter's data.
        adapter?.setDataList(list) ?: run {
            adapter = ChoiceStudentAdapter(this, list)
            findViewById<RecyclerView>(R.id.rvStuList).adapter = adapter
            adapter?.onItemClickListener = {
                if (it.name != null && it.id != null) {
                    StudentControlDetailActivity.skipToThis(this,
                            it.name!!, it.id!!, viewModel.classId)
                } else {
                    showError("学生信息为空！")
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun skipToThis(context: Context, classId: Long) {
            // The extra key must match the "classId" key that init reads.
            val intent = Intent(context, ChoiceStudentActivity::class.java).apply {
                putExtra("classId", classId)
            }
            context.startActivity(intent)
        }
    }

}
