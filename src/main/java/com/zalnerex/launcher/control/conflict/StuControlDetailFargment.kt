/*
 * Shows a student's control details in three RecyclerViews fed by LiveData from ConflictViewModel:
 * an application strip, a grid of affecting periods, and a list of full periods grouped by key.
 * Observers are registered in onCreateView and layout managers are set in onViewCreated. Each
 * refresh method builds its adapter on the first emission and afterwards only swaps the data.
 * Picking an app calls viewModel.changeApp, and currentChoicePackageName feeds the choice back
 * into the app adapter's setChoice.
 */
package com.zalnerex.launcher.control.conflict

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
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
import com.zalnerex.launcher.control.adapter.ApplicationListAdapter
import com.zalnerex.launcher.control.adapter.ControlDetailAdapter
import com.zalnerex.launcher.control.adapter.ControlEffectAdapter
import com.zalnerex.launcher.control.databinding.ControlStuControlDetailFragmentBinding

class StuControlDetailFargment : AbsFragment() {
    /**
     * Each adapter stays null until its list first emits. The null check in each refresh method
     * uses this to choose between creating the adapter and updating it.
     */
    private var appAdapter: ApplicationListAdapter? = null
    private var detailAdapter: ControlDetailAdapter? = null
    private var effectAdapter: ControlEffectAdapter? = null
    lateinit var viewModel: ConflictViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val viewDB: ControlStuControlDetailFragmentBinding = ControlStuControlDetailFragmentBinding.inflate(inflater,
                container, false)
        // Lets binding expressions that read LiveData from viewmodel update with this fragment's
        // lifecycle.
        viewDB.lifecycleOwner = this
        viewModel = obtainViewModel(ConflictViewModel::class.java)

        // Observers run only while the fragment is at least started, which is after onCreateView
        // has returned, so the refresh methods can call requireView. A null list is passed on as
        // an empty one, so the view is cleared rather than skipped.
        viewModel.applicationList.observe(this,Observer<List<Map.Entry<String,String>>> { it ->
            refreshApplicationList(it?: mutableListOf())
        })
        viewModel.controlEffectList.observe(this,Observer<List<ControlDetailEntity.AffectPeriodsBean>> { it ->
            refreshEffectList(it?: mutableListOf())
        })
        viewModel.controlDetailList.observe(this,Observer<List<Map.Entry<String,List<ControlDetailEntity.FullPeriodsBean> >>> { it ->
            refreshDetailList(it?: mutableListOf())
        })

        // This is a safe call. If no application list has arrived yet, appAdapter is null and this
        // choice is not applied to any adapter.
        viewModel.currentChoicePackageName.observe(this,Observer<Map.Entry<String,String>>{
            appAdapter?.apply {
                setChoice(it)
            }
        })

        viewDB.viewmodel = viewModel
        return viewDB.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each explain label passes itself to PopUtil when tapped.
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
        requireView().findViewById<RecyclerView>(R.id.rvApplication).layoutManager = LinearLayoutManager(activity,LinearLayoutManager.HORIZONTAL,false)
        // The grid has four columns. For example, six periods fill one full row and two cells of a
        // second row.
        requireView().findViewById<RecyclerView>(R.id.rvEffectiveList).layoutManager = GridLayoutManager(activity,4)
        requireView().findViewById<RecyclerView>(R.id.rvDetailList).layoutManager = LinearLayoutManager(activity)
    }

    /**
     * The first call creates the adapter with the host activity as context, wires its choice
     * listener and attaches it to rvApplication. Later calls hand the new list to setDataList. The
     * activity!! call throws if the fragment is detached when the first list arrives.
     */
    private fun refreshApplicationList(apps: List<Map.Entry<String, String>>) {
        if(appAdapter!=null)
            appAdapter!!.setDataList(apps)
        else
            activity!!.run {
                appAdapter = ApplicationListAdapter(this,apps)
                    .apply {
                        // Picking an app hands its entry to the view model.
                        onChoiceListener = { appEntry->
                            viewModel.changeApp(appEntry)
                        }
                    }
                requireView().findViewById<RecyclerView>(R.id.rvApplication).adapter = appAdapter!!
            }
    }

    private fun refreshEffectList(list: List<ControlDetailEntity.AffectPeriodsBean>) {
        if(effectAdapter!=null)
            effectAdapter!!.setDataList(list)
        else
            activity!!.run {
                effectAdapter = ControlEffectAdapter(this,list)
                requireView().findViewById<RecyclerView>(R.id.rvEffectiveList).adapter = effectAdapter!!
            }
    }

    /**
     * This follows the same create-once-then-update pattern, but ControlDetailAdapter takes no
     * context and is updated through setDatas.
     */
    private fun refreshDetailList(details: List<Map.Entry<String, List<ControlDetailEntity.FullPeriodsBean>>>) {
        if(detailAdapter!=null){
            detailAdapter!!.setDatas(details)
        }else{
            detailAdapter = ControlDetailAdapter(details)
            requireView().findViewById<RecyclerView>(R.id.rvDetailList).adapter = detailAdapter
        }
    }
}
