/*
 * Holds one replaceable MdmConfig, created on first read of config; assigning config swaps it, for
 * example for a subclass whose customMade returns false.
 */
package com.zalnerex.system.common

open class MdmConfig {
    companion object {
        private var instance: MdmConfig? = null

        var config: MdmConfig
            get() {
                if (instance == null) {
                    instance = MdmConfig()
                }
                return instance as MdmConfig
            }
            set(value) {
                instance = value
            }
    }

    /**
     * 是否是定制MDM的实现
     * 1.默认返回true
     * 2.自有MDM需要重写返回false的实现
     */
    open fun customMade(): Boolean {
        return true
    }
}
