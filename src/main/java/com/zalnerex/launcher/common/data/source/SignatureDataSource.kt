/*
 * Declares remote calls for sign-in data: fetching the state, checking when the rare word file
 * changed, downloading that file, fetching info, and uploading a form as JSON text.
 */
package com.zalnerex.launcher.common.data.source

import com.zalnerex.launcher.common.download.DownloadCallback
import com.zalnerex.launcher.common.http.LResponse
import com.zaze.utils.ZCallback
import io.reactivex.Observable

interface SignatureDataSource {
    /**
     * Return styles vary by call: observables for the state and change time, a DownloadCallback
     * for the file, and ZCallbacks for the info and the upload.
     */
    interface Remote {
        // 打卡状态
        fun reqSignatureState():Observable<LResponse>

        // 获取生僻字变更时间
        fun getRarelyWordsChangeTime(): Observable<Long>

        // 下载生僻字文件
        fun downloadRarelyWordFile(saveFileName: String, downloadCallback: DownloadCallback)

        // 获取信息
        fun reqFittingsInfos(callback: ZCallback<String>)
        //上传打卡信息
        fun uploadSignatureForm(fittingsJson: String, callback: ZCallback<String>)

    }
}
