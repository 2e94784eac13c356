/*
 * Shows a collection of string key/value entries as rows, one entry per row, with the key and the
 * value in two text views. It plugs into the base adapter with a row layout id, a holder factory
 * and a bind step, and binding only copies the entry's key and value into the holder's views.
 */
package com.zalnerex.launcher.user.signature.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.zalnerex.launcher.common.adapter.BaseRecyclerAdapter
import com.zalnerex.launcher.user.R

class SignatrueDeviceInfosAdapter(context: Context, data: Collection<Map.Entry<String, String>>) : BaseRecyclerAdapter<Map.Entry<String, String>, SignatrueDeviceInfosAdapter.SignatureDeviceInfoViewHolder>(context, data) {
    override fun getViewLayoutId(): Int {
        return R.layout.item_signature_device_info
    }

    override fun createViewHolder(convertView: View): SignatrueDeviceInfosAdapter.SignatureDeviceInfoViewHolder {
        return SignatureDeviceInfoViewHolder(convertView)
    }

    override fun onBindView(holder: SignatureDeviceInfoViewHolder, value: Map.Entry<String, String>, position: Int) {
        holder.tvKey.text = value.key
        holder.tvValue.text = value.value
    }

    /**
     * Both text views are looked up once, when the holder is created, so each bind just sets their
     * text without searching the row again.
     */
    class SignatureDeviceInfoViewHolder(iteView: View) : RecyclerView.ViewHolder(iteView) {
        val tvKey = itemView.findViewById<TextView>(R.id.tvKey)

        val tvValue = itemView.findViewById<TextView>(R.id.tvValue)
    }
}
