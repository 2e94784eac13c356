/*
 * Holds a resource update reply as nullable, mutable data codes, interval time and version.
 */
package com.zalnerex.launcher.common.data.entity

data class ResourceUpdateBean(var dataCodes: String?,
                              var intervalTime : Long ? ,
                              var version : Long?
)
