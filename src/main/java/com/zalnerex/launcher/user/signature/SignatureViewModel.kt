/*
 * Runs the user signature flow. The user writes their name one character at a time, and
 * verifyHandwriting checks the strings against the session username. compoundBitmaps joins the
 * handwriting bitmaps into one PNG, and reqUploadSignature uploads that file. reqPostSignatureInfo
 * then posts the form with the returned URL, and success advances the page. Results reach the UI
 * through MutableLiveData fields written with the set helper, and page moves are throttled index
 * changes. getRarelyWords must run before isRarelyWord returns meaningful values. It keeps the
 * rarely-word file fresh and fills one flag per username character.
 */
package com.zalnerex.launcher.user.signature

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.os.Environment
import android.text.Editable
import android.text.TextUtils
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.xh.xhcore.common.util.XHLog
import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.cache.SessionData
import com.zalnerex.launcher.common.constants.FilePath
import com.zalnerex.launcher.common.data.entity.EntryImpl
import com.zalnerex.launcher.common.download.DownloadCallback
import com.zalnerex.launcher.common.event.WifiEvent
import com.zalnerex.launcher.common.http.UploadHelper
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.util.LauncherUtil
import com.zalnerex.launcher.common.util.bury.BuryDetail
import com.zalnerex.launcher.common.util.ext.set
import com.zalnerex.launcher.common.util.plugins.ThreadPlugins
import com.zalnerex.launcher.common.util.plugins.rx.MyObserver
import com.zalnerex.launcher.user.R
import com.zaze.utils.FileUtil
import com.zaze.utils.JsonUtil
import com.zaze.utils.ZCallback
import com.zaze.utils.ZDeviceUtil
import com.zaze.utils.ZStringUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File
import java.io.FileOutputStream
import java.io.FileReader
import java.util.Date
import java.util.regex.Pattern

class SignatureViewModel(application: Application) : AbsAndroidViewModel(application) {
    companion object {
        /**
         * The partsStatus value for which page navigation skips index 1 in both directions.
         */
        val PARTS_STATUS_OFF = 0
        var PARTS_STATUS_ON = 1
            private set

        /**
         * Cached rarely-word list on disk, shared by the download, freshness check and read steps.
         */
        val RARELY_WORD_PATH = FilePath.DOWNLOAD_DIR + "/RarelyWord.txt"
    }

    private val signatureModel = ModelFactory.signatureModel

    val isShowErrorFragment = MutableLiveData<Boolean>()
    val handwritingErrorHint = MutableLiveData<String>()
    val confirmDeviceStatus = MutableLiveData<Boolean>()
    val confirmFittingsStatus = MutableLiveData<Boolean>()
    // 验证联系人和手机号
    val confirmContactStatus = MutableLiveData<Boolean>()
    val fittingsList = MutableLiveData<List<Fittings>>()
    val isShowPhoneNumberError = MutableLiveData<Boolean>()

    /**
     * Each emission is a (fromIndex, toIndex) pair, so observers know both the page left and the
     * page entered.
     */
    val currentPage = MutableLiveData<Map.Entry<Int, Int>>()
    /**
     * Starts at -1 until initPage runs, so the first currentPage emission is (-1, 0).
     */
    var currentIndex = -1
    /**
     * Last accepted forward and back times, used to drop taps that arrive within 1000 ms of the
     * previous accepted one.
     */
    private var lastNextPageTime = 0L
    private var lastPrePageTime = 0L

    var contact: String? = null
    var contactPhoneNumber: String? = null

    val contactChoiceList = arrayListOf("爸爸", "妈妈", "爷爷", "奶奶", "外公", "外婆", "其他")

    /**
     * One flag per username character, rebuilt by userNameRarelyWordArray. It stays empty until
     * the rarely-word file has been read.
     */
    private val userNameRarelyWordList = ArrayList<Boolean>()

    var partsStatus = PARTS_STATUS_OFF

