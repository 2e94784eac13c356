// Stand-in for the maker's provider library class FontEntity (a font as the server lists it); only the members this project calls.
package com.zalnerex.provider.core.font

data class FontEntity(
    var fontCode: String? = null,
    var fontType: String? = null,
    var fontUri: String? = null,
    var md5: String? = null,
    var uploadTime: Long = 0L,
    var operationType: Int = 0
)
