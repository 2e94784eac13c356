/*
 * Parses a semicolon-separated rule: the first part split on colons gives ip and port only when it
 * has exactly two pieces, the third part, if present, names the application, and getUrl rejoins ip
 * and port.
 */
package com.zalnerex.system.common

/** iptables 规则
 * @param rule 规则字符串
 */
class IptablesRule (rule:String){

    val ipAddress: String?
    val portNumber: String?
    val application: String?

    init {

        val suit = rule.split(";")

        // 第一段为 ip:port
        val address = suit[0].split(":")

        if (address.size == 2) {

            ipAddress = address[0]
            portNumber = address[1]
        } else {

            ipAddress = null
            portNumber = null
        }

        application = if (suit.size >= 3) suit[2] else null
    }

    fun getUrl(): String? {

        return if (ipAddress!=null && portNumber!=null) "$ipAddress:$portNumber" else null
    }
}
