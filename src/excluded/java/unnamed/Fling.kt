/*
 * Animates from 0 toward finalValue, feeding each frame to onFrame with owner and returning its
 * latest result, or endAnimation.get() on cancellation. A finalValue of magnitude 1 or less is
 * returned unchanged.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.math.abs

private suspend fun Runtime.fling(finalValue: Float, owner: Owner): Float {
    return if (abs(finalValue) > 1f) {
        var cancelData = finalValue
        var lastValue = 0f
        val endAnimation = animateFloat(0f, finalValue)
        try {
            endAnimation.request(animationSpec, false) {
                // フレームごとに owner へ進み量を渡し、残りの値を更新する
                cancelData = onFrame(this, owner, lastValue)
                lastValue = value
            }
        } catch (ex: CancellationException) {
            cancelData = endAnimation.get()
        }
        cancelData
    } else finalValue
}
