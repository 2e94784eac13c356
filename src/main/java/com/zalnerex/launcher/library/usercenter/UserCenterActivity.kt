/*
 * Shows a user center screen that binds a UserCenterViewModel to its layout and builds its menu
 * rows in code. The screen reacts to the model's LiveData for the avatar dialog, errors, progress,
 * the avatar image and the notice text, and to an unread message count. init has to call
 * initViewModel before binding, because the binding reads viewModel. The EventBus registration
 * made in init is undone in onDestroy, and a ModifyPwdEvent closes the screen. Rows open
 * activities directly or through ZRouter paths; the app lock password check reports back through
 * onActivityResult with request code 1001.
 */
package com.zalnerex.launcher.library.usercenter

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.common.cache.SessionData
import com.zalnerex.launcher.common.data.entity.AvatarEntity
import com.zalnerex.launcher.common.event.ModifyPwdEvent
import com.zalnerex.launcher.common.util.AppLockUtil
import com.zalnerex.launcher.common.util.BuryUtil
import com.zalnerex.launcher.common.util.ViewUtil
import com.zalnerex.launcher.common.util.bury.BuryDetail
import com.zalnerex.launcher.common.util.ext.obtainViewModel
import com.zalnerex.launcher.library.R
import com.zalnerex.launcher.library.databinding.ActivityUserCenter2Binding
import com.zalnerex.launcher.library.usercenter.asset.AssetActivity
import com.zalnerex.launcher.library.usercenter.ui.impl.AboutActivity
import com.zalnerex.launcher.library.usercenter.ui.impl.ChoiceAvatarDialogFragment
import com.zalnerex.launcher.library.usercenter.ui.impl.ModifyPwdActivity
import com.zalnerex.launcher.library.usercenter.ui.impl.RemoteAssistActivity
import com.zalnerex.launcher.library.usercenter.ui.impl.ReplenishMessageActivity
import com.zalnerex.launcher.router.ZRouter
import com.zalnerex.launcher.user.LoginUtil
import com.zalnerex.launcher.usercenter.message.MessageManager
import com.zaze.utils.ZOnClickHelper

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UserCenterActivity : AbsActivity() {

    /**
     * Assigned only at the end of initViewModel, so reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: UserCenterViewModel

    override fun init(savedInstanceState: Bundle?) {
        // Must run before the binding setup below, since binding.viewmodel reads the lateinit
        // viewModel.
        initViewModel()
        val binding: ActivityUserCenter2Binding = DataBindingUtil.setContentView(this, R.layout.activity_user_center2)
        // Without a lifecycle owner, LiveData expressions in the layout would not refresh.
        binding.lifecycleOwner = this
        binding.viewmodel = viewModel

        EventBus.getDefault().register(this)
        initView()
        // Requests the notice only when the LiveData holds null or empty text, so a notice already
        // loaded is not fetched again.
        if (TextUtils.isEmpty(viewModel.userNoticeContent.value)) {
            viewModel.reqUserNotice()
        }
    }

    private fun initViewModel() {
        val model = obtainViewModel(this, UserCenterViewModel::class.java)
        model.showAvatarDialog.observe(this, Observer {
            // Compares against true so that a null or false value shows no dialog.
            if (true == it) {
                ChoiceAvatarDialogFragment()
                        .show(supportFragmentManager, ChoiceAvatarDialogFragment::class.java.simpleName)
            }
        })
        model.errorMessage.observe(this, Observer { showError(it) })
        model.progress.observe(this, Observer { progress(it) })
        // Observers are added before setContentView, but LiveData delivers values only once the
        // activity is started, so findViewById finds the inflated views.
        model.userAvatarEntity.observe(this, Observer<AvatarEntity?> { entity ->
            entity?.let { AvatarUtil.setImageAvatar(findViewById(R.id.iVavatar), it.path, it.md5) }
        })
        model.userNoticeContent.observe(this, Observer {
            if (!TextUtils.isEmpty(it)) {
                // Each non-empty emission inserts one more notice row into the content list.
                showUserNotice(it!!)
            }
        })
        viewModel = model

        // 获取信息数
        MessageManager.getMessageRedCount().observe(this, Observer { count ->
            if (count != null && count > 0) {
                // Caps the badge text: a count of 5 shows "5", and 120 shows "99+".
                findViewById<TextView>(R.id.tvRedPoint).text = if (count > 99) "99+" else count.toString()
                findViewById<TextView>(R.id.tvRedPoint).visibility = View.VISIBLE
            } else {
                // A null, zero or negative count clears and hides the badge.
                findViewById<TextView>(R.id.tvRedPoint).text = ""
                findViewById<TextView>(R.id.tvRedPoint).visibility = View.GONE
            }
        })

    }


    private fun initView() {
        findViewById<Toolbar>(R.id.userCenterToolbar).setNavigationIcon(com.zalnerex.launcher.user.R.drawable.bg_head_left_back_selector)
        findViewById<Toolbar>(R.id.userCenterToolbar).setNavigationOnClickListener { onBackPressed() }

        // Records the logout event, logs out, then closes this screen.
        ZOnClickHelper.setOnClickListener(findViewById(R.id.tvLogout)) {
            BuryDetail.onClick(BuryDetail.USERCENTER_OUT_LOGIN)
            LoginUtil.logout(this, "", true)
            finish()
        }

        // Shows the avatar stored in the session right away; the userAvatarEntity observer
        // replaces it when the model emits a non-null entity.
        AvatarUtil.setImageAvatar(findViewById(R.id.iVavatar), SessionData.getAvatarPath(), SessionData.getAvatarMd5())
        findViewById<ImageView>(R.id.iVavatar).setOnClickListener {
            // The dialog opens only when showAvatarDialog becomes true, as observed in
            // initViewModel.
            viewModel.getAvatarList()
            BuryUtil.savaAvatarBury(BuryUtil.CLICK_AVATAR_TYPE, BuryUtil.CLICK_AVATAR, null)
        }
        initContent()
        findViewById<FrameLayout>(R.id.flMessageCenter).setOnClickListener {
            ZRouter.build("/usercenter/message/center").navigate(this)
        }
    }

    private fun initContent() {
        val viewList = arrayListOf<View>()

        // 修改密码
        viewList.add(createContentItem(R.mipmap.ic_usercenter_password, R.string.title_modify_pwd, ModifyPwdActivity::class.java))

        // The app lock row is added only when both session checks pass, so the row count is 5 or
        // 6.
        if (SessionData.isStudent() && SessionData.isStudentLauncher()) {
            // 学生应用显示为应用加密
            viewList.add(createContentItem(R.drawable.lockapp_icon, R.string.title_app_lock, View.OnClickListener { onAppLockClicked() }, "为应用加密"))
        }

        // 补充信息
        viewList.add(createContentItem(R.mipmap.ic_complete, R.string.title_info_supply, View.OnClickListener {
            // If the account info is already complete, a tip is shown instead of opening
            // ReplenishMessageActivity.
            if (SessionData.reloadAccountInfo().checkCompleted()) {
                BuryDetail.usercenterClickComplementedUserInfo(true)
                showError(R.string.tip_replenish_msg_completed)
            } else {
                BuryDetail.usercenterClickComplementedUserInfo(false)
                ReplenishMessageActivity.skipTo(this, true)
            }
        }))

        // 远程协助

        viewList.add(createContentItem(R.mipmap.ic_assist, R.string.title_remote_assist, RemoteAssistActivity::class.java))

        // 申领资源
        viewList.add(createContentItem(R.mipmap.ic_usercenter_application, R.string.title_application, AssetActivity::class.java))

        // 关于我们
        viewList.add(createContentItem(R.mipmap.ic_usercenter_aboutus, R.string.title_about_us, AboutActivity::class.java))

        // Clearing first avoids duplicate rows if the list is built again; rows appear in the
        // order they were added.
        findViewById<LinearLayout>(R.id.llContentLayout).removeAllViews()
        viewList.forEach {
            findViewById<LinearLayout>(R.id.llContentLayout).addView(it)
        }

    }

    private fun showUserNotice(content: String) {
        BuryDetail.onClick(BuryDetail.USER_NOTICE_ITEM_SHOW)
        val itemView = createContentItem(R.mipmap.notice_icon, R.string.title_user_need_know,
                View.OnClickListener {
                    val bundle = Bundle()
                    bundle.putString("content", content)
                    routerStartAct("/user/direction", -1, bundle)
                })
        // Inserts the notice just before the last row. With 5 rows, childCount - 1 = 4 puts it
        // right above About us; with no rows, max keeps the index at 0.
        findViewById<LinearLayout>(R.id.llContentLayout).addView(itemView, Math.max(findViewById<LinearLayout>(R.id.llContentLayout).childCount - 1, 0))
    }

    /**
     * 应用锁响应
     */
    private fun onAppLockClicked() {
        // App lock stays blocked until the account info is complete.
        if (!SessionData.reloadAccountInfo().checkCompleted()) {
            BuryDetail.isNeedComplementedUserInfo(1)
            showError("请先补全信息")
        } else {
            BuryDetail.isNeedComplementedUserInfo(0)
            // An existing lock needs its password checked first; otherwise the user goes to
            // identity verification.
            if (AppLockUtil.isHadAppLock()) {
                BuryDetail.onClick(BuryDetail.VERIFY_PASSWORD)
                val bundle = Bundle()
                bundle.putInt("type", 2)
                // The result comes back to onActivityResult under this request code.
                routerStartAct("/application/applock/password", VERIFY_APP_LOCK_PASSWORD_REQUEST_CODE, bundle)
            } else {
                BuryDetail.onClick(BuryDetail.APPLOCK_IDENTITY_VERIFY)
                // Passes -1, a code that onActivityResult does not handle.
                routerStartAct("/application/applock/verifyUser", -1, null)
            }
        }
    }


    private fun routerStartAct(path: String, requestCode: Int, bundle: Bundle?) {
        val postcard = ZRouter.build(path)
        postcard.setExtras(bundle)
        postcard.navigate(this, requestCode)
    }

    /**
     * Overload for rows that only open an activity; it records the click event before starting the
     * activity.
     */
    private fun createContentItem(icRes: Int, descRes: Int, activity: Class<*>): View {
        return createContentItem(icRes, descRes, View.OnClickListener {
            bury(descRes)
            startActivity(Intent(this, activity))
        })
    }

    /**
     * Only the four activity-opening titles map to events; any other descRes records nothing here.
     */
    private fun bury(descRes: Int) {
        if (descRes == R.string.title_modify_pwd) {
            BuryDetail.onClick(BuryDetail.MODIFY_PASSWORD)
        } else if (descRes == R.string.title_remote_assist) {
            BuryDetail.onClick(BuryDetail.USERCENTER_ASSIST)
        } else if (descRes == R.string.title_application) {
            BuryDetail.onClick(BuryDetail.USERCENTER_APPLICATION)
        } else if (descRes == R.string.title_about_us) {
            BuryDetail.onClick(BuryDetail.USERCENTER_ABOUT_US)
        }
    }

    /**
     * Builds one menu row. It is inflated with a null parent, so it gets no parent layout params
     * from the inflate call.
     */
    private fun createContentItem(icRes: Int, descRes: Int, onClickListener: View.OnClickListener, hintText: String = ""): View {
        val contentItem = layoutInflater.inflate(R.layout.item_user_center_layout, null)
        val contentTextView = ViewUtil.findView<TextView>(contentItem, R.id.item_user_center_desc_tv)
        ViewUtil.findView<ImageView>(contentItem, R.id.item_user_center_type_iv).setImageResource(icRes)
        contentTextView.setText(descRes)
        hintText.run {
            // The hint view is touched only for non-empty text, so the default "" leaves it as the
            // layout defines it.
            if (!TextUtils.isEmpty(this)) {
                ViewUtil.findView<TextView>(contentItem, R.id.item_user_center_hint_tv).let {
                    it.visibility = View.VISIBLE
                    it.text = this
                }
            }
        }

        ZOnClickHelper.setOnClickListener(contentItem, onClickListener)
        return contentItem
    }

    /**
     * Delivered on the main thread, so finish runs there even when the event is posted from
     * another thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dealModifyPwdEvent(event: ModifyPwdEvent) {
        finish()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in init so the bus drops this activity.
        EventBus.getDefault().unregister(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the app lock password check is handled, and the list opens only on RESULT_OK.
        when (requestCode) {
            VERIFY_APP_LOCK_PASSWORD_REQUEST_CODE ->
                if (resultCode == Activity.RESULT_OK) {
                    ZRouter.build("/application/applock/list").navigate(this)
                }
        }

    }

    companion object {

        /**
         * Shared by onAppLockClicked and onActivityResult to match the password check with its
         * result.
         */
        private const val VERIFY_APP_LOCK_PASSWORD_REQUEST_CODE = 1001
    }
}
