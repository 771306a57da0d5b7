/*
 * Binds activity_main by looking up its single WebView once, at construction, and tagging the
 * root; with no variables or observed fields, every binding hook does nothing or reports false.
 */
package com.norbenix.zycc.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.norbenix.zycc.R
import com.tencent.smtt.sdk.WebView

/**
 * The binding of activity_main.xml, as the data binding compiler would make it: the layout has no
 * variables, only its WebView.
 */
class ActivityMainBinding(bindingComponent: DataBindingComponent?, root: View) : ViewDataBinding(bindingComponent, root, 0) {
    /**
     * Throws at construction if the layout has no view with id webView.
     */
    val webView: WebView = root.findViewById(R.id.webView)!!

    init {
        setRootTag(root)
    }

    override fun executeBindings() {}

    override fun hasPendingBindings(): Boolean = false

    override fun invalidateAll() {}

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun setVariable(variableId: Int, value: Any?): Boolean = false
}
