package com.ch999.jiujibase.util

/** The text in the app's language; the app ships one language, so the text as written. */
fun String.localize(): String = this
