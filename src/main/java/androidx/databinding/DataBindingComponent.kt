package androidx.databinding

/**
 * What the data binding compiler generates for an app: the app has no binding adapters, so it is
 * empty.
 */
interface DataBindingComponent
