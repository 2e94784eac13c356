/*
 * Holds the built-in production addresses as static arrays that Java reads as plain fields, each
 * with one entry: the gateway, a micro-server list endpoint and a RESTful micro-server base.
 */
package com.zalnerex.launcher.common.constants

object Constants {
    /**
     * Production addresses, the built-in defaults of Configuration.
     */
    object Default {
        @JvmField
        val URL_ARRAY = arrayOf("http://gateway.prod.example")

        @JvmField
        val MICRO_SERVER_ARRAY = arrayOf("http://micro.prod.example/XhServerMg/GetXsList")

        @JvmField
        val MICRO_SERVER_RESTFUL_ARRAY = arrayOf("http://micro.prod.example/api/v1/pub/microServer/")
    }
}
