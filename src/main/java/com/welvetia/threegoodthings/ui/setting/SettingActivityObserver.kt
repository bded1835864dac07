/*
 * Adapts a Kotlin function taking a nullable value into a LiveData Observer; equality and hashCode
 * use the wrapped function, so two wrappers of one function compare equal.
 */
package com.welvetia.threegoodthings.ui.setting

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class SettingActivityObserver<T>(private val function: (T?) -> Unit) : Observer<T?>,
    FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: T?) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return functionDelegate == other.functionDelegate
        }
        return false
    }

    override fun hashCode() = functionDelegate.hashCode()

}