    /**
     * Any empty entry fails at once with the error2 hint and does not count as a commit attempt.
     * Otherwise the entries are joined in order and compared exactly with the username, so
     * ["A","B"] matches only "AB". The comparison result is recorded before returning, and a match
     * clears the hint to null.
     */
    fun verifyHandwriting(list: List<String>): Boolean {
        val username = SessionData.getUsername()
        for (handwriting in list) {
            if (TextUtils.isEmpty(handwriting)) {
                set(handwritingErrorHint, getApplication<Application>().resources.getString(R.string.user_signature_error2))
                return false
            }
        }

        val stringBuffer = StringBuffer()
        for (handwriting in list) {
            stringBuffer.append(handwriting)
        }

        val isSame = stringBuffer.toString() == username
        if (!isSame) {
            set(handwritingErrorHint, getApplication<Application>().resources.getString(R.string.user_signature_error))
        } else {
            set(handwritingErrorHint, null)
        }
        BuryDetail.signatureClickCommitButton(isSame)
        return isSame
    }

    // 横向拼接图片
    fun compoundBitmaps(bitmaps: List<Bitmap>) {
        // The width is the sum and the height is the maximum. For bitmaps 100x80 and 120x90 the
        // canvas is 220x90, with the second bitmap drawn at x = 100 and both top-aligned.
        var w = 0
        var h = 0

        for (bitmap in bitmaps) {
            w += bitmap.width
            h = Math.max(h, bitmap.height)
        }
        val result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        var left = 0f

        // Drawing and PNG writing run on the io scheduler, and the upload starts from the main
        // thread with the saved path.
        return Observable.fromCallable {
            bitmaps
        }.map {
            for (b in bitmaps) {
                canvas.drawBitmap(b, left, 0f, null)
                left += b.width
            }
            result
        }.map {
            val externalStorageDirectory = Environment.getExternalStorageDirectory()
            // Each call writes to the same fixed file name, replacing the previous composite.
            val absolutePath = externalStorageDirectory.absolutePath + "/bitmap.png"
            val fos = FileOutputStream(absolutePath)
            result.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.close()

            absolutePath
        }.subscribeOn(ThreadPlugins.ioScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    reqUploadSignature(it)
                }.subscribe(MyObserver(compositeDisposable))
    }

    /**
     * The upload result string is passed on as the signature URL; on failure the user is told to
     * upload again and loading stops.
     */
    private fun reqUploadSignature(path: String) {
        UploadHelper.uploadFileLogService(path, object : ZCallback<String>() {
            override fun onNext(result: String?) {
                reqPostSignatureInfo(result)
            }

            override fun onCompleted() {

            }

            override fun onError(errorCode: Int, errorMsg: String?) {
                super.onError(errorCode, errorMsg)
                set(errorMessage, "上传签名文件失败，请重新上传")
                set(dataLoading, false)
            }
        })
    }

    /**
     * Builds the signing form. Students send the chosen contact, and other users send their own
     * username as the contact. The date is epoch milliseconds as a string.
     */
    private fun reqPostSignatureInfo(url: String?) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("userId", SessionData.getUserId())
        jsonObject.addProperty("deviceNumber", BaseApplication.getInstance().getDeviceId_2())
        jsonObject.addProperty("imei", ZStringUtil.parseString(ZDeviceUtil.getDeviceId(BaseApplication.getInstance())))
        jsonObject.addProperty("contact", if (SessionData.isStudent()) contact else SessionData.getUsername())
        jsonObject.addProperty("contactPhoneNumber", contactPhoneNumber)
        jsonObject.addProperty("signature", SessionData.getUsername())
        jsonObject.addProperty("signatureUrl", url)
        jsonObject.addProperty("date", System.currentTimeMillis().toString())

        val body = jsonObject.toString()

