// Stand-in for the prize wheel view: plain. It draws one coloured sector and label per item and,
// on rotateTo(index), turns until that item is at the top, then tells the listener.
package com.bluehomestudio.luckywheel

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

fun interface ReachTargetListener {
    fun onReachTarget()
}

class LuckyWheel(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private var items: List<c_2> = emptyList()
    private var listener: ReachTargetListener? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 48f; textAlign = Paint.Align.CENTER }

    fun a(items: List<c_2>) {
        this.items = items
        invalidate()
    }

    fun setLuckyWheelReachTheTarget(listener: ReachTargetListener) {
        this.listener = listener
    }

    /** Turns three whole rounds and on until the middle of item [index] is at the top. */
    fun rotateTo(index: Int) {
        val sweep = 360f / items.size
        rotation = 0f
        animate().rotation(3 * 360f - (index + 0.5f) * sweep).setDuration(3000)
            .withEndAction { listener?.onReachTarget() }
    }

    override fun onDraw(canvas: Canvas) {
        if (items.isEmpty()) return
        val size = minOf(width, height).toFloat()
        val oval = RectF((width - size) / 2, (height - size) / 2, (width + size) / 2, (height + size) / 2)
        val sweep = 360f / items.size
        items.forEachIndexed { i, item ->
            paint.color = item.color
            canvas.drawArc(oval, i * sweep - 90, sweep, true, paint)
            canvas.save()
            canvas.rotate((i + 0.5f) * sweep, oval.centerX(), oval.centerY())
            paint.color = Color.WHITE
            canvas.drawText(item.text, oval.centerX(), oval.top + size / 8, paint)
            canvas.restore()
        }
    }
}
