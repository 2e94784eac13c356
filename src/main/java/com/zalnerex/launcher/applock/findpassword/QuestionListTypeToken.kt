/*
 * Captures List<String> for Gson parsing of the question list.
 */
package com.zalnerex.launcher.applock.findpassword

import com.google.gson.reflect.TypeToken

class QuestionListTypeToken : TypeToken<List<String>>()
