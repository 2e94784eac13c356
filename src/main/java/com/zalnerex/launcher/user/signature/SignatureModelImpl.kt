/*
 * Implements SignatureModel by passing each call unchanged to one SignatureRemoteDataSource
 * created with this instance. Request building, threading and callback handling all happen in that
 * data source.
 */
package com.zalnerex.launcher.user.signature

import com.zalnerex.launcher.common.download.DownloadCallback
import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.common.model.SignatureModel
import com.zaze.utils.ZCallback
import io.reactivex.Observable

class SignatureModelImpl : SignatureModel {
    private val remoteDataSource = SignatureRemoteDataSource()

    override fun reqFittingsInfos(callback: ZCallback<String>) {
        remoteDataSource.reqFittingsInfos(callback)
    }

    override fun uploadSignatureForm(json: String, callback: ZCallback<String>) {
        remoteDataSource.uploadSignatureForm(json, callback)
    }

    override fun reqSignatureState(): Observable<LResponse> {
        return remoteDataSource.reqSignatureState()
    }

    override fun downloadRarelyWordFile(savePath: String, downloadCallback: DownloadCallback) {
        remoteDataSource.downloadRarelyWordFile(savePath, downloadCallback)
    }

    /**
     * The emitted value is the file's Last-Modified time in epoch milliseconds, or -1 when the
     * HEAD request fails or the header cannot be parsed.
     */
    override fun getRarelyWordsChangeTime(): Observable<Long> {
        return remoteDataSource.getRarelyWordsChangeTime()
    }
}
