package com.zalnerex.launcher.log

import android.os.FileObserver
import java.io.File

/**
 * Watches one log directory and hands every file written there (closed after writing or moved in)
 * to [face].
 */
class LogDirListener(private val path: String, private val face: UploadFace) :
        FileObserver(path, CLOSE_WRITE or MOVED_TO) {

    override fun onEvent(event: Int, name: String?) {
        name ?: return
        val file = File(path, name)
        if (file.isFile) {
            face.uploadByIo(file)
        }
    }

    interface UploadFace {
        fun uploadByIo(file: File)
    }
}
