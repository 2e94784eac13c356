/*
 * Backs a user-center screen: it loads avatar choices, changes the user's avatar and fetches a
 * school notice, publishing results through its LiveData fields and the progress and errorMessage
 * fields inherited from the base class. A new avatar goes through reqChangeUserAvatar. For
 * students, the chosen image is loaded, drawn with overlay text, saved as a PNG, uploaded and
 * hashed before realReqChangeUserAvatar sends it to the server. Other users send the given path
 * and MD5 directly. On success, updateAvatardata writes the avatar into the latest account, the
 * provider's user record and userAvatarEntity.
 */
package com.zalnerex.launcher.library.usercenter

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextUtils
import com.bumptech.glide.Glide
import com.google.gson.reflect.TypeToken
import com.xh.xhcore.common.util.XHFileUtil
import com.xh.xhcore.common.util.XHLog
import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.cache.SessionData
import com.zalnerex.launcher.common.constants.FilePath
import com.zalnerex.launcher.common.data.entity.AvatarEntity
import com.zalnerex.launcher.common.data.entity.EntryImpl
import com.zalnerex.launcher.common.http.UploadHelper
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.util.BuryUtil
import com.zalnerex.launcher.common.util.ProviderUtil
import com.zalnerex.launcher.common.util.ext.set
import com.zalnerex.launcher.common.util.plugins.ThreadPlugins
import com.zalnerex.launcher.common.util.plugins.rx.MyObserver
import com.zalnerex.provider.utils.CPVDAvatar
import com.zaze.utils.JsonUtil
import com.zaze.utils.ZCallback
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.CountDownLatch

class UserCenterViewModel(application: Application) : AbsAndroidViewModel(application) {
    val showAvatarDialog = MutableLiveData<Boolean>()
    val userAvatarEntity = MutableLiveData<AvatarEntity?>()
    val userNoticeContent = MutableLiveData<String?>()
    /**
     * Cache of the first list that parses to non-null; it is never cleared here, so later calls
     * reuse it without a new request.
     */
    var avatarList: List<AvatarEntity>? = null

    fun getAvatarList() {
        // With a cached list, only the dialog flag is raised; otherwise the dialog opens once the
        // request succeeds.
        if (avatarList != null) {
            showAvatarDialog.set(true)
        } else {
            requestAvatarList()
        }
    }

    private fun requestAvatarList() {
        ModelFactory.userModel.reqAvatarChoiceList(object : ZCallback<String>() {
            override fun onError(errorCode: Int, errorMsg: String?) {
                super.onError(errorCode, errorMsg)
                errorMessage.set("请求头像列表失败 : $errorMsg($errorCode)")
            }

            override fun onNext(result: String?) {
                val listType = object : TypeToken<List<AvatarEntity>>() {}.type
                // If parsing yields null, nothing is cached and the dialog is not shown, and no
                // error is reported either.
                val temp: List<AvatarEntity>? = JsonUtil.parseJsonToList(result, listType)
                temp?.let {
                    avatarList = it
                    showAvatarDialog.set(true)
                }
            }

            override fun onCompleted() {}
        })
    }
    /**
     * 生成学生头像
     */
    fun compoundStudentAvatar(bgBitmap: Bitmap, size: Int): Bitmap {
        // Text from the content provider that is drawn over the background.
        val personReadingAvatar = CPVDAvatar.getAvatarText(getApplication<Application>())
        val matrix = Matrix()
        // Scales the background to exactly size by size, so a 424x424 bitmap with size 212 is
        // scaled by 0.5 on each axis, and a non-square source gets stretched.
        matrix.postScale(1f * size / bgBitmap.width, 1f * size / bgBitmap.height)
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        textPaint.color = Color.WHITE
        // At size 212 the text size is 212 * 0.37 = 78.44 pixels.
        textPaint.textSize = size * 0.37f
        val rect = Rect()
        textPaint.getTextBounds(personReadingAvatar, 0, personReadingAvatar.length, rect)
        val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            isFilterBitmap = true
        }
        canvas.drawBitmap(bgBitmap, matrix, bgPaint)
        // Centers the measured text bounds using integer division. For example, with width 100 and
        // left 2, x = (212 - 100) / 2 - 2 = 54. With height 60 and top -56 (top is negative above
        // the baseline), the baseline y = (212 - 60) / 2 + 56 = 132.
        canvas.drawText(personReadingAvatar, ((size - rect.width()) / 2 - rect.left).toFloat(), ((size - rect.height()) / 2 - rect.top).toFloat(), textPaint)

