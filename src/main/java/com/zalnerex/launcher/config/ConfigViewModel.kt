/*
 * Holds the state behind the settings screen. initConfig publishes the four environment ids and
 * the feature-flag rows, and the save methods write the user's choices back into Configuration.
 * Flags live in one permission value that Permission.addPermission and removePermission change one
 * id at a time. The environment is tracked separately in currentEnvironment.
 */
package com.zalnerex.launcher.config

import android.app.Application
import android.arch.lifecycle.MutableLiveData

import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.config.Configuration
import com.zalnerex.launcher.common.config.Permission
import com.zalnerex.launcher.common.constants.FilePath
import com.zalnerex.launcher.common.util.ext.set
import com.zalnerex.launcher.config.adapter.ConfigProperty
import com.zaze.utils.FileUtil

class ConfigViewModel(application: Application) : AbsAndroidViewModel(application) {

    /**
     * Filled only by initConfig; the activity turns each list into radio buttons.
     */
    val environmentData = MutableLiveData<ArrayList<Int>>()
    val propertyData = MutableLiveData<ArrayList<ConfigProperty>>()
    /**
     * Last environment id written or read; it stays 0 until initConfig copies
     * Configuration.environmentMode into it.
     */
    private var currentEnvironment: Int = 0

    fun initConfig() {
        currentEnvironment = Configuration.environmentMode
        // The order of these adds is the order the buttons appear in the segmented group.
        environmentData.set(ArrayList<Int>().apply {
            add(Configuration.ENVIRONMENT_DEVELOP)
            add(Configuration.ENVIRONMENT_TEST)
            add(Configuration.ENVIRONMENT_PRE_RELEASE)
            add(Configuration.ENVIRONMENT_PRODUCTION)
        })

        // Each row pairs a Permission id with the label shown beside its checkbox.
        propertyData.set(ArrayList<ConfigProperty>().apply {
            add(ConfigProperty(Permission.AUTO_UPDATE_LAUNCHER, "自动更新智通云"))
            add(ConfigProperty(Permission.AUTO_UPDATE_APP, "自动更新应用"))
            add(ConfigProperty(Permission.FAST_DEBUG, "快速调试模式"))
            add(ConfigProperty(Permission.AUTO_UPLOAD_LOG, "上传日志"))
            add(ConfigProperty(Permission.NOTIFICATION, "通知栏消息"))
            add(ConfigProperty(Permission.PUSH_SDK, "消息推送"))
            add(ConfigProperty(Permission.SHOW_MODIFY_PWD, "补全资料和忘记密码"))
            add(ConfigProperty(Permission.SHOW_OTHER_APP, "显示其他应用"))
            add(ConfigProperty(Permission.CONTROL, "管控"))
            add(ConfigProperty(Permission.FIRE_WALL, "防火墙"))
            add(ConfigProperty(Permission.FORBIDDEN_CLIPBOARD, "复制黏贴"))
        })
    }


    fun saveEnvironment(envId: Int) {
        // Acts only on a change: with currentEnvironment 2 and envId 2 nothing happens, while
        // envId 3 deletes CONFIG_DIR and then stores 3 as the new mode.
        if (currentEnvironment != envId) {
            currentEnvironment = envId
            FileUtil.deleteFileByCmd(FilePath.CONFIG_DIR)
            Configuration.environmentMode = envId
        }
    }

    fun saveProperty(property: ConfigProperty) {
        // Wraps the single row in a list so that one and many rows go through the same update.
        saveProperty(ArrayList<ConfigProperty>().apply {
            add(property)
        })
    }

    private fun saveProperty(list: List<ConfigProperty>) {
        // Reads the permission value once, applies each row in list order, and writes it back
        // once; for example, [A enabled, B disabled] adds A, then removes B, then assigns the
        // result.
        var permission = Configuration.permission
        list.forEach {
            val propertyId = it.propertyId
            permission = if (it.isEnable) {
                Permission.addPermission(permission, propertyId)
            } else {
                Permission.removePermission(permission, propertyId)
            }
        }
        Configuration.permission = permission

    }

}
