/*
 * Animates the option buttons in or out, swaps the cancel and set buttons, and hides or briefly
 * shows the hint views. A true parameter collapses the buttons and a false one expands them.
 * execute starts one 500 ms animation per option button. It then toggles btnClose and btnSet, and
 * calls hideArrows on true or configureArrows on false. The option views, btnClose and btnSet are
 * fetched through the view function on first use and kept after that.
 */
package com.fenneza.appcore.preview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.os.Handler
import android.view.View
import android.widget.ImageButton
import com.fenneza.appcore.R
import com.obsavo.android.helpers.actions.SharedPreferencesCounter
import com.obsavo.operators.actions.ParametrizedAction

class AnimateOptionButton(private val view: (Int) -> ImageButton, val activity: Activity) : ParametrizedAction<Boolean> {

    /**
     * This is the order the buttons are animated in; the lock button is treated specially in
     * execute.
     */
    private val options = mutableListOf(
            R.id.btn_option_lock,
            R.id.btn_option_set_screen,
            R.id.btn_option_cut,
            R.id.btn_option_share,
            R.id.btn_option_download
    )

    private val optionsViews by lazy {
        options.map { view(it) }
    }

    private val btnClose by lazy { view(R.id.btn_cancel) }
    private val btnSet by lazy { view(R.id.btn_set) }

    override fun execute(param: Boolean) {

        // Read once so that, on true, every button is moved to the same absolute x: the set
        // button's current position.
        val masterX = btnSet.x

        optionsViews.forEach { button ->

            if (button.id == R.id.btn_option_lock && !isLockButtonEnabled)
                // Skips the lock button when isLockButtonEnabled is false, so it is neither moved
                // nor made visible by the listener.
                return@forEach

            val anim = button.animate()

            if (param) {
                // x() targets an absolute position, so the buttons pile up on btnSet while turning
                // to 180 degrees.
                anim
                        .x(masterX)
                        .rotation(180f)
            } else {
                // Setting 180 first makes the return always spin from 180 to 0, even if the
                // collapse was cut short; translationX(0f) undoes the offset that x() applied.
                button.rotation = 180f
                anim
                        .translationX(0f)
                        .rotation(0f)
            }

            anim
                    .setDuration(500)
                    .setListener(
                            object : AnimatorListenerAdapter() {
                                // Runs in both directions, so any animated button ends up visible
                                // when its animation finishes.
                                override fun onAnimationEnd(animation: Animator?) {
                                    button.visibility = View.VISIBLE
                                }

                            }
                    )
                    .start()
        }

        if (param) {
            btnClose.visibility = View.GONE
            btnSet.visibility = View.VISIBLE
            hideArrows()
        } else {
            btnClose.visibility = View.VISIBLE
            btnSet.visibility = View.GONE
            configureArrows()
        }
    }

    private fun hideArrows() {
        // These lookups tolerate missing ids, while configureArrows expects all four views to
        // exist.
        activity.findViewById<View?>(R.id.s1)?.visibility = View.GONE
        activity.findViewById<View?>(R.id.s2)?.visibility = View.GONE
        activity.findViewById<View?>(R.id.imageView2)?.visibility = View.GONE
        activity.findViewById<View?>(R.id.tv_hint)?.visibility = View.GONE
    }

    private fun configureArrows() {
        // A persisted count stored under the HintCounter name, used to limit how often the hint is
        // shown.
        val preferencesCounter = SharedPreferencesCounter("HintCounter", activity)

        val counter = preferencesCounter.counter

        val s1 = activity.findViewById<View>(R.id.s1)
        val s2 = activity.findViewById<View>(R.id.s2)
        val cloud = activity.findViewById<View>(R.id.imageView2)
        val hint = activity.findViewById<View>(R.id.tv_hint)

        // The hint appears only while the stored count is below 5, and each showing raises it, so
        // it stops once the count reaches 5.
        if (counter < 5) {

            val cutView = view(R.id.btn_option_cut)
            val lockView = view(R.id.btn_option_lock)

            // The arrows are positioned only while both still sit at translation zero, so they are
            // placed once and reused afterwards.
            if (s1.translationX == 0F)
                if (s2.translationX == 0F) {
                    // Horizontal centre of the cut button: left 100 and right 180 give 100 + 80/2
                    // = 140. The half width uses integer division, so a width of 81 also adds 40.
                    s1.translationX = cutView.left.toFloat() + (cutView.right - cutView.left) / 2
                    s2.translationX = lockView.left.toFloat() + (lockView.right - lockView.left) / 2
                }

            s1.visibility = View.VISIBLE
            // The second arrow is placed at the lock button, so it is hidden whenever that button
            // isn't visible.
            if (lockView.visibility != View.VISIBLE) {
                s2.visibility = View.GONE
            } else {
                s2.visibility = View.VISIBLE
            }

            cloud.visibility = View.VISIBLE
            hint.visibility = View.VISIBLE
            // Hide the hint again after a short delay
            Handler().postDelayed({
                s1.visibility = View.GONE
                s2.visibility = View.GONE
                cloud.visibility = View.GONE
                hint.visibility = View.GONE
            }, 3000)

            preferencesCounter.raiseCounter()
        }
    }
}
