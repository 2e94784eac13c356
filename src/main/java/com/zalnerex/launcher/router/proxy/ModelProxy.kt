package com.zalnerex.launcher.router.proxy

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

class ModelProxy : InvocationHandler {
    @Throws(ClassNotFoundException::class, IllegalAccessException::class, InstantiationException::class)
    override fun invoke(proxy: Any?, method: Method?, args: Array<out Any>?): Any? {
        method?.let {
            it.isAccessible = true
            val returnType = it.returnType
            // Each call builds a new instance of the return type with its no-arg constructor; args
            // are ignored.
            val clazz = Class.forName(returnType.name)
            return clazz.newInstance()
        }
        return null
    }

    /**
     * 反馈获取的代理类
     */
    companion object {
        /**
         * className must be an interface, because Proxy.newProxyInstance rejects classes.
         */
        fun <T> getModel(className: Class<T>): T {
            return Proxy.newProxyInstance(
                    className.classLoader,
                    arrayOf(className),
                    ModelProxy()
            ) as T
        }
    }
}