        signatureModel.uploadSignatureForm(body, object : ZCallback<String>() {
            override fun onNext(result: String?) {
                // Marks signing finished before moving on, so the saved status reflects the
                // successful post.
                SignatureDataUtil.setSignatureStatus(SignatureDataUtil.SignatureStatus.FINISH_SIGNATURE)
                BuryDetail.onClick(BuryDetail.SIGNATURE_SUCCESS)
                toNextPage()
            }

            override fun onCompleted() {
                set(dataLoading, false)
            }

            override fun onError(errorCode: Int, errorMsg: String?) {
                super.onError(errorCode, errorMsg)
                set(errorMessage, "签收失败:\n$errorMsg")
                // This exact server message is also logged as a phone-number error event.
                if ("联系人手机号不正确" == errorMsg) {
                    BuryDetail.onClick(BuryDetail.SIGNATURE_PHONE_ERROR)
                }
            }
        })
    }

    // 获取设备信息
    fun getDeviceInfos():List<Map.Entry<String, String>> {
        // Three rows are always present. The IMEI row is added only when the device id is non-null
        // and non-empty.
        val result = ArrayList<Map.Entry<String, String>>()

        result.add(EntryImpl(getApplication<Application>().resources.getString(R.string.user_device_type), Build.MODEL))
        result.add(EntryImpl(getApplication<Application>().resources.getString(R.string.user_screen_status), getApplication<Application>().resources.getString(R.string.user_display_well)))
        result.add(EntryImpl(getApplication<Application>().resources.getString(R.string.user_device_id), BaseApplication.getInstance().deviceId_2))
        ZDeviceUtil.getDeviceId(BaseApplication.getInstance())?.let {
            if (!TextUtils.isEmpty(it)) result.add(EntryImpl(getApplication<Application>().resources.getString(R.string.user_device_imei), it))
        }
        return result
    }

    /**
     * Emits (previous index, 0) and then resets the index, so observers see the move onto the
     * first page.
     */
    fun initPage() {
        set(currentPage, EntryImpl(currentIndex, 0))
        currentIndex = 0
    }

    fun toNextPage() {
        if (System.currentTimeMillis() - lastNextPageTime > 1000) {
            lastNextPageTime = System.currentTimeMillis()
            val fromIndex = currentIndex
            // With parts off, forward from page 0 jumps to 2, emitting (0, 2). In every other case
            // it steps by one, so with parts on 0 goes to 1.
            if (partsStatus == PARTS_STATUS_OFF && fromIndex == 0) {
                currentIndex += 2
            } else {
                currentIndex++
            }
            set(currentPage, EntryImpl(fromIndex, currentIndex))
        }
    }

    fun toPrePage() {
        if (System.currentTimeMillis() - lastPrePageTime > 1000) {
            lastPrePageTime = System.currentTimeMillis()
            val fromIndex = currentIndex
            // Mirrors toNextPage: with parts off, back from page 2 returns to 0, emitting (2, 0).
            if (partsStatus == PARTS_STATUS_OFF && fromIndex == 2) {
                currentIndex -= 2
            } else {
                currentIndex--
            }
            set(currentPage, EntryImpl(fromIndex, currentIndex))
        }
    }

    fun reqFittingsList() {
        set(dataLoading, true)
        signatureModel.reqFittingsInfos(object : ZCallback<String>() {
            override fun onCompleted() {
                set(dataLoading, false)
            }

            override fun onNext(result: String?) {
                result?.let {
                    // The response is parsed as a JSON array of Fittings. A null result leaves
                    // fittingsList unchanged.
                    val fittings: List<Fittings> = JsonUtil.parseJsonToList(it, object : TypeToken<List<Fittings>>() {}.type)
                    set(fittingsList, fittings)
                }
            }

            // A load failure shows the error fragment as well as the message.
            override fun onError(errorCode: Int, errorMsg: String?) {
                super.onError(errorCode, errorMsg)
                set(errorMessage, "获取配件列表失败:\n$errorMsg")
                set(isShowErrorFragment, true)
            }
        })
    }

    /**
     * An empty contact blocks only students, and that path raises no error flag. The phone must be
     * exactly 11 digits, so a 10-digit number or one containing a letter sets the phone error.
     */
    fun verifyContact(called: String, phoneNumber: String): Boolean {
        if (SessionData.isStudent()) {
            if (TextUtils.isEmpty(called)) {
                return false
            }
        }
        if (phoneNumber.length != 11 || !isNumeric(phoneNumber)) {
            set(isShowPhoneNumberError, true)
            return false
        }
        return true
    }

    private fun isNumeric(str: String): Boolean {
        // "[0-9]*" also matches an empty string, so "" counts as numeric here.
        val pattern = Pattern.compile("[0-9]*")
        return pattern.matcher(str).matches()
    }

    /**
     * Checks while typing, so partial input is allowed. "123" clears the error, "12a" or a
     * 12-digit number sets it, and a null Editable clears it.
     */
    fun phoneNumberChanged(s: Editable?) {
        if (s != null) {
            val isDigits = isNumeric(s.toString())
            val length = s.length
            if (!isDigits || length > 11) {
                set(isShowPhoneNumberError, true)
                return
            }
        }
        set(isShowPhoneNumberError, false)
    }

    /**
     * Enables confirmation once a phone number is present and, for students, a contact is also
     * present. Format is checked later by verifyContact.
     */
    fun verifyInput(called: String, phoneNumber: String) {
        if (TextUtils.isEmpty(phoneNumber) || (TextUtils.isEmpty(called) && SessionData.isStudent())) {
            set(confirmContactStatus, false)
        } else {
            set(confirmContactStatus, true)
        }
    }

    fun checkNetStatus(): Boolean {
        // Refreshes the stored network type before reading it, so the answer reflects the current
        // connection. Only NULL and WIFI_N count as offline.
        SessionData.setWifiType(LauncherUtil.getNetType(BaseApplication.getInstance()))
        val wifiType = SessionData.getWifiType()
        return wifiType != WifiEvent.WifiType.NULL && wifiType != WifiEvent.WifiType.WIFI_N
    }

    fun getRarelyWords() {
        val file = File(RARELY_WORD_PATH)
        // With no local copy it downloads directly. Otherwise the file's modification time becomes
        // the local version to compare against the server.
        if (!file.exists()) {
            downloadRarelyWordsFile()
        } else {
            val lastModified = file.lastModified()
            reqRarelyWordFileChangeTime(Date(lastModified).time)
        }
    }

    private fun reqRarelyWordFileChangeTime(localFileTime: Long) {
        signatureModel.getRarelyWordsChangeTime().subscribe(object : MyObserver<Long>(compositeDisposable) {
            override fun onNext(result: Long) {
                // A server time newer than the local file, or -1, deletes the copy and downloads
                // again. Otherwise the existing file is read.
                if (result > localFileTime || result == -1L) {
                    XHLog.i("Log[Lc] ", "远程生僻字有更新，本地版本：" + localFileTime)
                    FileUtil.deleteFile(RARELY_WORD_PATH)
                    downloadRarelyWordsFile()
                } else {
                    readRarelyWordFile()
                }
            }

            // If the change time cannot be fetched, the file is downloaded again rather than
            // trusting the local copy.
            override fun onError(e: Throwable) {
                downloadRarelyWordsFile()
            }
        })
    }

    fun downloadRarelyWordsFile() {
        signatureModel.downloadRarelyWordFile(RARELY_WORD_PATH, object : DownloadCallback {
            override fun onStart(id: Int) {
            }

            override fun onProgress(id: Int, fileTotalSize: Double, fileDownSize: Double, path: String?) {
            }

            override fun onSuccess(id: Int, msg: String?, savePath: String) {
                XHLog.i("Download[Lc] ", "生僻字文件下载成功")
                // Flags are rebuilt only after a successful download. On failure they keep their
                // previous values.
                readRarelyWordFile()
            }

            override fun onFailed(id: Int, code: Int, msg: String?, path: String) {
                XHLog.i("Download[Lc] ", "生僻字文件下载失败")
            }
        })
    }

    internal fun readRarelyWordFile() {
        var rarelyWordStr = ""
        val file = File(RARELY_WORD_PATH)
        // A missing file leaves the text empty, which makes every username flag false.
        if (file.exists()) {
            val fileReader = FileReader(file)
            rarelyWordStr = fileReader.readText()
            fileReader.close()
        }
        XHLog.i("Log[Lc] ", "生僻字：" + rarelyWordStr)
        userNameRarelyWordArray(rarelyWordStr)
    }

    private fun userNameRarelyWordArray(reqRarelyWords: String) :List<Boolean> {
        val username = SessionData.getUsername()
        userNameRarelyWordList.clear()
        // Each username character is looked up in the whole text. For username "AB" and text
        // containing only "B", the list becomes [false, true].
        for (i in 0 until username.length) {
            if (reqRarelyWords.contains(username[i].toString())) {
                userNameRarelyWordList.add(true)
            } else {
                userNameRarelyWordList.add(false)
            }
        }
        return userNameRarelyWordList
    }

    /**
     * Any failure to read the flag, such as an index outside the list or a list not yet filled, is
     * treated as not rare.
     */
    fun isRarelyWord(index: Int): Boolean {
        var isRarely = false
        try {
            isRarely = userNameRarelyWordList[index]
        } catch (ignored: Exception) {
        }
        return isRarely
    }

}
