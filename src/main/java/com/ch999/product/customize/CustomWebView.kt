package com.ch999.product.customize

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/** The web view of the image-text and after-sale floors, made once and reused by their holders. */
class CustomWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs)
