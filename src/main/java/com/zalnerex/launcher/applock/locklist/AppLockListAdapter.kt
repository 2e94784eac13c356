/*
 * Binds AppLockBean rows into list items and turns taps on a row's switch into lock or unlock
 * actions. A locked row is removed from the AppLockUtil list at once. An unlocked row is added
 * only after its installed version code passes the minimum check, which shows a dialog when it
 * refuses. Each change mutates the bean in place and calls notifyItemChanged so that onBindView
 * redraws the switch from isLock.
 */
package com.zalnerex.launcher.applock.locklist

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.zalnerex.launcher.application.R
import com.zalnerex.launcher.common.adapter.BaseRecyclerAdapter
import com.zalnerex.launcher.common.util.AppLockUtil
import com.zalnerex.launcher.common.util.DialogUtil
import com.zalnerex.launcher.common.util.app.ApplicationManager
import com.zalnerex.launcher.common.util.bury.BuryDetail

class AppLockListAdapter( context: Context, data: Collection<AppLockBean>)
    :BaseRecyclerAdapter<AppLockBean, AppLockListAdapter.AppLockListViewHolder>(context, data){

    override fun getViewLayoutId() = R.layout.item_lock_list

    override fun createViewHolder(convertView: View): AppLockListViewHolder {
        val viewHolder = AppLockListViewHolder(convertView)
        viewHolder.ivAppLockSwitch.setOnClickListener {
            // The position is read at click time, not captured at creation, because one holder is
            // rebound to many rows.
            val positionData = dataList[viewHolder.adapterPosition]
            if (positionData.isLock == true) {
                //加锁变解锁
                AppLockUtil.removeAppLockList(positionData.packageName ?: "")

                positionData.isLock = false
                notifyItemChanged(viewHolder.adapterPosition)
            } else {
                // A missing minimum becomes Int.MAX_VALUE, so any installed version fails: version
                // 120 < MAX_VALUE gives the unsupported dialog and no lock.
                val verifyVersionCode = verifyVersionCode(getVersionCode(positionData.packageName
                        ?: ""), positionData.minCanLockVersion ?: Int.MAX_VALUE)
                if (verifyVersionCode) {
                    //加锁
                    //打点
                    BuryDetail.lockApp(1)
                    AppLockUtil.addAppLockList(positionData.packageName ?: "")
                    positionData.isLock = true
                    notifyItemChanged(viewHolder.adapterPosition)
                } else {
                    //打点
                    BuryDetail.lockApp(0)
                }


            }
        }
        return viewHolder
    }


    /**
     * Order matters here because -1 is tested first. With minimum 5, an uninstalled app (-1)
     * reports not installed rather than an old version. Both failures show their own dialog before
     * returning false.
     */
    private fun verifyVersionCode(versionCode:Int, minCanLockVersion:Int):Boolean{
        return when {
            versionCode == -1 -> {
                DialogUtil.showNoCallBackDialog(context, "应用暂未安装")
                false
            }
            versionCode < minCanLockVersion -> {
                DialogUtil.showNoCallBackDialog(context, "当前应用版本暂不支持应用锁")
                false
            }
            else -> true
        }
    }

    private fun getVersionCode(str: String): Int {
        // -1 stays as the result when the package manager reports no such package.
        var versionCode = -1
        try {
            val packageInfo: PackageInfo = context.packageManager.getPackageInfo(str, 0)
            versionCode = packageInfo.versionCode
        } catch (ignore: PackageManager.NameNotFoundException) {
        }

        return versionCode
    }

    class AppLockListViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){
        /**
         * The !! makes holder creation fail at once if the item layout lacks one of these ids.
         */
        val ivAppIcon = itemView.findViewById<ImageView>(R.id.ivAppIcon)!!
        val tvAppName = itemView.findViewById<TextView>(R.id.tvAppName)!!
        val tvVersionHint = itemView.findViewById<TextView>(R.id.tvVersionHint)!!
        val ivAppLockSwitch = itemView.findViewById<ImageView>(R.id.ivAppLockSwitch)!!

    }

    override fun onBindView(holder: AppLockListViewHolder, value: AppLockBean, position: Int) {
        holder.ivAppIcon.setImageBitmap(ApplicationManager.getAppIconHasDefault(value.packageName))
        // A null isLock shows as unlocked, matching the click handler, which also treats only true
        // as locked.
        holder.ivAppLockSwitch.isSelected = value.isLock == true
        holder.tvAppName.text = value.appName
        holder.tvVersionHint.text = "仅${value.minCanLockVersionName}及以上版本支持该功能"
    }


    override fun onBindViewHolder(holder: AppLockListViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
    }
}
