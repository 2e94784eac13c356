/*
 * Builds the closing step of the sign-for flow in code: a vertical, centered layout with a
 * completion text and a button. The button logs its click, routes to /app/home and finishes the
 * host activity, so back does not return to it.
 */
package com.zalnerex.launcher.user.signature.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.zalnerex.launcher.common.base.AbsFragment
import com.zalnerex.launcher.common.util.bury.BuryDetail
import com.zalnerex.launcher.router.ZRouter

/**
 * Last step: the sign-for record is posted; the user enters the home page.
 */
class SignatureFinishFragment : AbsFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val context = inflater.context
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(TextView(context).apply { text = "签收完成" })
            addView(Button(context).apply {
                text = "进入首页"
                setOnClickListener {
                    BuryDetail.onClick(BuryDetail.SIGNATURE_FINISH_BUTTON_CLICK)
                    ZRouter.build("/app/home").navigate(activity)
                    activity?.finish()
                }
            })
        }
    }
}
