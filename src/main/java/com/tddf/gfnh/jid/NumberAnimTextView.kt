package com.tddf.gfnh.jid

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import java.util.Locale

/**
 * A TextView that rolls a number from one value to another; a value set from outside stops the rolling.
 */
class NumberAnimTextView(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {
    private var animator: ValueAnimator? = null
    private var animating = false
    private var duration = 1000L

    fun setDuration(duration: Long) {
        this.duration = duration
    }

    /** Rolls from [from] to [to], with as many decimals as [to] has. */
    fun animateText(from: String, to: String) {
        val format = "%.${to.substringAfter('.', "").length}f"
        animator?.cancel()
        animator = ValueAnimator.ofFloat(from.toFloat(), to.toFloat()).setDuration(duration).apply {
            addUpdateListener {
                animating = true
                text = String.format(Locale.US, format, it.animatedValue as Float)
                animating = false
            }
            start()
        }
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        if (!animating) animator?.cancel()
        super.setText(text, type)
    }
}
