/*
 * Screen where the user answers the three security questions loaded for the current account.
 * LiveData observers on VerifyFindPasswordAnswerViewModel fill the question labels, show errors
 * and close the screen. The commit button passes the three answers to localVerify, and reqQuestion
 * at the end of init fetches the questions. On success it returns RESULT_OK to the caller.
 */
package com.zalnerex.launcher.applock.findpassword

import android.app.Activity
import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.zalnerex.launcher.application.R
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.common.util.bury.BuryDetail
import com.zalnerex.launcher.common.util.ext.obtainViewModel
import com.zalnerex.launcher.router.anno.Router

@Router(path = "/application/applock/verifyAnswer")
class VerifyFindPasswordAnswerActivity : AbsActivity() {

    lateinit var viewmodel: VerifyFindPasswordAnswerViewModel

    override fun getStatusBarColor(): Int {
        return R.color.signature_toolbar
    }

    override fun init(savedInstanceState: Bundle?) {
        // Observers are attached before setContentView; they touch views only when LiveData
        // delivers a value, which happens once the activity is started and the layout exists.
        initViewModel()
        setContentView(R.layout.activity_verify_question)
        findViewById<Button>(R.id.btnCommit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Empty fields are checked in the view model; its Boolean result is ignored
                // because errors come back through errorMessage.
                viewmodel.localVerify(findViewById<EditText>(R.id.etAnswer1).text.toString(),
                    findViewById<EditText>(R.id.etAnswer2).text.toString(),
                    findViewById<EditText>(R.id.etAnswer3).text.toString());
            }
        })

        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(com.zalnerex.launcher.user.R.drawable.bg_head_left_back_selector)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                this@VerifyFindPasswordAnswerActivity.onBackPressed()
            }
        })

        viewmodel.reqQuestion()
    }

    private fun initViewModel() {
        viewmodel = obtainViewModel(VerifyFindPasswordAnswerViewModel::class.java)
        with(viewmodel) {
            questionList.observe(this@VerifyFindPasswordAnswerActivity, Observer {
                // Only a list of exactly three fills the labels; anything else leaves them as they
                // were.
                if (it != null && it.size == 3) {
                    findViewById<TextView>(R.id.tvQuestion1).text = it[0]
                    findViewById<TextView>(R.id.tvQuestion2).text = it[1]
                    findViewById<TextView>(R.id.tvQuestion3).text = it[2]
                }
            })
            errorMessage.observe(this@VerifyFindPasswordAnswerActivity, Observer {
                showError(it)
            })
            flowFinish.observe(this@VerifyFindPasswordAnswerActivity, Observer {
                // Written as true == it so that a null value counts as not finished.
                if (true == it) {
                    verifySuccess()
                }
            })
        }
    }

    private fun verifySuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onBackPressed() {
        // The toolbar arrow also routes here, so both ways out are recorded, while a successful
        // finish() is not.
        BuryDetail.onClick(BuryDetail.APPLOCK_QUIT_PASSWORD_ANSWER)
        super.onBackPressed()
    }
}
