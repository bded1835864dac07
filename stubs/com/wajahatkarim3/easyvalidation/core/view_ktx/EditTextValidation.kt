// Stand-in for an EditText validation extension: nonEmpty() checks that the trimmed text is not
// empty, and when it is, passes an error text to the callback and returns false.
package com.wajahatkarim3.easyvalidation.core.view_ktx

import android.widget.EditText

fun EditText.nonEmpty(callback: ((String) -> Unit)? = null): Boolean {
    if (text.toString().trim().isEmpty()) {
        callback?.invoke("Can't be empty!")
        return false
    }
    return true
}
