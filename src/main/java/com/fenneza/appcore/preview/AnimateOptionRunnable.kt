/*
 * Runnable that, each time it runs, executes the given action with true.
 */
package com.fenneza.appcore.preview

import com.obsavo.operators.actions.ParametrizedAction

internal class AnimateOptionRunnable(private val animateOptionButton: ParametrizedAction<Boolean>)
    : Runnable by Runnable({
        animateOptionButton.execute(true)
})
