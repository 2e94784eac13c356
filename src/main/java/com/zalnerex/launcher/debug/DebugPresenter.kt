/*
 * Builds the list of developer debug actions for the debug screen. Each entry is a DebugBean that
 * pairs a label with a click action and carries an integer group number. initDebug clears
 * debugList, refills it in a fixed order through add, and then hands the whole list to the view.
 * Most actions are thin triggers into policy proxies, download and install helpers, models and log
 * managers. A few keep state between clicks: index cycles through input methods and count numbers
 * test messages. The download, install and uninstall actions share the appUpdateTask fields.
 */
package com.zalnerex.launcher.debug

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.inputmethod.InputMethodManager
import com.xh.common.lib.antlr.AssistFunc
import com.xh.common.lib.assist.AssistManager
import com.xh.common.lib.gps.LocationHelper
import com.xh.xhcore.common.util.XHLog
import com.xh.xhcore.common.util.XHTipView
import com.zalnerex.launcher.R
import com.zalnerex.launcher.application.bury.ApplicationBury
import com.zalnerex.launcher.application.storage.AppStorageService
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.base.BasePresenter
import com.zalnerex.launcher.common.cache.SessionData
import com.zalnerex.launcher.common.constants.FilePath
import com.zalnerex.launcher.common.data.entity.AppNotification
import com.zalnerex.launcher.common.data.entity.AppUpdateTask
import com.zalnerex.launcher.common.data.entity.MessageEntity
import com.zalnerex.launcher.common.download.DownloadManager
import com.zalnerex.launcher.common.http.LRequest
import com.zalnerex.launcher.common.http.LRequestBody
import com.zalnerex.launcher.common.http.RequestHelper
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.process.compat.BaseProcessorCompat
import com.zalnerex.launcher.common.sdk.proxy.PolicyManager
import com.zalnerex.launcher.common.util.NotificationUtil
import com.zalnerex.launcher.common.util.ProviderUtil
import com.zalnerex.launcher.common.util.PushUtil
import com.zalnerex.launcher.common.util.plugins.ThreadPlugins
import com.zalnerex.launcher.common.util.plugins.rx.MyObserver
import com.zalnerex.launcher.developer.DeveloperActivity
import com.zalnerex.launcher.library.network.ui.impl.NetworkStatsActivity
import com.zalnerex.launcher.log.ClientLogManager
import com.zalnerex.launcher.log.LogUpload
import com.zalnerex.launcher.router.ZRouter
import com.zalnerex.launcher.user.qrcode.QrUtil
import com.zalnerex.launcher.user.signature.SignatureActivity
import com.zalnerex.launcher.user.signature.SignatureDataUtil
import com.zalnerex.launcher.usercenter.message.MessageDialogUtils
import com.zalnerex.launcher.usercenter.message.MessageManager
import com.zalnerex.provider.core.db.CPVDApp
import com.zalnerex.service.control.ControlServer
import com.zalnerex.system.common.log.MdmLog
import com.zaze.utils.AppUtil
import com.zaze.utils.FileUtil
import com.zaze.utils.JsonUtil
import com.zaze.utils.ZCallback
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.ArrayList
import java.util.HashSet
import org.json.JSONObject

/**
 * Gets mView, createCallback and compositeDisposable from BasePresenter. The view is nullable, so
 * most actions reach it through a safe call and only touch the screen when one is attached.
 */
class DebugPresenter : BasePresenter<DebugContract.View>(), DebugContract.Presenter {