        return bitmap
    }

    /**
     * 先生成图片并上传，再把上传的图片path 请求 服务器
     */
    fun reqChangeUserAvatar(avatarPath: String, avatarMd5: String) {
        // Students get a generated and uploaded image, and their server path becomes the upload
        // URL. Other users pass the chosen path and MD5 unchanged.
        if (SessionData.isStudent()) {
            uploadAvatar(avatarPath)
        } else {
            realReqChangeUserAvatar(avatarPath, avatarMd5)
        }
    }

    fun uploadAvatar(avatarPath: String) {
        progress.set("头像上传中")
        // Pixel edge used both for loading through Glide and for the composed square bitmap.
        val size = 212
        Observable.create(ObservableOnSubscribe<String> {
            it.onNext(avatarPath)
            it.onComplete()
        }).map{
            XHLog.d("Log[Lc] ", "加载bitmap")
            // The Glide get() call blocks, which is why the chain is subscribed on the io
            // scheduler below.
            Glide.with(BaseApplication.mContext).load(avatarPath).asBitmap().into(size, size).get() as Bitmap
        }.map {
            XHLog.d("Log[Lc] ", "矩阵变换")
            compoundStudentAvatar(it, size)
        }.map {
            // Every upload overwrites the same cache file name.
            val fileName = FilePath.DOWNLOAD_CACHE_DIR + "/studentAvatar.png"
            val file = File(fileName)
            if (!file.parentFile.exists()) {
                file.parentFile.mkdirs()
            }
            val fo = FileOutputStream(file)
            val compress = it.compress(Bitmap.CompressFormat.PNG, 100, fo)
            fo.close()
            if (!compress) {
                throw Exception("保存头像失败")
            }
            XHLog.d("Log[Lc] ", "保存图片$fileName")
            fileName
        }.observeOn(ThreadPlugins.requestScheduler()).map {
            // A latch of one lets this map block until the first of onNext, onError or onCompleted
            // fires. If avatarUrl is still null at that point, the throw below sends the chain to
            // onError.
            val countDownLatch = CountDownLatch(1)
            var avatarUrl: String? = null

            UploadHelper.uploadFileLogService(it, object : ZCallback<String>() {
                override fun onError(errorCode: Int, errorMsg: String?) {
                    countDownLatch.countDown()
                }

                override fun onCompleted() {
                    countDownLatch.countDown()
                }

                override fun onNext(result: String?) {
                    avatarUrl = result
                    countDownLatch.countDown()
                }
            })
            countDownLatch.await()
            XHLog.d("Log[Lc] ", "上传成功:$avatarUrl")
            // Pairs the local file path (key) with the returned URL (value).
            avatarUrl?.let { url ->
                EntryImpl(it, url)
            } ?: throw Exception("上传头像失败")
        }.map {
            // Hashes the saved local file, then re-pairs the entry as URL to MD5.
            val md5 = XHFileUtil.getFileMD5ToString(it.key)
            XHLog.d("Log[Lc] ", "md5获取成功:$md5")
            EntryImpl(it.value,md5)
        }.doFinally {
            progress.set(null)
        }.subscribeOn(ThreadPlugins.ioScheduler()).observeOn(ThreadPlugins.ioScheduler()).subscribe(object : MyObserver<Map.Entry<String, String>>() {
            override fun onNext(result: Map.Entry<String, String>) {
                super.onNext(result)
                XHLog.d("Log[Lc] ", "请求更改头像")
                // Sends the uploaded URL and its MD5, and passes the original chosen path as bgUrl
                // for the tracking call.
                realReqChangeUserAvatar(result.key, result.value, avatarPath)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                errorMessage.set("头像上传失败")
            }
        })
    }

    private fun realReqChangeUserAvatar(avatarPath: String, avatarMd5: String, bgUrl: String? = null) {
        progress.set("头像上传中")
        // If the path equals the session's current avatar, the server call is skipped and the
        // dialog simply closes. For students this compares the upload URL.
        if (avatarPath == SessionData.getAvatarPath()) {
            showAvatarDialog.set(false)
            progress.set(null)
            return
        }
        // Progress is cleared in onNext, onCompleted and onError, so whichever callback arrives
        // leaves the UI idle.
        ModelFactory.userModel.setUserAvatar(SessionData.getUserId(), avatarPath, avatarMd5, object : ZCallback<String>() {
            override fun onCompleted() {
                progress.set(null)
            }

            override fun onNext(result: String?) {
                XHLog.d("Http[Lc] ", "设置头像成功")
                showAvatarDialog.set(false)
                updateAvatardata(avatarPath, avatarMd5, bgUrl)
                progress.set(null)
            }

            override fun onError(errorCode: Int, errorMsg: String?) {
                super.onError(errorCode, errorMsg)
                errorMessage.set("更换头像失败 : $errorMsg($errorCode)")
                progress.set(null)
            }
        })
    }

    private fun updateAvatardata(avatarPath: String, avatarMd5: String, bgUrl: String? = null) {
        // The tracked value is the avatar path for non-students and the original chosen image path
        // for students.
        BuryUtil.savaAvatarBury(BuryUtil.SET_AVATAR_TYPE, BuryUtil.SET_AVATAR, if (!SessionData.isStudent()) avatarPath else bgUrl)
        val account = SessionData.getAccountModel().getLatelyAccount()

        // When there is no latest account, none of the local stores or userAvatarEntity are
        // updated, even though the server call succeeded.
        account?.let {
            it.avatarPath = avatarPath
            it.avatarMd5 = avatarMd5
            SessionData.getAccountModel().saveLatelyAccount(JsonUtil.objToJson(it))
            //更新本地user表数据
            val tempUser = ProviderUtil.loadUser(getApplication<Application>())
            // Writes the same path and MD5 into the provider's user record, then triggers the
            // provider's session reset.
            tempUser?.apply {
                this.avatarPath = avatarPath
                this.avatarMd5 = avatarMd5
                ProviderUtil.saveUser(this)
                //更新session
                ProviderUtil.reSetSessionSuccess()
            }
            userAvatarEntity.set(AvatarEntity().apply {
                this.path = avatarPath
                this.md5 = avatarMd5
            })
        }
    }

    fun reqUserNotice() {
        ModelFactory.systemModel.reqUserNotice(SessionData.getSchoolId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : MyObserver<Map.Entry<Long, String>>() {
                    override fun onNext(result: Map.Entry<Long, String>) {
                        super.onNext(result)

                        // An empty or null notice publishes null, just as an error does, so
                        // observers see a single "no notice" state.
                        if (!TextUtils.isEmpty(result.value)) {
                            userNoticeContent.set(result.value)
                        } else {
                            userNoticeContent.set(null)
                        }
                    }

                    override fun onComplete() {
                        super.onComplete()
                    }
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        userNoticeContent.set(null)
                    }
                })
    }

}
