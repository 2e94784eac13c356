/*
 * Binds AppStorage entries into list rows; the base adapter inflates getViewLayoutId and wraps
 * each view through createViewHolder. Icon and name come from ApplicationManager by package name.
 * A row whose isSearching is true hides its arrow and ignores taps; otherwise a tap opens
 * AppDetailActivity for that package.
 */
package com.zalnerex.launcher.application.storage

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zalnerex.launcher.application.R
import com.zalnerex.launcher.application.detail.AppDetailActivity
import com.zalnerex.launcher.common.adapter.BaseRecyclerAdapter
import com.zalnerex.launcher.common.data.entity.AppStorage
import com.zalnerex.launcher.common.util.app.ApplicationManager

class AppStorageAdapter(context: Context, dataList: Collection<AppStorage>?)
    : BaseRecyclerAdapter<AppStorage, AppStorageAdapter.AppStorageHolder>(context, dataList) {

    override fun getViewLayoutId() = R.layout.app_storage_item

    override fun createViewHolder(convertView: View) = AppStorageHolder(convertView)

    override fun onBindView(holder: AppStorageHolder, value: AppStorage, position: Int) {

        holder.appStorageIcon.setImageBitmap(ApplicationManager.getAppIconHasDefault(value.packageName))

        holder.appStorageName.text = ApplicationManager.getAppNameHasDefault(value.packageName, value.appName)

        holder.appStorageDesc.text = value.detail

        holder.appStorageNextArrows.visibility = if (value.isSearching) View.INVISIBLE else View.VISIBLE

        // The listener is set again on each bind because holders are recycled; the closure reads
        // this row's value, so a reused holder never opens the previous app.
        holder.itemView.setOnClickListener {
            if (!value.isSearching) {
                context.startActivity(Intent(context, AppDetailActivity::class.java).also {
                    it.putExtra("package_name", value.packageName)
                })
            }
        }
    }

    /**
     * Looks up the row's views once per holder, so binding does not search the view tree again.
     */
    class AppStorageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val appStorageIcon = itemView.findViewById<ImageView>(R.id.appStorageIcon)
        val appStorageName = itemView.findViewById<TextView>(R.id.appStorageName)
        val appStorageNextArrows = itemView.findViewById<ImageView>(R.id.appStorageNextArrows)
        val appStorageDesc = itemView.findViewById<TextView>(R.id.appStorageDesc)
    }
}
