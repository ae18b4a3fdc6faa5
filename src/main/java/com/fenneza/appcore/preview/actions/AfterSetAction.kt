/*
 * Shows a confirmation toast centred over a button after a wallpaper is set, and swaps the
 * button's icon for two seconds. A one-shot layout listener positions the toast once its width is
 * known, and a delayed post restores the original drawable and hides the toast.
 */
package com.fenneza.appcore.preview.actions

import android.graphics.drawable.Drawable
import android.os.Handler
import android.view.View
import android.widget.ImageButton
import com.fenneza.appcore.R
import com.obsavo.operators.actions.ParametrizedAction

class AfterSetAction(private val toastView: View?,
                     private val btn : ImageButton?) : ParametrizedAction<Boolean> {
    override fun execute(value: Boolean) {
        // Nothing happens on false, or when either view is null.
        if(value && toastView != null && btn != null) {
            toastView.visibility = View.VISIBLE

            // The listener removes itself after placing the toast, so listeners do not pile up.
            toastView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    v?.removeOnLayoutChangeListener(this)
                    val toastWidth = right - left
                    // Worked example: a button spanning 100 to 200 has its centre at 150, so a
                    // toast 80 wide gets toastX 110 and its centre lines up with the button's; a
                    // negative result is clamped to 0 instead.
                    val btnX = btn.left + ((btn.right - btn.left) / 2f)
                    val toastX = btnX - (toastWidth / 2f)

                    if(toastX > 0) {
                        v!!.translationX = toastX
                    } else {
                        v!!.translationX = 0f
                    }
                }
            })
            // The current drawable is kept so the delayed runnable can put it back after the two
            // seconds.
            val currentDrawable: Drawable? = btn.drawable
            btn.setImageResource(R.drawable.ic_tapeta_ustawiona)
            // Handler() with no Looper argument binds to the calling thread's Looper, so execute
            // must run on a thread that has one.
            Handler().postDelayed({
                btn.setImageDrawable(currentDrawable)
                toastView.visibility = View.GONE
            },2000L)
        }
    }
}
