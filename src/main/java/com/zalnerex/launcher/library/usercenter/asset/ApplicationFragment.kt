/*
 * Loads the installed-app list on an IO scheduler, drops an empty result, sorts it by program type
 * on a worker scheduler, and shows it on the main thread in a RecyclerView with sticky headers.
 * The subscription handle and the adapter are the shared state. onViewCreated starts the load, and
 * onNext builds the list or refreshes its data. onDestroyView cancels a load still in flight and
 * drops the adapter, so the next view is set up anew.
 */
package com.zalnerex.launcher.library.usercenter.asset

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView
import com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import com.zalnerex.launcher.common.base.AbsFragment
import com.zalnerex.launcher.common.data.entity.AppInfo
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.util.plugins.ThreadPlugins
import com.zalnerex.launcher.common.util.plugins.rx.MyObserver
import com.zalnerex.launcher.common.widget.third.UltimateRecyclerViewHelper
import com.zalnerex.launcher.library.R
import com.zalnerex.launcher.library.usercenter.adapter.ApplicationAdapter
import com.zaze.utils.SortUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class ApplicationFragment : AbsFragment() {

    /**
     * Set only while a load is running; onNext and onError reset it to null.
     */
    var disposable: Disposable? = null
    /**
     * Non-null once the list has been built for the current view, which tells onNext to only swap
     * the data.
     */
    var adapter: ApplicationAdapter? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.activity_application, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Observable.fromCallable {
            return@fromCallable ModelFactory.appModel.getAppList()
        }
            .subscribeOn(ThreadPlugins.ioScheduler())
            .filter {
                // An empty list ends the stream without onNext, so the RecyclerView is then never
                // set up and disposable stays set until onDestroyView.
                return@filter it.isNotEmpty()
            }
            .observeOn(ThreadPlugins.multiScheduler())
            .map {
                // The value sortList returns is not used; the same list object goes on down the
                // stream.
                SortUtil.sortList(it, "getProgramType", "asc")
                return@map it
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MyObserver<List<AppInfo>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposable = d
                }

                override fun onNext(t: List<AppInfo>) {
                    super.onNext(t)
                    val adapter = this@ApplicationFragment.adapter
                    // A reload only swaps the data; the RecyclerView is set up just once per view,
                    // on first delivery.
                    if (adapter != null) {
                        adapter.setDataList(t)
                    } else {
                        val adapter = ApplicationAdapter(activity, t)
                        val rvContent: UltimateRecyclerView = this@ApplicationFragment.view!!.findViewById(R.id.rvContent)
                        UltimateRecyclerViewHelper.init(rvContent)
                        rvContent.addItemDecoration(StickyRecyclerHeadersDecoration(adapter))
                        rvContent.layoutManager = LinearLayoutManager(activity)
                        rvContent.setAdapter(adapter)
                        this@ApplicationFragment.adapter = adapter
                    }
                    // Delivery is finished, so onDestroyView has nothing left to cancel.
                    disposable = null
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    disposable = null
                }
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A handle that is null or already disposed is left alone.
        if (disposable?.isDisposed == false) {
            disposable?.dispose()
        }
        // Cleared with the view so that a later view builds its own RecyclerView setup instead of
        // feeding an adapter bound to the old one.
        adapter = null
    }

}
