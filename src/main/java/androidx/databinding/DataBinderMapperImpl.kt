/*
 * Maps layout ids to bindings, and only activity_main has one, built over the inflated root view.
 * Every other id, and every lookup by tag, view array or BR id, gives null or 0.
 */
package androidx.databinding

import android.view.View
import com.norbenix.zycc.R
import com.norbenix.zycc.databinding.ActivityMainBinding

/**
 * What the data binding compiler generates for an app: DataBindingUtil asks it for the binding of
 * each of the app's layouts.
 */
class DataBinderMapperImpl : DataBinderMapper() {
    override fun getDataBinder(bindingComponent: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? =
        if (layoutId == R.layout.activity_main) ActivityMainBinding(bindingComponent, view) else null

    override fun getDataBinder(bindingComponent: DataBindingComponent?, views: Array<View>, layoutId: Int): ViewDataBinding? = null

    override fun getLayoutId(tag: String?): Int = 0

    override fun convertBrIdToString(localId: Int): String? = null
}