    /**
     * Shared target for three actions: downloadApk queues it, installApk installs from its
     * savePath, and unInstallApk removes it by packageName.
     */
    private val appUpdateTask: AppUpdateTask = run {
        AppUpdateTask()
                .apply {
                    packageName = "com.xh.acldtch"
                    versionCode = 238
                    appName = "云作业教师端3.0"
                    downloadUrl = "http://files.example/XHSVADAPBUABML/6C130BC3396180BB8F794A49A1665E61.apk"
                    md5 = "6C130BC3396180BB8F794A49A1665E61"
                }
    }
    /**
     * Second download target. Only downloadApk queues it; no install or uninstall action here
     * refers to it.
     */
    private val appUpdateTask2: AppUpdateTask = run {
        AppUpdateTask()
                .apply {
                    packageName = "com.xh.wordstackstu"
                    versionCode = 17
                    appName = "我爱拼单词"
                    downloadUrl = "http://files.example/XHSVADAPBUABML/6A10D789D630C823DF6F36ACD5FE27CA.apk"
                    md5 = "6A10D789D630C823DF6F36ACD5FE27CA"
                }
    }
    /**
     * Rebuilt on every initDebug call. Entries keep their insertion order, and each one's type
     * holds the group number that add wrote.
     */
    private val debugList = ArrayList<DebugBean>()

    private val controlApp = "com.android.settings"
    /**
     * Position in the installed input-method list that the next input-method click will apply. It
     * is kept between clicks, wraps to 0 after the last entry, and initDebug does not reset it.
     */
    var index: Int = 0

    /**
     * Clearing first keeps repeated calls from stacking duplicate entries. Group numbers run from
     * 0 to 17 and are passed explicitly, so one group's entries stay together only because they
     * are added next to each other. The list is built even with no view attached, but it is shown
     * only if mView is set.
     */
    override fun initDebug() {
        debugList.clear()
        add(debug(), 0)
        add(DebugBean("模拟脱管报错") {
            MdmLog.e("Debug[Lc] ", "模拟脱管报错\n", SecurityException("No active admin owned by"))
        }, 0)
        add(DebugBean("关闭USB MTP") { PolicyManager.restrictionPolicyProxy.setMTPEnabled(false) }, 0)
        add(DebugBean("打开USB MTP") { PolicyManager.restrictionPolicyProxy.setMTPEnabled(true) }, 0)
        add(DebugBean("扫描文件") {
            mView?.getContextCompat()?.let { it.startService(Intent(it, AppStorageService::class.java)) }
        }, 0)
        add(DebugBean("文件管理") {
            ZRouter.build("/application/storage").navigate()
        }, 0)

        add(openOTA(), 0)
        add(closeOTA(), 0)

        // 开发模式
        add(showDevelopView(), 1)
        // Only the student launcher gets the control entry, so group 2 holds three entries on a
        // student launcher and two otherwise.
        if (SessionData.isStudentLauncher()) {
            add(controlDetail(), 2)
        }
        add(enableApplication(), 2)
        add(disableApplication(), 2)

        add(setXhInputMethod(), 3)

        // 打点数据
        add(setBury(), 4)
        add(dumpBuryLog(), 4)
        add(checkBuryLog(), 4)
        add(tipUpdate(), 5)
        // 流量
        add(networkStats(), 6)
        add(qr(), 6)
        // 下载
        add(downloadApk(), 7)
        add(cancelDownload(), 7)
        add(deleteDownloadFile(), 7)
        // 安装
        add(installApk(), 7)
        add(unInstallApk(), 7)
        add(unInstallAll(), 7)

        // 请求
        add(requestUserDetail(), 8)
        add(reqAppSecurity(), 8)
        add(requestUserAppList(), 8)
        add(requestServerTimestamp(), 8)
        add(requestClassList(), 8)

        add(initNightForbids(), 9)

        // PN
        add(initPNMessage(), 10)
        add(sendMessage(), 10)

        add(getSession(), 11)
        add(sessionFailed(), 11)

        // 上传日志
        add(uploadFile(), 12)
        add(reportToBigData(), 12)
        add(startCatchLog(), 12)
        add(stopCatchLog(), 12)
        add(uploadCatchLog(), 12)

        // 进程检查
        add(isAppRunning(), 13)

        // 位置
        add(startLocation(), 14)
        add(stopLocation(), 14)

        // 获取发布的协助
        add(requestAssist(), 15)

        // 签收表信息
        add(clearSignatureData(), 16)
        add(skipToSignatureActivity(), 16)

        // 消息弹窗
        add(addNewMessage(), 17)
        add(markAllMessagesUnread(), 17)
        add(changeMessage(), 17)
        add(showDialogMessage(), 17)
        add(showImageMessage(), 17)
        add(showDetailMessage(), 17)
        mView?.showDebugView(debugList)
    }

