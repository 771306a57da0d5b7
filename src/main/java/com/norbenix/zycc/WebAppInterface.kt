package com.norbenix.zycc

import android.app.Activity

/**
 * The object that MainActivity hands to the page as `Android`.
 */
class WebAppInterface(val activity: Activity)
