/*
 * Setup that shows the view only while isLockButtonEnabled is true and otherwise hides it.
 */
package com.fenneza.appcore.preview

import android.view.View
import com.obsavo.operators.setups.Setup

internal fun lockButtonVisibilitySetup() = Setup<View> {
    if (isLockButtonEnabled) {
        it.visibility = View.VISIBLE
    } else {
        // GONE also frees the view's layout space.
        it.visibility = View.GONE
    }
}
