/*
 * Records the dotted path from a class's Model annotation, keyed by class name and anchored under
 * the root package.
 */
package com.zalnerex.launcher.router.loader

import android.util.Log
import com.zalnerex.launcher.router.anno.Model

class ModelLoader(rootPackageName: String) {
    private val rootPackageName: String = rootPackageName

    companion object {
        const val SUFFIX = "Model"
    }

    fun loadInto(cls: Class<*>, models: HashMap<String, String>): Boolean {
        try {
            val model = cls.getAnnotation(Model::class.java)
            if (model != null) {
                val path = model.path.replace("/", ".")
                // A path already under the root is kept; otherwise the root is prepended with no
                // separator, so root com.a and path /b give com.a.b.
                if (path.startsWith(rootPackageName)) {
                    models[cls.name] = path
                } else {
                    models[cls.name] = rootPackageName + path
                }
                return true
            }
        } catch (ex: Exception) {
            Log.w("ModelLoader", cls.name + " loadInto models failed >>  " + ex.message)
        }
        return false
    }
}
