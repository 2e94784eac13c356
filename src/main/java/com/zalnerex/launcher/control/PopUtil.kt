/*
 * Builds explanation popups and shows each one at once, anchored below a given view. Every show
 * method creates a 400dp-wide PopupWindow whose height wraps its content. It passes the window and
 * a list of title/text entries to getExplain, which fills it. It then calls showAsDropDown with
 * fixed dp offsets and returns the window so the caller can dismiss it. The two app-lock texts are
 * public plain strings rather than entry lists.
 */
package com.zalnerex.launcher.control

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import com.xh.view.util.DisplayUtil
import com.zalnerex.launcher.common.data.entity.EntryImpl
import com.zalnerex.launcher.common.widget.TransItemDecoration
import com.zalnerex.launcher.control.adapter.PopAdapter

object PopUtil {
    /**
     * Each pair becomes one row in PopAdapter. This one list instance is reused by every popup
     * built from it.
     */
    private val FORBIDDEN_EXPLAIN = arrayListOf(EntryImpl("功能说明", "夜禁时间段，该班级学生无法使用智通云平台的应用。"),
            EntryImpl("时间更改", "启明老师在管理后台更改，或向启明老师申请开通平板更改权限。"))

    private val CONTROL_EXPLAIN = arrayListOf(EntryImpl("功能说明",
            "1. 总开关开启，则所有应用的管控生效。\n" +
                    "2. 点击进入应用，开启课时开关，则当前班级的学生在该时间段内，无法使用应用。"), EntryImpl("课时更改",
            "启明老师在管理后台更改，或向启明老师申请开通平板更改权限。"), EntryImpl("特别说明", "若学生同属于多个班级时，有管控时间冲突的可能，请慎重操作。"))

    private val DETAIL_CONTROL_EXPLAIN = arrayListOf(EntryImpl("说明", "1. 管控时间按照最新操作的时间倒序显示。\n" +
            "2. 管控操作（修改时间、开启/关闭开关）遵循最新操作覆盖旧操作的原则。"))

    private val EFFECTIVE_CONTROL_EXPLAIN = arrayListOf(EntryImpl("说明",
            "实际管控时间为各班级管控时间的并集。"))

    val APP_LOCK_EXPLAIN = "1. 打开应用对应的开关，即可完成应用加锁；\n\n" +
            "2. 应用加锁后，每次点亮屏幕后进入该应用时需要验证应用锁密码，多个应用加锁只需解锁一次即可进入所有加锁的应用；\n\n" +
            "3. 若忘记了应用锁密码，可以通过验证密保问题重置。"

    val CLOSE_APP_LOCK_EXPLAIN = "1. 关闭应用锁后，所有已加锁的应用都不再受应用锁保护；\n\n" +
            "2. 再次使用应用锁时，需要重新设置应用锁密密码。"

    @JvmStatic
    fun getForbiddenExplain(parentView: View): PopupWindow {
        val context = parentView.context
        // Width is fixed at 400dp converted to pixels, and height wraps however many rows the list
        // holds.
        val popupWindow = PopupWindow(DisplayUtil.dp2px(context, 400f), ViewGroup.LayoutParams.WRAP_CONTENT)
        getExplain(popupWindow, context, FORBIDDEN_EXPLAIN)
        // The popup is placed 60dp right of and 18dp below the anchor's bottom-left corner.
        popupWindow.showAsDropDown(parentView, DisplayUtil.dp2px(context, 60f), DisplayUtil.dp2px(context, 18f))
        return popupWindow
    }

    @JvmStatic
    fun getControlExplain(parentView: View): PopupWindow {
        val context = parentView.context
        val popupWindow = PopupWindow(DisplayUtil.dp2px(context, 400f), ViewGroup.LayoutParams.WRAP_CONTENT)
        getExplain(popupWindow, context, CONTROL_EXPLAIN)
        popupWindow.showAsDropDown(parentView, DisplayUtil.dp2px(context, 60f), DisplayUtil.dp2px(context, 18f))
        return popupWindow
    }

    @JvmStatic
    fun getExplain(popupWindow: PopupWindow, context: Context, datas: List<MutableMap.MutableEntry<String, String>>) {
        val contentView = RecyclerView(context)
        contentView.background = context.resources.getDrawable(R.drawable.control_pop_bg)
        val dp24 = DisplayUtil.dp2px(context, 24f)
        // Sides and top get 24dp; bottom padding is zero.
        contentView.setPadding(dp24, dp24, dp24, 0)
        contentView.layoutManager = LinearLayoutManager(context)
        contentView.adapter = PopAdapter(context, datas)
        // Rows are separated through TransItemDecoration using a 40dp divider value.
        contentView.addItemDecoration(TransItemDecoration().setDivider(DisplayUtil.dp2px(context, 40f)))
        popupWindow.contentView = contentView
        // The popup is focusable, and a non-null transparent background is set. With both, back
        // presses and touches outside close it.
        popupWindow.isFocusable = true
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun getEffectiveControl(parentView: View): PopupWindow {
        val context = parentView.context
        val popupWindow = PopupWindow(DisplayUtil.dp2px(context, 400f), ViewGroup.LayoutParams.WRAP_CONTENT)
        getExplain(popupWindow, context, EFFECTIVE_CONTROL_EXPLAIN)
        popupWindow.showAsDropDown(parentView, DisplayUtil.dp2px(context, 106f), DisplayUtil.dp2px(context, 18f))
        return popupWindow
    }

    fun getDetailControl(parentView: View): PopupWindow {
        val context = parentView.context
        val popupWindow = PopupWindow(DisplayUtil.dp2px(context, 400f), ViewGroup.LayoutParams.WRAP_CONTENT)
        getExplain(popupWindow, context, DETAIL_CONTROL_EXPLAIN)
        popupWindow.showAsDropDown(parentView, DisplayUtil.dp2px(context, 106f), DisplayUtil.dp2px(context, 18f))
        return popupWindow
    }

    /**
     * Builds a one-row list from the caller's text and uses smaller offsets of 36dp and 16dp.
     */
    fun getSignatureExplain(parentView: View, text: String): PopupWindow {
        val context = parentView.context
        val popupWindow = PopupWindow(DisplayUtil.dp2px(context, 400f), ViewGroup.LayoutParams.WRAP_CONTENT)
        val explain = ArrayList<MutableMap.MutableEntry<String, String>>()
        explain.add(EntryImpl("", text))
        getExplain(popupWindow, context, explain)
        popupWindow.showAsDropDown(parentView, DisplayUtil.dp2px(context, 36f), DisplayUtil.dp2px(context, 16f))
        return popupWindow
    }
}
