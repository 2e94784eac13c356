/*
 * Single access point for the model interfaces. Each property getter calls getModule, which passes
 * the interface's class to ZRouter.getModel, so every read performs a new lookup and this object
 * caches nothing. @JvmStatic lets Java callers use the getters as static methods. Callers depend
 * only on the interfaces, and ZRouter decides which implementation comes back.
 */
package com.zalnerex.launcher.common.model

import com.zalnerex.launcher.router.ZRouter

object ModelFactory {
    @JvmStatic
    val accountModel: AccountModel
        get() = getModule(AccountModel::class.java)

    @JvmStatic
    val userModel: UserModel
        get() = getModule(UserModel::class.java)

    @JvmStatic
    val classModel: ClassModel
        get() = getModule(ClassModel::class.java)

    @JvmStatic
    val appModel: AppModel
        get() = getModule(AppModel::class.java)

    @JvmStatic
    val firewallModel: FirewallModel
        get() = getModule(FirewallModel::class.java)

    @JvmStatic
    val systemModel: SystemModel
        get() = getModule(SystemModel::class.java)

    @JvmStatic
    val assistModel: AssistModel
        get() = getModule(AssistModel::class.java)

    @JvmStatic
    val controlModel: ControlModel
        get() = getModule(ControlModel::class.java)

    /**
     * 通知
     */
    @JvmStatic
    val notificationModel: NotificationModel
        get() = getModule(NotificationModel::class.java)

    /**
     * 版本信息
     */
    @JvmStatic
    val versionModel: VersionModel
        get() = getModule(VersionModel::class.java)

    /**
     * 签名
     */
    @JvmStatic
    val signatureModel: SignatureModel
        get() = getModule(SignatureModel::class.java)

    /**
     * 应用锁
     */
    @JvmStatic
    val appLockModel: AppLockModel
        get() = getModule(AppLockModel::class.java)

    @JvmStatic
    val resourceUpdateModel: ResourceUpdateModel
        get() = getModule(ResourceUpdateModel::class.java)

    @JvmStatic
    val messageModel: MessageModel
        get() = getModule(MessageModel::class.java)

    /**
     * The class literal fixes T, so each getter returns its own interface type without a cast.
     */
    private fun <T> getModule(cls: Class<T>): T {
        return ZRouter.getModel(cls)
    }
}
