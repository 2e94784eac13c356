/*
 * Holds a title and a list of strings, shows them in a ValueSelectView when the dialog is created,
 * and reports the chosen value and index only when the confirm button is pressed. Moving through
 * values only records the index; cancelling closes without reporting.
 */
package com.zalnerex.launcher.common.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.zalnerex.launcher.common.R
import com.zaze.utils.ZOnClickHelper

class ChooseValueDialog : Dialog {

    //region 视图变量
    private lateinit var chooseValueCancelTv: TextView
    private lateinit var chooseValueSureTv: TextView
    private lateinit var chooseValueTitleTv: TextView
    private lateinit var valueSelectView: ValueSelectView
    //endregion

    private var choseIndex = 0

    /**
     * Kept until onCreate; initData must run before the dialog is first shown, because later
     * changes never reach the views.
     */
    private var title: String? = null
    private var values: List<String>? = null

    /**
     * Called only from the confirm button, with the index last reported by the select view, or 0
     * if the user never moved it.
     */
    var onValueChoseListener: ValueSelectView.OnValueChangedListener? = null

    /**
     * Before onCreate, only the field and setCancelable change. Setting it after onCreate
     * also shows or hides the cancel button.
     */
    var canCancel = true
        set(canCancel: Boolean) {
            field = canCancel
            // the view only exists after onCreate
            if (this::chooseValueCancelTv.isInitialized) {
                chooseValueCancelTv.visibility = if (canCancel) View.VISIBLE else View.INVISIBLE
            }
            setCancelable(canCancel)
        }

    constructor(context: Context) : super(context)

    constructor(context: Context, canCancel: Boolean) : this(context) {
        this.canCancel = canCancel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setBackgroundDrawableResource(R.color.transparent)

        val contentView: View = layoutInflater.inflate(R.layout.dialog_choose_value, null)

        chooseValueTitleTv = contentView.findViewById(R.id.choose_value_title_tv)
        chooseValueSureTv = contentView.findViewById(R.id.choose_value_sure_tv)
        chooseValueCancelTv = contentView.findViewById(R.id.choose_value_cancel_tv)
        valueSelectView = contentView.findViewById(R.id.choose_value_content_view)

        ZOnClickHelper.setOnClickListener(chooseValueCancelTv, View.OnClickListener {
            dismiss()
        })

        ZOnClickHelper.setOnClickListener(chooseValueSureTv, View.OnClickListener {
            if (onValueChoseListener != null) {
                onValueChoseListener!!.onValueChanged(valueSelectView.getValue(choseIndex), choseIndex)
            }
            dismiss()
        })

        // 初始化标题
        chooseValueTitleTv.text = title

        // 初始化选项列表
        if (values != null) {
            valueSelectView.setValues(ArrayList(values!!))
        }
        // This inner listener only records the index, so moving through values does not report a
        // choice to onValueChoseListener.
        valueSelectView.setOnValueChangedListener(object : ValueSelectView.OnValueChangedListener{
            override fun onValueChanged(value: String, index: Int) {
                choseIndex = index
            }
        })

        // Applied here because a setter call before onCreate could not reach the cancel view,
        // which did not exist yet.
        if (canCancel) {
            chooseValueCancelTv.visibility = View.VISIBLE
            setCancelable(true)
        } else {
            chooseValueCancelTv.visibility = View.INVISIBLE
            setCancelable(false)
        }

        setContentView(contentView)
    }


    /**
     * Copies the collection, so later changes to the caller's collection do not affect the list;
     * call it before show.
     */
    fun initData(title: String, values: Collection<String>) {
        this.title = title
        this.values = ArrayList(values)
    }

}
