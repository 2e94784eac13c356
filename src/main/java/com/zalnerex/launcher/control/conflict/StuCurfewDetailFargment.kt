/*
 * Shows curfew details: a text view with the effective curfew time and a vertical list of curfew
 * entries, both fed by LiveData from ConflictViewModel. Observers are registered in onCreateView
 * and write into views looked up through requireView. This works because LiveData only delivers
 * once the fragment is started, after the view exists. The list's adapter is created when the
 * first data arrives and is updated after that.
 */
package com.zalnerex.launcher.control.conflict

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.zalnerex.launcher.common.base.AbsFragment
import com.zalnerex.launcher.common.data.entity.ControlDetailEntity
import com.zalnerex.launcher.common.util.ext.obtainViewModel
import com.zalnerex.launcher.control.PopUtil
import com.zalnerex.launcher.control.R
import com.zalnerex.launcher.control.adapter.CurfewDetailAdapter

class StuCurfewDetailFargment : AbsFragment() {
    /**
     * Stays null until curfewDetailList first emits. setData uses this to choose between creating
     * the adapter and updating it.
     */
    var adapter: CurfewDetailAdapter? = null
    lateinit var viewModel: ConflictViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewModel = obtainViewModel(ConflictViewModel::class.java)
        viewModel.effectCurfewTime.observe(this, Observer<String>{
            requireView().findViewById<TextView>(R.id.tvEffectiveCurfew).text = it
        })
        // A null list is passed on as an empty one, so the list is cleared rather than left
        // unchanged.
        viewModel.curfewDetailList.observe(this,Observer<List<ControlDetailEntity.FullCurfewsBean>> {
            setData(it?: mutableListOf())
        })
        return inflater.inflate(R.layout.control_curfew_detail_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both explain labels hand themselves to PopUtil on tap, the same as in the control detail
        // fragment.
        requireView().findViewById<TextView>(R.id.tvEffectiveTimeExplain).setOnClickListener(object: View.OnClickListener{
            override fun onClick(view: View) {
                PopUtil.getEffectiveControl(requireView().findViewById<TextView>(R.id.tvEffectiveTimeExplain))
            }
        })
        requireView().findViewById<TextView>(R.id.tvTimeListExplain).setOnClickListener(object:View.OnClickListener{
            override fun onClick(view: View?) {
                PopUtil.getDetailControl(requireView().findViewById<TextView>(R.id.tvTimeListExplain))
            }
        })
        requireView().findViewById<RecyclerView>(R.id.rvDetailList).layoutManager = LinearLayoutManager(activity)
    }

    private fun setData(curfews: List<ControlDetailEntity.FullCurfewsBean>) {
        if(adapter!=null){
            adapter!!.setDataList(curfews)
        }else{
            // The activity!! call throws if the fragment is detached when the first list arrives.
            activity!!.run {
                adapter =  CurfewDetailAdapter(this,curfews)
                requireView().findViewById<RecyclerView>(R.id.rvDetailList).adapter = adapter
            }
        }
    }
}
