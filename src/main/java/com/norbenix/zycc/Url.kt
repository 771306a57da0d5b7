/*
 * Holds the start address that MainActivity loads into its web view.
 */
package com.norbenix.zycc

/**
 * 网址
 */
object Url {
    var baseUrl = "https://app.webapp.example"

}
