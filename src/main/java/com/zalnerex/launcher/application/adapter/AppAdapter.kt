/*
 * Binds AppInfo items to grid cells made of icon, name, status label and progress bar. The item's
 * id chooses between the fixed entries of SpecialApp, which get their own drawable and action, and
 * ordinary apps, whose icon and name come from ApplicationManager by package name. Update reports
 * go through notify into updateStatus, and every row with that package is redrawn. onBindView then
 * turns the stored pair into the label and bar. Long presses are passed to the listener only when
 * the item permits it.
 */
package com.zalnerex.launcher.application.adapter

import android.app.Activity
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.zalnerex.launcher.R
import com.zalnerex.launcher.common.adapter.BaseRecyclerAdapter
import com.zalnerex.launcher.common.constants.RouterPath
import com.zalnerex.launcher.common.data.entity.AppInfo
import com.zalnerex.launcher.common.util.app.ApplicationManager
import com.zalnerex.launcher.common.util.app.SpecialApp
import com.zalnerex.launcher.control.ControlManager
import com.zalnerex.launcher.router.ZRouter
import com.zalnerex.launcher.user.LoginUtil

/**
 * One page of the home grid: a tap starts the app (or the special entry), a long press on an app
 * that allows it asks for the operate window; update progress shows under the icon.
 */
class AppAdapter(context: Context?, dataList: List<AppInfo>)
    : BaseRecyclerAdapter<AppInfo, AppAdapter.AppHolder>(context, dataList) {

    /**
     * Stays null until setOnAppCallListener is called; a long press then does nothing but return
     * its result.
     */
    private var onCallListener: OnCallListener? = null
    /**
     * Last update status and progress per package, as AppUpdateManager reports them.
     */
    private val updateStatus = HashMap<String, IntArray>()

    fun setOnAppCallListener(listener: OnCallListener?) {
        onCallListener = listener
    }

    /**
     * The pair is stored before the redraw because onBindView reads the map, not these arguments.
     * Each position holding the package is changed, so duplicate entries update together. Nothing
     * removes entries here; a later report with a code that statusText does not map hides the
     * label again.
     */
    fun notify(packageName: String, updateStatus: Int, progress: Int) {
        this.updateStatus[packageName] = intArrayOf(updateStatus, progress)
        dataList.forEachIndexed { index, appInfo ->
            if (appInfo.packageName == packageName) {
                notifyItemChanged(index)
            }
        }
    }

    override fun getViewLayoutId() = R.layout.app_grid_item

    override fun createViewHolder(convertView: View) = AppHolder(convertView)

    override fun onBindView(holder: AppHolder, value: AppInfo, position: Int) {
        when (value.id) {
            SpecialApp.Type.LOGOUT -> holder.appItemIcon.setImageResource(R.drawable.app_special_logout)
            SpecialApp.Type.CONTROL -> holder.appItemIcon.setImageResource(R.drawable.app_special_control)
            else -> holder.appItemIcon.setImageBitmap(ApplicationManager.getAppIconHasDefault(value.packageName))
        }
        // A blank package name shows the stored appName as it is; otherwise appName goes to
        // ApplicationManager together with the package name.
        holder.appItemName.text = if (value.packageName.isNullOrEmpty()) value.appName
        else ApplicationManager.getAppNameHasDefault(value.packageName, value.appName)
        // For example, a stored [13, 40] shows a label ending in "40%" and a bar at 40, and [14,
        // 100] shows a label but hides the bar. With no entry, both are hidden and the bar is
        // reset to 0. Each view property is set on every bind, so a recycled holder keeps nothing
        // from its last item.
        val status = updateStatus[value.packageName]
        val statusText = status?.let { statusText(it[0], it[1]) }
        holder.appItemStatus.visibility = if (statusText == null) View.GONE else View.VISIBLE
        holder.appItemStatus.text = statusText
        holder.appItemProgress.visibility = if (status != null && (status[0] == 12 || status[0] == 13)) View.VISIBLE else View.GONE
        holder.appItemProgress.progress = status?.get(1) ?: 0
        // Listeners are set again on each bind, so a recycled cell acts for its current item.
        holder.itemView.setOnClickListener { startApp(value) }
        holder.itemView.setOnLongClickListener {
            // canDoMore may be null, which counts as false. Returning false leaves the long press
            // unconsumed.
            val canDoMore = value.canDoMore == true
            if (canDoMore) {
                onCallListener?.showOperateWindow(value)
            }
            canDoMore
        }
    }

    /**
     * Codes without a case return null, and the caller then hides the status label.
     */
    private fun statusText(status: Int, progress: Int): String? = when (status) {
        1 -> "等待更新"
        12, 13 -> "下载中 $progress%"
        14 -> "下载完成"
        15 -> "下载失败"
        21, 23 -> "安装中"
        24 -> "安装失败"
        25 -> "等待安装"
        else -> null
    }

    private fun startApp(appInfo: AppInfo) {
        when (appInfo.id) {
            SpecialApp.Type.LOGOUT -> LoginUtil.logout(context, "", true)
            SpecialApp.Type.CONTROL -> ZRouter.build(RouterPath.CONTROL_ACTIVITY).navigate(context)
            else -> {
                // When ControlManager.isInControl is true, the tap ends here without starting
                // anything.
                if (ControlManager.isInControl(context, appInfo)) {
                    return
                }
                val bundle = ApplicationManager.getZalneRexBundle(null)
                // A local val, because the context getter inherited from the Java base class
                // cannot be smart-cast by the is-check below.
                val context = context
                // An Activity context goes through startAppLikeLauncher; any other context goes
                // through startApp.
                if (context is Activity) {
                    ApplicationManager.startAppLikeLauncher(context, appInfo.appName, appInfo.packageName, bundle)
                } else {
                    ApplicationManager.startApp(context, appInfo.appName, appInfo.packageName, bundle)
                }
            }
        }
    }

    interface OnCallListener {
        fun showOperateWindow(appInfo: AppInfo)
    }

    /**
     * The four views are looked up once per holder, not on each bind.
     */
    class AppHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val appItemIcon: ImageView = itemView.findViewById(R.id.appItemIcon)
        val appItemName: TextView = itemView.findViewById(R.id.appItemName)
        val appItemStatus: TextView = itemView.findViewById(R.id.appItemStatus)
        val appItemProgress: ProgressBar = itemView.findViewById(R.id.appItemProgress)
    }
}
