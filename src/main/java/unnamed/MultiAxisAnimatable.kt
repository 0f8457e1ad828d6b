/*
 * Tracks one animated element across five axes (scale, alpha, velocity, offset and size) as it
 * moves between an idle phase, gesture-driven mutating phases and a handoff phase. Each frame,
 * callers pass target values through the update methods. Each method records the target and, while
 * a gesture is mutating and the matching gestureFlags bit is set, returns the gesture's value or a
 * catch-up animation value instead. onDragStateChanged drives the phase changes and captures start
 * velocities when a drag ends. runHandoffAnimation snaps the animations to the last targets and
 * can animate them toward the gesture values.
 */
package unnamed

import kotlin.time.TimeSource
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class MultiAxisAnimatable {

    /**
     * Backing state for the phase; it is read only through getPhase and written only through
     * setPhase.
     */
    private val phaseState = valueStateOf(AnimationPhase.Idle)

    val gestureFlags: GestureFlags = GestureFlags()

    private val timeSource = TimeSource.Monotonic

    /**
     * Reference mark for the fallback clock in currentFrameTime, so fallback frame times count
     * milliseconds from construction.
     */
    private val initialTime = timeSource.markNow()

    /**
     * Survives setUpdate(null), so updateStartValues can still reach the last point provider after
     * the current update is cleared; only reset clears it.
     */
    var lastNonNullUpdate: Update? = null
        private set

    var currentUpdate: Update? = null
        private set

    private var onUpdate: Listener? = null

    var offset: OffsetValue = OffsetValue.Default
        private set

    var scale: Float = 1.0f
        private set

    var alpha: Float = 1.0f
        private set

    private var size: SizeValue = SizeValue.Default

    private var velocity: VelocityValue = VelocityValue.Default

    private var scaleChange: Float = 1.0f

    private var velocityOffset: VelocityValue = VelocityValue.Default

    /**
     * The target fields hold the latest value passed to each update method, in any phase;
     * runHandoffAnimation snaps the animations to them.
     */
    private var scaleTarget = 1.0f

    private var alphaTarget = 1.0f

    private var velocityTarget: VelocityValue = VelocityValue.Default

    private var offsetTarget: OffsetValue = OffsetValue.Default

    private var sizeTarget: SizeValue = SizeValue.Default

    /**
     * The base fields hold the gesture values captured by runHandoffAnimation, or the axis default
     * when that flag is off; catch-up animates toward them, and the update methods subtract them
     * to get the gesture's movement since capture.
     */
    var scaleBase: Float = 1.0f
        private set

    var alphaBase: Float = 1.0f
        private set

    var velocityBase: VelocityValue = VelocityValue.Default
        private set

    var offsetBase: OffsetValue = OffsetValue.Default
        private set

    var sizeBase: SizeValue = SizeValue.Default
        private set

    /**
     * These animations are created on first access without synchronization.
     */
    val scaleAnimation by lazy(LazyThreadSafetyMode.NONE) { floatTargetAnimation(1.0f) }

    val alphaAnimation by lazy(LazyThreadSafetyMode.NONE) { floatTargetAnimation(1.0f) }

    val velocityAnimation by lazy(LazyThreadSafetyMode.NONE) {
        TargetAnimation(VelocityValue.Default, VelocityValue.converter)
    }

    val offsetAnimation by lazy(LazyThreadSafetyMode.NONE) {
        TargetAnimation(OffsetValue.Default, OffsetValue.converterFor(ValueSpaces.defaultSpace))
    }

    val sizeAnimation by lazy(LazyThreadSafetyMode.NONE) {
        TargetAnimation(SizeValue.Default, sizeConverter())
    }

    /**
     * Each tracker is created on its first sample; reset only clears its samples and keeps the
     * tracker.
     */
    private var floatVector: MotionTracker? = null

    private var offsetVector: MotionTracker? = null

    var floatStart: FloatStart? = null
        private set

    var offsetStart: OffsetStart? = null
        private set

    /**
     * Returns the current velocity whatever bounds are passed.
     */
    val velocityProvider: (Bounds) -> VelocityValue = { velocity }

    /**
     * Each handoff getter returns the last value stored during mutation, but only while the phase
     * is Handoff; otherwise it returns null.
     */
    val handoffAlpha: Float? get() = if (isHandoff()) alpha else null

    /**
     * True while an onChange callback exists and the axis is flagged, or while the stored value
     * still differs from its default.
     */
    val isAnimatingAlpha get() = (currentUpdate?.onChange != null && gestureFlags.hasAlpha) || alpha != 1.0f

    val handoffVelocity: VelocityValue? get() = if (isHandoff()) velocity else null

    val isAnimatingVelocity
        get() =
            (currentUpdate?.onChange != null && gestureFlags.hasVelocity) || velocity != VelocityValue.Default

    val handoffSize: SizeValue? get() = if (isHandoff()) size else null

    val handoffOffset: OffsetValue? get() = if (isHandoff()) offset else null

    val isAnimatingOffset
        get() =
            (currentUpdate?.onChange != null && gestureFlags.hasOffset) || offset != OffsetValue.Default

    val handoffScale: Float? get() = if (isHandoff()) scale else null

    val isAnimatingScale get() = (currentUpdate?.onChange != null && gestureFlags.hasScale) || scale != 1.0f

    fun getPhase(): AnimationPhase = phaseState.value

    fun isHandoff() = getPhase() == AnimationPhase.Handoff

    fun isMutating() = getPhase() == AnimationPhase.MutatingPendingCatchUp
            || getPhase() == AnimationPhase.MutatingCatchingUp
            || getPhase() == AnimationPhase.Mutating

    /**
     * A null update clears only currentUpdate and leaves lastNonNullUpdate in place.
     */
    fun setUpdate(update: Update?) {
        if (update != null) {
            lastNonNullUpdate = update
        }
        currentUpdate = update
    }

    fun setPhase(phase: AnimationPhase) {
        phaseState.value = phase
    }

    fun setListener(listener: Listener?) {
        onUpdate = listener
    }

    /**
     * The targets are copied before the suspending snapTo calls, because update methods can
     * overwrite these fields while this coroutine is suspended.
     */
    suspend fun runHandoffAnimation() {
        val targetScale = scaleTarget
        val targetAlpha = alphaTarget
        val targetVelocity = velocityTarget
        val targetOffset = offsetTarget
        val targetSize = sizeTarget
        // For example, with hasScale set and a gesture scale of 1.5, scaleBase becomes 1.5;
        // without the flag it is 1.0.
        scaleBase = if (gestureFlags.hasScale) gestureFlags.scale else 1.0f
        alphaBase = if (gestureFlags.hasAlpha) gestureFlags.alpha else 1.0f
        velocityBase = if (gestureFlags.hasVelocity) gestureFlags.velocity else VelocityValue.Default
        offsetBase = if (gestureFlags.hasOffset) gestureFlags.offset else OffsetValue.Default
        sizeBase = if (gestureFlags.hasSize) gestureFlags.size else SizeValue.Default
        // Start from the last targets, then catch up to the gesture's values
        scaleAnimation.snapTo(targetScale)
        alphaAnimation.snapTo(targetAlpha)
        velocityAnimation.snapTo(targetVelocity)
        offsetAnimation.snapTo(targetOffset)
        sizeAnimation.snapTo(targetSize)
        // Mutating phases entered with skipCatchUp, and phases reached after the drag ended, stop
        // here after snapping and get no catch-up.
        if (getPhase() != AnimationPhase.MutatingPendingCatchUp) {
            return
        }
        setPhase(AnimationPhase.MutatingCatchingUp)
        // coroutineScope waits for every launched animation, so the phase check below runs only
        // after all flagged axes finish; on cancellation the exception propagates and the check is
        // skipped.
        coroutineScope {

            if (gestureFlags.hasScale) {
                launch {
                    scaleAnimation.animateTo(scaleBase)
                }
            }

            if (gestureFlags.hasAlpha) {
                launch {
                    alphaAnimation.animateTo(alphaBase)
                }
            }

            if (gestureFlags.hasVelocity) {
                launch {
                    velocityAnimation.animateTo(velocityBase)
                }
            }

            if (gestureFlags.hasOffset) {
                launch {
                    offsetAnimation.animateTo(offsetBase)
                }
            }

            if (gestureFlags.hasSize) {
                launch {
                    sizeAnimation.animateTo(sizeBase)
                }
            }
        }
        // The drag may have ended during the animations and moved the phase to Handoff, so the
        // phase is promoted only if it is still catching up.
        if (getPhase() == AnimationPhase.MutatingCatchingUp) {
            setPhase(AnimationPhase.Mutating)
        }
    }

    /**
     * The float's bits go into the upper 32 bits of the packed long and the lower half stays zero,
     * so the tracker sees the value as its x component.
     */
    fun updateFloatVector(value: Float) {
        (floatVector ?: MotionTracker()
            .also { floatVector = it })?.addSample(
            currentFrameTime(),
            TrackedPoint(value.toRawBits().toLong() shl 32)
        )
    }

    /**
     * x goes in the upper 32 bits and y in the lower 32; the 0xffffffff mask keeps y's sign bit
     * from spreading into the upper half when it is widened to Long.
     */
    fun updateOffsetVector(value: VelocityValue) {
        (offsetVector ?: MotionTracker()
            .also { offsetVector = it })?.addSample(
            currentFrameTime(),
            TrackedPoint((value.x.toRawBits().toLong() shl 32) or (value.y.toRawBits().toLong() and 0xffffffffL))
        )
    }

    /**
     * A new gesture starts only from Idle or Handoff, so a repeated mutating=true keeps the
     * current flags and phase. Ending while Idle or Handoff does nothing.
     */
    fun onDragStateChanged(mutating: Boolean, skipCatchUp: Boolean) {
        val phase = getPhase()
        if (mutating) {
            if (phase == AnimationPhase.Idle || phase == AnimationPhase.Handoff) {
                gestureFlags.reset()
                // With skipCatchUp the phase goes straight to Mutating, so the update methods use
                // the gesture values at once and runHandoffAnimation does no catch-up.
                setPhase(if (skipCatchUp) AnimationPhase.Mutating else AnimationPhase.MutatingPendingCatchUp)
                floatStart = null
                offsetStart = null
            }
        } else if (phase == AnimationPhase.MutatingPendingCatchUp || phase == AnimationPhase.MutatingCatchingUp || phase == AnimationPhase.Mutating) {
            setPhase(AnimationPhase.Handoff)
            updateStartValues()
        }
    }

    /**
     * A tracker velocity of NaN, or a missing tracker, gives a start of 0.
     */
    fun updateStartValues() {
        val tracker = floatVector
        floatStart = FloatStart(
            if (tracker != null) {
                tracker.currentVelocity().x.takeIf { !it.isNaN() } ?: 0.0f
            } else {
                0.0f
            }
        )
        // Reads lastNonNullUpdate rather than currentUpdate, so a point is still available after
        // the update is cleared.
        val point = lastNonNullUpdate?.pointProvider?.invoke()
        // A point whose packed coordinates are both NaN is unspecified
        offsetStart = if (point != null && (point.packedValue and 0x7fffffff7fffffffL) != 9205357640488583168L) {
            // x sits in the upper 32 bits and y in the lower 32, the same packing
            // updateOffsetVector uses.
            OffsetStart(
                Float.fromBits((point.packedValue shr 32).toInt()),
                Float.fromBits((point.packedValue and 0xffffffffL).toInt())
            )
        } else {
            // Without a usable point, the tracked offset velocity becomes the start value, with
            // each NaN component replaced by 0.
            val trackedVelocity = offsetVector?.currentVelocity() ?: TrackedVelocity.Zero
            OffsetStart(
                trackedVelocity.x.takeIf { !it.isNaN() } ?: 0.0f,
                trackedVelocity.y.takeIf { !it.isNaN() } ?: 0.0f
            )
        }
    }

    /**
     * Clears the phase, flags, stored values, tracker samples, start values and updates; targets,
     * bases and animation states are kept.
     */
    fun reset() {
        setPhase(AnimationPhase.Idle)
        gestureFlags.reset()
        offset = OffsetValue.Default
        scale = 1.0f
        alpha = 1.0f
        floatVector?.reset()
        size = SizeValue.Default
        velocity = VelocityValue.Default
        scaleChange = 1.0f
        velocityOffset = VelocityValue.Default
        offsetVector?.reset()
        floatStart = null
        offsetStart = null
        lastNonNullUpdate = null
        setUpdate(null)
    }

    /**
     * While catching up with the animation running, the gesture's movement since capture is added
     * to the animation value. For example, with the animation at 1.2, scaleBase 1.5 and the
     * gesture now at 1.6, the result is 1.2 + 0.1 = 1.3. Once the animation stops, the gesture
     * value is used directly. Outside mutation, value passes through unchanged.
     */
    fun updateScale(value: Float): Float {
        scaleTarget = value
        var result = value
        val tracked = isMutating() && gestureFlags.hasScale
        if (tracked && getPhase() == AnimationPhase.MutatingCatchingUp && scaleAnimation.isRunning) {
            result = scaleAnimation.value + (gestureFlags.scale - scaleBase)
        } else if (tracked && (getPhase() == AnimationPhase.MutatingCatchingUp || getPhase() == AnimationPhase.Mutating)) {
            result = gestureFlags.scale
        }
        // Outside mutation the stored scale keeps its last mutated value, which handoffScale
        // exposes.
        if (isMutating()) {
            scale = result
        }
        return result
    }

    /**
     * Follows the same rules as updateScale, and also feeds each tracked result into floatVector
     * so that updateStartValues can derive a release velocity.
     */
    fun updateAlpha(value: Float): Float {
        alphaTarget = value
        var result = value
        val tracked = isMutating() && gestureFlags.hasAlpha
        if (tracked && getPhase() == AnimationPhase.MutatingCatchingUp && alphaAnimation.isRunning) {
            result = alphaAnimation.value + (gestureFlags.alpha - alphaBase)
        } else if (tracked && (getPhase() == AnimationPhase.MutatingCatchingUp || getPhase() == AnimationPhase.Mutating)) {
            result = gestureFlags.alpha
        }
        if (isMutating()) {
            alpha = result
            scaleChange = if (tracked) gestureFlags.alpha else 1.0f
            if (tracked) {
                updateFloatVector(result)
            }
        }
        return result
    }

    /**
     * notifyUpdate runs first, before gestureFlags is read below. Flagged results are sampled into
     * offsetVector.
     */
    fun updateVelocity(value: VelocityValue, bounds: Bounds): VelocityValue {
        notifyUpdate(bounds)
        velocityTarget = value
        var result = value
        val tracked = isMutating() && gestureFlags.hasVelocity
        if (tracked && getPhase() == AnimationPhase.MutatingCatchingUp && velocityAnimation.isRunning) {
            result = velocityAnimation.value + (gestureFlags.velocity - velocityBase)
        } else if (tracked && (getPhase() == AnimationPhase.MutatingCatchingUp || getPhase() == AnimationPhase.Mutating)) {
            result = gestureFlags.velocity
        }
        if (isMutating()) {
            velocity = result
            velocityOffset = if (tracked) gestureFlags.velocity else VelocityValue.Default
            if (tracked) {
                updateOffsetVector(result)
            }
        }
        return result
    }

    /**
     * Unlike scale, alpha and velocity, a running catch-up here returns the animation value alone,
     * with no gesture delta added.
     */
    fun updateSize(value: SizeValue): SizeValue {
        sizeTarget = value
        var result = value
        val tracked = isMutating() && gestureFlags.hasSize
        if (tracked && getPhase() == AnimationPhase.MutatingCatchingUp && sizeAnimation.isRunning) {
            result = sizeAnimation.value
        } else if (tracked && (getPhase() == AnimationPhase.MutatingCatchingUp || getPhase() == AnimationPhase.Mutating)) {
            result = gestureFlags.size
        }
        if (isMutating()) {
            size = result
        }
        return result
    }

    /**
     * Like updateSize, a running catch-up returns the bare animation value.
     */
    fun updateOffset(value: OffsetValue): OffsetValue {
        offsetTarget = value
        var result = value
        val tracked = isMutating() && gestureFlags.hasOffset
        if (tracked && getPhase() == AnimationPhase.MutatingCatchingUp && offsetAnimation.isRunning) {
            result = offsetAnimation.value
        } else if (tracked && (getPhase() == AnimationPhase.MutatingCatchingUp || getPhase() == AnimationPhase.Mutating)) {
            result = gestureFlags.offset
        }
        if (isMutating()) {
            offset = result
        }
        return result
    }

    /**
     * The callback runs only in mutating phases; a missing update or callback makes this a no-op.
     */
    fun notifyUpdate(bounds: Bounds) {
        if (isMutating()) {
            val update = currentUpdate
            if (update != null) {
                val onChange = update.onChange
                onChange?.invoke(
                    gestureFlags,
                    bounds
                )
            }
        }
    }

    /**
     * Uses the clock from frameTimeProvider when one is supplied; otherwise it falls back to
     * milliseconds since construction.
     */
    fun currentFrameTime(): Long {
        return frameTimeProvider()?.invoke()
            ?: initialTime.elapsedNow().inWholeMilliseconds
    }
}
