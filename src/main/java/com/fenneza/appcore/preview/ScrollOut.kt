package com.fenneza.appcore.preview

import android.animation.ObjectAnimator
import android.view.View
import android.widget.HorizontalScrollView
import com.daimajia.androidanimations.library.BaseViewAnimator

/**
 * Pans a HorizontalScrollView's scrollX from the start point to the edge that end() gives. One
 * ObjectAnimator is kept and retargeted, so replaying the same instance adds nothing to its set.
 */
abstract class ScrollOut : BaseViewAnimator() {

    protected var from = 0
    private val scroll = ObjectAnimator()

    protected abstract fun end(target: HorizontalScrollView): Int

    override fun prepare(target: View) {
        scroll.target = target
        scroll.setPropertyName("scrollX")
        // Any target but a HorizontalScrollView throws ClassCastException.
        scroll.setIntValues(from, end(target as HorizontalScrollView))
        // Added only on the first prepare; later prepares just retarget the kept animator.
        if (animatorAgent.childAnimations.isEmpty()) animatorAgent.playTogether(scroll)
    }
}

/**
 * Towards the left edge (scrollX 0).
 */
class ScrollOutLeft : ScrollOut() {

    /**
     * The start is kept where a full screen still fits in the view: at most viewWidth - screenWidth.
     */
    fun setStartPoint(start: Int, screenWidth: Int, viewWidth: Int) {
        // Example: start 900, screen 720, view 1500 gives 780; a negative start or a view narrower
        // than the screen gives 0.
        from = maxOf(0, minOf(start, viewWidth - screenWidth))
    }

    override fun end(target: HorizontalScrollView) = 0
}

/**
 * Towards the right edge (content width - view width).
 */
class ScrollOutRight : ScrollOut() {

    fun setStartPoint(start: Int) {
        from = start
    }

    /**
     * Largest scrollX; the first child must exist.
     */
    override fun end(target: HorizontalScrollView) = target.getChildAt(0).width - target.width
}
