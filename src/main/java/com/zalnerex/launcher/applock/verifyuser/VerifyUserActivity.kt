/*
 * Asks for the account password again before a new app lock code can be set. The username is
 * pre-filled from SessionData, and the verify button's selected state tracks whether the password
 * field has text. A tap compares the trimmed input with SessionData's password and logs the result
 * through BuryDetail. On a match it opens AppLockPasswordActivity in set-password mode and closes
 * itself; otherwise it shows the error text.
 */
package com.zalnerex.launcher.applock.verifyuser

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.zalnerex.launcher.application.R
import com.zalnerex.launcher.applock.unlock.AppLockPasswordActivity
import com.zalnerex.launcher.applock.unlock.AppLockPasswordViewModel
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.common.cache.SessionData
import com.zalnerex.launcher.common.util.bury.BuryDetail
import com.zalnerex.launcher.router.anno.Router
import kotlinx.android.synthetic.main.activity_verify_user.*

@Router(path = "/application/applock/verifyUser")
class VerifyUserActivity : AbsActivity() {
    override fun getStatusBarColor(): Int = R.color.signature_toolbar
    override fun init(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_verify_user)

        etUsername.setText(SessionData.getAccountName())
        tvCancel.setOnClickListener {
            // Routing cancel through onBackPressed logs the quit event for both the cancel button
            // and the back key.
            onBackPressed()
        }

        etPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The error is hidden only when the field is emptied, so it stays visible while
                // the user edits non-empty text.
                if (s.isNullOrEmpty()) {
                    tvError.visibility = View.GONE
                }
                // isSelected doubles as the enabled flag that the click handler checks.
                tvVerify.isSelected = s.toString().isNotEmpty()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        tvVerify.setOnClickListener {
            if (tvVerify.isSelected) {
                // The enabled check uses untrimmed text, so a field of only spaces passes it and
                // is compared as an empty string.
                val password = etPassword.text.toString().trim()
                if (password == SessionData.getPassword()) {
                    BuryDetail.userVerify(1)
                    startActivity(Intent(this, AppLockPasswordActivity::class.java).apply {
                        putExtra("type", AppLockPasswordViewModel.SET_APP_LOCK_PASSWORD)
                    })
                    // Finishing here keeps this screen off the back stack, so going back from the
                    // set-password screen does not return to it.
                    finish()
                } else {
                    BuryDetail.userVerify(0)
                    tvError.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onBackPressed() {
        BuryDetail.onClick(BuryDetail.APPLOCK_IDENTITY_VERIFY_QUIT)
        super.onBackPressed()
    }
}
