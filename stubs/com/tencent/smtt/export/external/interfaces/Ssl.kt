/*
 * Stand-in for the X5 SDK's SSL types: with no X5 core, the system WebView's own ones.
 */
package com.tencent.smtt.export.external.interfaces

/**
 * The platform's class here; X5 declares its own interface of this name.
 */
typealias SslErrorHandler = android.webkit.SslErrorHandler

typealias SslError = android.net.http.SslError
