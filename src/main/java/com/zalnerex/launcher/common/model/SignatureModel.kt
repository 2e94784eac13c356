/*
 * Signature contract with no data-source parent. The rarely-used word file is downloaded to
 * savePath and reports to DownloadCallback. Its change time and the signature state come back as
 * Observables, and the form upload and the fittings info return raw strings through callbacks.
 */
package com.zalnerex.launcher.common.model

import com.zalnerex.launcher.common.download.DownloadCallback
import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.router.anno.Model
import com.zaze.utils.ZCallback
import io.reactivex.Observable

@Model(path = "/user/signature/SignatureModelImpl")
interface SignatureModel {
    fun downloadRarelyWordFile(savePath: String, downloadCallback: DownloadCallback)

    fun getRarelyWordsChangeTime(): Observable<Long>

    fun reqSignatureState(): Observable<LResponse>

    fun uploadSignatureForm(json: String, callback: ZCallback<String>)

    /**
     * 自定义装扮配置信息
     */
    fun reqFittingsInfos(callback: ZCallback<String>)
}
