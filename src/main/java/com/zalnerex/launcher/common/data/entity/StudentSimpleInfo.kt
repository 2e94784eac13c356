/*
 * Carries a student's id and name, both nullable and mutable.
 */
package com.zalnerex.launcher.common.data.entity

data class StudentSimpleInfo(var id: Long?, var name: String?)
