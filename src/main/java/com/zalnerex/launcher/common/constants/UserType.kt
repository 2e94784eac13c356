package com.zalnerex.launcher.common.constants

object UserType {
    const val STUDENT = 1
    const val TEACHER = 2

    /**
     * Role name of a user type, as the server names roles.
     */
    @JvmStatic
    fun role(userType: Int): String = if (userType == STUDENT) "student" else "teacher"
}
