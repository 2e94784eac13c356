/*
 * Collects a four-digit numeric code from an on-screen keypad and reports it to an
 * OnInputListener. The inflated layout supplies a horizontal indicator row and a three-column
 * keypad grid. Each keypad callback edits passwordList and then passes its size to
 * UnlockPasswordAdapter, which refreshes the indicator. The listener hears once when the first
 * digit arrives and again 200 ms after the fourth. The list is emptied only by clearPassword or
 * the keypad's clear key.
 */
package com.zalnerex.launcher.applock.unlock

import android.content.Context
import android.graphics.Paint
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.zalnerex.launcher.application.R
import kotlinx.android.synthetic.main.framelayout_unlock.view.*

class UnlockView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    // Assigned in initView during init, so every public method can use it once construction
    // finishes.
    private lateinit var unlockPasswordAdapter: UnlockPasswordAdapter
    private val passwordList = arrayListOf<Int>()
    private var listener: OnInputListener? = null
    // Kept as a field so onDetachedFromWindow can cancel the same instance. It reads passwordList
    // when it runs, so a digit deleted during the delay changes the reported string.
    private val runnable = Runnable {
        listener?.onFinishInput(numListToString())
    }

    init {
        initView()
    }

    fun setPasswordInputListener(listener: OnInputListener) {
        this.listener = listener
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.framelayout_unlock, this, true)

        rvPassword.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        unlockPasswordAdapter = UnlockPasswordAdapter(PASSWORD_LENGTH)
        rvPassword.adapter = unlockPasswordAdapter

        rvKeyboard.layoutManager = GridLayoutManager(context, 3)
        rvKeyboard.adapter = UnlockKeyboardAdapter(object : UnlockKeyboardAdapter.KeyboardListener {
            override fun onNumInput(num: Int) {
                // Digits after the fourth are ignored, so the list never holds more than
                // PASSWORD_LENGTH entries.
                if (passwordList.size < PASSWORD_LENGTH) {
                    // The newest digit is kept at the front of the list
                    passwordList.add(0, num)
                    unlockPasswordAdapter.setInputLengthAndRefresh(passwordList.size)
                    // Fires each time the list goes from empty to one digit, so it fires again
                    // after a clear or after deleting every digit.
                    if (passwordList.size == 1) {
                        listener?.onStartInput(numListToString())
                    }
                    if (passwordList.size == PASSWORD_LENGTH) {
                        // The delay lets the indicator show the fourth digit before the listener
                        // reacts. This view does not empty the list afterwards; clearPassword does
                        // that.
                        postDelayed(runnable, DELAY_CLEAR_TIME)
                    }
                }
            }

            override fun onClear() {
                clearPassword()
            }

            override fun onDelete() {
                if (passwordList.size > 0) {
                    // Index 0 holds the newest digit, so delete removes the last one typed.
                    passwordList.removeAt(0)
                    unlockPasswordAdapter.setInputLengthAndRefresh(passwordList.size)
                }
            }
        })

        // OR keeps the paint's existing flags while adding the underline.
        tvForgetPassword.paint.flags = tvForgetPassword.paint.flags or Paint.UNDERLINE_TEXT_FLAG
    }

    fun clearPassword() {
        passwordList.clear()
        unlockPasswordAdapter.setInputLengthAndRefresh(passwordList.size)
    }

    // Digits come out in typed order: typing 1, 2, 3, 4 gives "1234".
    fun numListToString(): String {
        val buffer = StringBuffer()
        passwordList.asReversed().forEach { buffer.append(it) }
        return buffer.toString()
    }

    fun setHintText(hintText: String?) {
        tvHint.text = hintText
    }

    fun clearHintText() {
        tvHint.text = ""
    }

    fun setErrorText(errorText: String?) {
        tvErrorMessage.text = errorText
    }

    fun clearErrorText() {
        tvErrorMessage.text = ""
    }

    fun setOnForgetPasswordClickListener(listener: (View) -> Unit) {
        tvForgetPassword.setOnClickListener {
            listener(it)
        }
    }

    fun showForgetPassword() {
        tvForgetPassword.visibility = View.VISIBLE
    }

    fun hideForgetPassword() {
        tvForgetPassword.visibility = View.GONE
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels a pending finish callback so onFinishInput is not called after the view leaves
        // the window.
        removeCallbacks(runnable)
    }

    interface OnInputListener {
        fun onFinishInput(input: String)

        fun onStartInput(input: String)
    }

    companion object {
        private const val DELAY_CLEAR_TIME = 200L
        private const val PASSWORD_LENGTH = 4
    }
}