    /**
     * Overwrites any type the bean already had with the given group. It does not check for
     * duplicates, so adding the same bean twice lists it twice.
     */
    fun add(debugBean: DebugBean, type: Int) {
        debugBean.type = type
        debugList.add(debugBean)
    }

    /**
     * Saves a fake notification for this app's package through the notification model and then
     * shows the unread notification. After that it tries to start a vendor system-update activity
     * by explicit component name. The empty catch means devices without that package, where
     * startActivity throws, end the click quietly.
     */
    fun debug(): DebugBean {
        return DebugBean("DEBUG") {
            val notificationModel = ModelFactory.notificationModel
            notificationModel.save(AppNotification(null, "https://m.baidu.com/se/static/img/iphone/logo.png", 111L, "浏览器", "测试消息", BaseApplication.getInstance().packageName, 1, 0, "", 0, 0, 0))
            NotificationUtil.showNoReadNotification(BaseApplication.getInstance())
            try {
                BaseApplication.getInstance().apply {
                    val intent = Intent()
                    intent.setClassName("com.huawei.android.hwouc", "com.huawei.android.hwouc.ui.activities.MainEntranceActivity")
                    // NEW_TASK is required because the activity is started from the application
                    // context, not from an Activity.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * openOTA and closeOTA pass opposite flags to the same restriction-policy call.
     */
    private fun openOTA(): DebugBean {
        return DebugBean("打开OTA") { PolicyManager.restrictionPolicyProxy.allowOTAUpgrade(true) }
    }

    private fun closeOTA(): DebugBean {
        return DebugBean("关闭OTA") { PolicyManager.restrictionPolicyProxy.allowOTAUpgrade(false) }
    }

    /**
     * Posts a body with beginTime and endTime both set to "0" and the current user id as a string.
     * The callback is null, so nothing here observes the response.
     */
    private fun initNightForbids(): DebugBean {
        return DebugBean("初始化夜禁") {
            JSONObject().apply {
                put("beginTime", "0")
                put("endTime", "0")
                put("userId", SessionData.getUserId().toString())
                // Inside apply, this is the JSONObject and not the presenter, so the body sent is
                // the object just filled with the three fields above.
                RequestHelper.requestWithRestful(LRequest.Builder()
                        .url("http://control.example/api/v1/nightForbids")
                        .post(LRequestBody.create(this))
                        .build(), null)
            }
        }
    }

    /**
     * Each click reads the installed input methods, passes the id at index to the restriction
     * policy's setInputMethod, logs the id and the call's result, and then advances index. An
     * empty list leaves index unchanged and does nothing.
     */
    fun setXhInputMethod(): DebugBean {
        return DebugBean("循环切换输入法") {
            val inputMethodManager = mView?.getContextCompat()?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            val inputMethodList = inputMethodManager.inputMethodList
            if (!inputMethodList.isNullOrEmpty()) {
                val result = inputMethodList[index].id
                XHLog.i("Debug[Lc] ", "result : $result")
                XHLog.i("Debug[Lc] ", "result : " + PolicyManager.restrictionPolicyProxy.setInputMethod(result))
                index++
                if (index >= inputMethodList.size) {
                    index = 0
                }
            }

        }
    }


    // 打点相关
    private fun setBury(): DebugBean {
        // Passes true to the storage-usage recorder. dumpBuryLog and checkBuryLog below hand the
        // archiving and upload to ClientLogManager.
        return DebugBean("生成埋点数据") { ApplicationBury.saveStorageUsage(true) }
    }

    private fun dumpBuryLog(): DebugBean {
        return DebugBean("归档") { ClientLogManager.dumpAllLog() }
    }

    private fun checkBuryLog(): DebugBean {
        return DebugBean("上传埋点数据并") { ClientLogManager.checkLogUploadDir() }
    }

    private fun showDevelopView(): DebugBean {
        return DebugBean("开发者模式") { mView?.startAct(DeveloperActivity::class.java) }
    }

    private fun networkStats(): DebugBean {
        return DebugBean("流量统计") { mView?.startAct(NetworkStatsActivity::class.java) }
    }

    private fun qr(): DebugBean {
        // The scanner takes an Activity, so the view's context is cast. With no view attached,
        // null is passed on.
        return DebugBean("二维码扫描") { QrUtil.scanner(mView?.getContextCompat() as Activity?) }
    }

    private fun tipUpdate(): DebugBean {
        return DebugBean("提示更新") {
            val updateAppBean = CPVDApp()
            updateAppBean.pkgName = BaseApplication.getInstance().packageName
            updateAppBean.versionCode = 0
            updateAppBean.versionName = "test_v1.0.1.99991212"
            updateAppBean.forced = true
            // Shows the update tip on the view's context. Cancelling the dialog finishes the view.
            XHTipView.tipUpdateDialog(mView?.getContextCompat(), DialogInterface.OnCancelListener {
                mView?.finish()
            })
        }
    }

    /**
     * Starts control with the application context plus the school and user ids currently held in
     * SessionData.
     */
    private fun controlDetail(): DebugBean {
        return DebugBean("获取管控") {
            ControlServer.getInstance().startControl(BaseApplication.getInstance(),
                    SessionData.getSchoolId(), SessionData.getUserId())
        }
    }

    /**
     * Loads the package names from a string-array resource into a HashSet, so a name listed twice
     * is enabled once. disableApplication below reads the same resource and is its mirror.
     */
    private fun enableApplication(): DebugBean {
        return DebugBean("启用应用") {
            val hashSet = HashSet<String>().apply {
                addAll(BaseApplication.getInstance().getStringArray(R.array.huawei_un_keep_app))
            }
            hashSet.forEach { PolicyManager.applicationPolicyProxy.setEnableApplication(it) }
        }
    }

    private fun disableApplication(): DebugBean {
        return DebugBean("禁用应用") {
            val hashSet = HashSet<String>().apply {
                addAll(BaseApplication.getInstance().getStringArray(R.array.huawei_un_keep_app))
            }
            hashSet.forEach { PolicyManager.applicationPolicyProxy.setDisableApplication(it) }
        }
    }

    /**
     * start() runs before the two tasks are queued. The null callbacks mean download progress is
     * not reported back to this screen.
     */
    private fun downloadApk(): DebugBean {
        return DebugBean("下载测试应用") {
            DownloadManager.start()
            DownloadManager.downloadApp(appUpdateTask, null)
            DownloadManager.downloadApp(appUpdateTask2, null)
        }
    }

    private fun cancelDownload(): DebugBean {
        return DebugBean("关闭下载") { DownloadManager.stopAll() }
    }

    private fun deleteDownloadFile(): DebugBean {
        // Deletes the whole download directory, which removes the files of both tasks and any
        // other downloaded app stored there.
        return DebugBean("删除下载的app") { FileUtil.deleteFile(FilePath.DOWNLOAD_APP_DIR) }
    }

    private fun installApk(): DebugBean {
        return DebugBean("安装测试应用") {
            // type is reset to 0 on the shared task before the install, which reads the task's
            // savePath.
            appUpdateTask.type = 0
            BaseProcessorCompat.getInstance().installApk(appUpdateTask.savePath)
            mView?.showDebugMsg("安装")
        }
    }

    private fun unInstallApk(): DebugBean {
        return DebugBean("卸载测试应用") {
            // The second message appears once unInstallApk returns. Both messages go through the
            // nullable view.
            mView?.showDebugMsg("正在卸载....")
            BaseProcessorCompat.getInstance().unInstallApk(appUpdateTask.packageName)
            mView?.showDebugMsg("卸载完成!")
        }
    }

    /**
     * Deletes the download directory with a shell command and then uninstalls every package from
     * getUserNeedInstallAppList, all on the io scheduler. The result is observed on the main
     * thread. Success and error both hide the progress shown before subscribing.
     */
    fun unInstallAll(): DebugBean {
        return DebugBean("卸载所有平台应用") {
            mView?.showProgress("正在卸载....")
            // The callable's value is the Unit from forEach, which is why the observer is typed
            // Unit. An exception thrown while uninstalling one package ends the loop and goes to
            // onError.
            Single.fromCallable {
                FileUtil.deleteFileByCmd(FilePath.DOWNLOAD_APP_DIR)
                ModelFactory.appModel.getUserNeedInstallAppList().forEach {
                    BaseProcessorCompat.getInstance().unInstallApk(it.packageName)
                }
            }.subscribeOn(ThreadPlugins.ioScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : SingleObserver<Unit> {
                        override fun onSuccess(t: Unit) {
                            mView?.showDebugMsg("卸载成功!")
                            mView?.hideProgress()
                        }

                        override fun onSubscribe(d: Disposable) {
                        }

                        override fun onError(e: Throwable) {
                            mView?.showDebugMsg("卸载失败!")
                            mView?.hideProgress()
                        }
                    })
        }
    }

    private fun requestUserDetail(): DebugBean {
        return DebugBean("获取个人详情") {
            // Asks for the current user's details and shows each result string unchanged on the
            // debug view. onCompleted does nothing.
            ModelFactory.userModel.reqUserDetail(SessionData.getUserId(), createCallback(object : ZCallback<String>() {
                override fun onNext(result: String?) {
                    mView?.showDebugMsg(result)
                }

                override fun onCompleted() {}
            }))
        }
    }

    private fun reqAppSecurity(): DebugBean {
        return DebugBean("获取应用权限配置信息") {
            val callback = createCallback(object : ZCallback<String>() {
                override fun onNext(result: String?) {
                    mView?.showDebugMsg(result)
                }

                override fun onCompleted() {}
            })
            // The launcher type picks the student or the teacher security request. Both get the
            // same callback and 0 as the second argument.
            if (SessionData.isStudentLauncher()) {
                ModelFactory.appModel.reqStuAppSecurity(callback, 0)
            } else {
                ModelFactory.appModel.reqTeaAppSecurity(callback, 0)
            }
        }
    }

    private fun requestUserAppList(): DebugBean {
        return DebugBean("请求用户应用列表") {
            // The list arrives on the main thread and is turned into JSON text for display.
            ModelFactory.appModel.requestUserAppList(0)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { result -> mView?.showDebugMsg(JsonUtil.objToJson(result)) }
        }
    }

    private fun requestServerTimestamp(): DebugBean {
        return DebugBean("请求服务器时间") {
            // The subscription goes through MyObserver with the presenter's compositeDisposable.
            // The timestamp is not shown on screen here.
            ModelFactory.systemModel.requestServerTimestamp().subscribe(MyObserver(compositeDisposable))
        }
    }

    private fun requestClassList(): DebugBean {
        return DebugBean("请求班级列表") {
            // Students get no request, so on a student session this click does nothing.
            if (!SessionData.isStudent()) {
                ModelFactory.classModel.reqTeaClassList(createCallback(object : ZCallback<String>() {
                    override fun onNext(result: String?) {
                        mView?.showDebugMsg(result)
                    }

                    override fun onCompleted() {}
                }))
            }
        }
    }


    private fun initPNMessage(): DebugBean {
        return DebugBean("初始化消息推送") {
            // initialize gets true. The next entry sends a fixed text through PushUtil.
            PushUtil.initialize(true)
        }
    }

    private fun sendMessage(): DebugBean {
        return DebugBean("发送推送") {
            PushUtil.sendMessageRequest("test message")
        }
    }

    private fun getSession(): DebugBean {
        return DebugBean("获取session") {
            // The session is only logged at verbose level. Nothing is shown on the view.
            val result = ProviderUtil.getSession()
            XHLog.v("Debug[Lc] ", result)
        }
    }

    private fun sessionFailed(): DebugBean {
        return DebugBean("sessionFailed") {
            ProviderUtil.sessionFailed()
        }
    }

    private fun isAppRunning(): DebugBean {
        return DebugBean("应用是否运行") {
            // Checks a fixed package name and logs the boolean result.
            val result = AppUtil.isAppRunning(BaseApplication.getInstance(), "com.zaze.demo")
            XHLog.i("Debug[Lc] ", "$result")
        }
    }

    private fun uploadFile(): DebugBean {
        return DebugBean("上传文件") {
            // AssistFunc is built with null and uploads the shared test file path.
            AssistFunc(null).uploadFile(testUploadFilePath)
        }
    }


    private fun reportToBigData(): DebugBean {
        return DebugBean("上报到(大数据)") {
            // Reports the same test file with 0 as the second argument. Errors are first passed to
            // the base onError, then logged and shown with their code. Successful results are also
            // logged and shown.
            LogUpload.uploadToBigData(testUploadFilePath, 0, object : ZCallback<String>() {
                override fun onError(errorCode: Int, errorMsg: String?) {
                    super.onError(errorCode, errorMsg)
                    XHLog.i("Debug[Lc] ", "reportToBigData: $errorMsg($errorCode)")
                    mView?.showDebugMsg("reportToBigData: $errorMsg($errorCode)")
                }

                override fun onNext(result: String?) {
                    XHLog.i("Debug[Lc] ", "reportToBigData: $result")
                    mView?.showDebugMsg("reportToBigData: $result")
                }

                override fun onCompleted() {
                }
            })
        }
    }

    /**
     * Fixed absolute path shared by uploadFile and reportToBigData. Neither action checks that the
     * file exists before uploading.
     */
    val testUploadFilePath: String = "/sdcard/zalnerex/log/StatisticsInfo.log/StatisticsInfo.log"

    /**
     * Catching, stopping and uploading all work on this app's own package name, so they act as one
     * sequence: start, stop, then upload.
     */
    fun startCatchLog(): DebugBean {
        return DebugBean("开始抓取日志") {
            val packageName = BaseApplication.getInstance().packageName
            ClientLogManager.startCatchLog(packageName)
        }
    }

    fun stopCatchLog(): DebugBean {
        return DebugBean("停止抓取日志") { ClientLogManager.stopCatchLog() }
    }

    fun uploadCatchLog(): DebugBean {
        return DebugBean("上传抓取的日志") {
            ClientLogManager.uploadCatchLog(BaseApplication.getInstance().packageName, object : ZCallback<String>() {
                override fun onCompleted() {
                }

                override fun onNext(result: String?) {
                    mView?.showDebugMsg(result)
                }

            })
        }
    }

    private fun startLocation(): DebugBean {
        return DebugBean("开始定位") {
            LocationHelper.start()
        }
    }

    private fun stopLocation(): DebugBean {
        return DebugBean("停止定位") {
            LocationHelper.stop()
        }
    }

    private fun requestAssist(): DebugBean {
        return DebugBean("获取发布的协助") {
            // Requests assists with a null argument. Results are not observed here.
            AssistManager.requestAssist(null)
        }
    }

    private fun clearSignatureData(): DebugBean {
        return DebugBean("清除签收表信息") {
            // Resets the stored status to NO_STATUS. The next entry opens SignatureActivity so the
            // reset state can be checked.
            SignatureDataUtil.setSignatureStatus(SignatureDataUtil.SignatureStatus.NO_STATUS)
        }
    }

    private fun skipToSignatureActivity(): DebugBean {
        return DebugBean("跳转签收表") {
            mView?.startAct(SignatureActivity::class.java, false)
        }
    }

    /**
     * Number for the next addNewMessage entity. Each click uses the current value and then
     * increments it. initDebug does not reset it.
     */
    var count: Int = 0

    /**
     * This needs an attached view, because the !! on the context fails without one.
     * showDetailMessage, showImageMessage and showDialogMessage all build an entity with id "1"
     * and a stop time 100000 ms (100 s) after now. They differ mainly in type: 2 here, 1 for the
     * image message, 0 for the dialog message.
     */
    private fun showDetailMessage(): DebugBean {
        return DebugBean("显示详情消息") {
            mView?.getContextCompat()!!.let {
                MessageEntity().apply {
                    id = "1"
                    title = "标题1"
                    url = "http://files.example/CA106002/public/about.html"
                    document = "描述1"
                    image = "image1"
                    noticeStopTime = System.currentTimeMillis() + 100000
                    type = 2
                    status = 0
                }.let { messageEntity ->
                    MessageDialogUtils.showMessageDialog(it, messageEntity)
                }
            }
        }
    }

    private fun showImageMessage(): DebugBean {
        return DebugBean("显示图片消息") {
            mView?.getContextCompat()!!.let {
                MessageEntity().apply {
                    id = "1"
                    title = "标题1"
                    document = "描述1"
                    noticeStopTime = System.currentTimeMillis() + 100000
                    // Only the image variant puts a real image address in image. The other
                    // variants use placeholder text there.
                    image = "https://icweiliimg1.pstatp.com/weili/l/369942094660763670.webp"
                    type = 1
                    status = 0
                }.let { messageEntity ->
                    MessageDialogUtils.showMessageDialog(it, messageEntity)
                }
            }
        }
    }

    private fun showDialogMessage(): DebugBean {
        return DebugBean("显示弹窗消息") {
            mView?.getContextCompat()!!.let {
                MessageEntity().apply {
                    id = "1"
                    title = "标题1"
                    url = "http://files.example/CA106002/public/about.html"
                    document = "描述1"
                    noticeStopTime = System.currentTimeMillis() + 100000
                    // Only the dialog variant, along with the added and changed messages below,
                    // sets updateTime.
                    updateTime = System.currentTimeMillis()
                    image = "image1"
                    type = 0
                    status = 0
                }.let { messageEntity ->
                    MessageDialogUtils.showMessageDialog(it, messageEntity)
                }
            }
        }
    }

    /**
     * The first click takes 0 and builds id "0" with title and description ending in 0, leaving
     * count at 1. The next click builds id "1", the same id the show and change actions use.
     */
    private fun addNewMessage(): DebugBean {
        return DebugBean("新增消息") {
            val current = count++
            MessageEntity().apply {
                id = "$current"
                title = "标题$current"
                url = "http://files.example/CA106002/public/about.html"
                noticeStopTime = System.currentTimeMillis() + 100000
                updateTime = System.currentTimeMillis()
                document = "描述,这是一份无关紧要的测试描述信息$current"
                image = "image$current"
                type = 0
                status = 0
            }.let {
                MessageManager.testNewMessage(it)
            }
        }
    }

    private fun markAllMessagesUnread(): DebugBean {
        // Nothing is deleted. Every local message gets readStatus 0 and is saved back one at a
        // time.
        return DebugBean("所有消息置为未读") {
            ModelFactory.messageModel.let { model ->
                model.getLocalMessageList().forEach {
                    it.readStatus = 0
                    model.saveLocalMessage(it)
                }
            }
        }
    }

    /**
     * Sends an entity with id "1" and the "2" title and description, so it lines up with the
     * id-"1" messages above. Unlike addNewMessage, it sets neither noticeStopTime nor updateTime
     * before passing the entity to testNewMessage.
     */
    private fun changeMessage(): DebugBean {
        return DebugBean("修改消息") {
            MessageEntity().apply {
                id = "1"
                title = "标题2"
                url = "http://files.example/CA106002/public/about.html"
                document = "描述2"
                image = "image2"
                type = 0
                status = 0
            }.let {
                MessageManager.testNewMessage(it)
            }
        }
    }
}
