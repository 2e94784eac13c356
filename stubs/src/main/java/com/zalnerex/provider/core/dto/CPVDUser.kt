// Stand-in for the maker's provider library class CPVDUser (the shared session user); only the members this project calls.
package com.zalnerex.provider.core.dto

class CPVDUser {
    var userId: Long? = null
    var username: String? = null
    var accessToken: String? = null
    var userType: Int? = null
    var phone: String? = null
    var schoolId: Long? = null
    var schoolName: String? = null
    var groupId: String? = null
    var host: String? = null
    var ip1: String? = null
    var ip2: String? = null
    var ip3: String? = null
    var accountName: String? = null
    var password: String? = null
    var classIds: String? = null
    var avatarPath: String? = null
    var avatarMd5: String? = null
    var roles: String? = null
    var deviceNum: String? = null
    var environment: Int? = null
    var microService: String? = null
    var microServerArray: Array<String>? = null
    var microRestfulArray: Array<String>? = null
    var loginStatus: Int? = null
}
