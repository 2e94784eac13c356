package com.zalnerex.launcher.user.signature

/**
 * @desc: 配件
 */
class Fittings(var name: String, var num: String)
