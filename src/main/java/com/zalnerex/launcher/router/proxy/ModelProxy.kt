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
            // A void or primitive return type cannot be loaded by name, so it gets its default.
            if (returnType.isPrimitive) {
                return defaultValue(returnType)
            }
            // Each call with an object return type builds a new instance of it with its no-arg
            // constructor; args are ignored.
            val clazz = Class.forName(returnType.name)
            return clazz.newInstance()
        }
        return null
    }

    private fun defaultValue(type: Class<*>): Any? = when (type) {
        Boolean::class.javaPrimitiveType -> false
        Char::class.javaPrimitiveType -> '\u0000'
        Byte::class.javaPrimitiveType -> 0.toByte()
        Short::class.javaPrimitiveType -> 0.toShort()
        Int::class.javaPrimitiveType -> 0
        Long::class.javaPrimitiveType -> 0L
        Float::class.javaPrimitiveType -> 0f
        Double::class.javaPrimitiveType -> 0.0
        else -> null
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
