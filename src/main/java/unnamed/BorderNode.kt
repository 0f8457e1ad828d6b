/*
 * Drives an indication overlay from a stream of interactions. A collector launched in G2 keeps the
 * active interactions in a list. It animates a fill alpha toward the tint alpha of the newest one
 * and a border alpha for focus, and forwards ripple events to the node. Ripple events that arrive
 * before h supplies a size are queued and replayed there. Drawing renders the content, then the
 * ripples, then the tinted layer and, while the border alpha is above zero, two focus outlines.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Keeps the list in arrival order, and its last entry decides which tint applies. A newer hover,
 * focus or drag overrides older ones until its end event removes it.
 */
private class InteractionCollector(
    private val node: BorderNode,
    private val interactions: ArrayList<q64>,
    private val scope: CoroutineScope,
) : FlowCollector<q64> {
    /**
     * True while at least one f93.a entry is in the list; emit compares it before and after each
     * event so the border animates only on a change.
     */
    private var isFocused = false
    /**
     * Last entry the fill was animated toward; it lets emit skip events that leave the top of the
     * list unchanged, and it picks the exit spec when the list empties.
     */
    private var lastInteraction: q64? = null

    override suspend fun emit(interaction: q64) {
        val wasActive = isFocused
        if (interaction is ir6) {
            // Once h has run, ripple events go straight to the node; before that they wait in
            // pendingInteractions for h to replay them.
            if (node.isAttached) {
                node.handleInteractionEvent(interaction)
            } else {
                node.pendingInteractions.o(interaction)
            }
        }
        // Start events are appended, and the matching end or cancel events remove the start they
        // reference through a(); any other type returns below with no alpha change.
        if (interaction is pu3) {
            interactions.add(interaction)
        } else if (interaction is qu3) {
            interactions.remove(interaction.a())
        } else if (interaction is f93.a) {
            interactions.add(interaction)
            isFocused = true
        } else if (interaction is f93.b) {
            interactions.remove(interaction.a())
            // Stay focused while another focus interaction is still active.
            if (interactions.none { it is f93.a }) {
                isFocused = false
            }
        } else if (interaction is xk2) {
            interactions.add(interaction)
        } else if (interaction is yk2) {
            interactions.remove(interaction.a())
        } else if (interaction is wk2) {
            interactions.remove(interaction.a())
        } else {
            return
        }
        // Example: hover then focus gives [hover, focus], so the focus alpha is the target; ending
        // focus leaves [hover] and the fill animates back to the hover alpha.
        val newInteraction = interactions.lastOrNull()
        val config = node.configuration
        if (lastInteraction != newInteraction) {
            if (newInteraction != null) {
                val spec = lc7.a(newInteraction)
                // A tint alpha applies only when the matching effect is the Tint variant; any
                // other effect animates the fill to 0.
                val targetAlpha = when (newInteraction) {
                    is pu3 -> (config.hoverEffect() as? IndicationConfig.HoverEffect.Tint)?.alpha() ?: 0f
                    is f93.a -> (config.focusEffect() as? IndicationConfig.FocusEffect.Tint)?.alpha() ?: 0f
                    is xk2 -> (config.dragEffect() as? IndicationConfig.DragEffect.Tint)?.alpha() ?: 0f
                    else -> 0f
                }
                // Each animation is launched as its own coroutine, so emit returns without waiting
                // for it.
                scope.launch {
                    node.fillAlpha.f(targetAlpha, spec)
                }
            } else {
                // With the list empty, lc7.b receives the previous top entry to choose the spec
                // for fading to 0.
                val spec = lc7.b(lastInteraction)
                scope.launch {
                    node.fillAlpha.f(0f, spec)
                }
            }

            lastInteraction = newInteraction
        }

        if (interaction is f93) {
            // Uses the enter spec when focus is gained and the exit spec when it is lost.
            if (config.focusEffect() is IndicationConfig.FocusEffect.Border) {
                val focused = isFocused
                if (wasActive != focused) {
                    val targetAlpha = if (focused) 1f else 0f
                    scope.launch {
                        node.borderAlpha.f(targetAlpha,
                            if (isFocused) {
                                (config.focusEffect() as IndicationConfig.FocusEffect.Border).enterSpec()
                            } else {
                                (config.focusEffect() as IndicationConfig.FocusEffect.Border).exitSpec()
                            },
                        )
                    }
                }
            } else {
                // With no Border focus effect, the border alpha is set to 0 without animation.
                scope.launch {
                    node.borderAlpha.u(0f)
                }
            }
        }
    }
}

internal abstract class BorderNode(
    private val interactionSource: s64,
    private val configProvider: () -> IndicationConfig,
) : zd5.c(), s26, gm2, pg4 {
    /**
     * Set by h from the size through i64.d and reset by H2; it feeds cc7.b for the stroke width
     * and every drawRipple call.
     */
    private var elapsedTime = cc8.b.b()
    /**
     * Caches for the inner and outer focus outlines, created on first border draw and released
     * with their layers in H2.
     */
    private var startCache: OutlineCache? = null
    private var endCache: OutlineCache? = null
    private var lastConfiguration: IndicationConfig? = null
    /**
     * Set only in h and cleared in H2; while false, updateStrokeWidth does nothing and ripple
     * events are queued.
     */
    internal var isAttached = false

    protected val elapsedTimeValue: Long get() = elapsedTime

    internal val pendingInteractions = tj5<ir6>()

    abstract fun drawRipple(interaction: ir6.b, elapsedTime: Long, strokeWidth: Float)
    abstract fun finishRipple(interaction: ir6.b)

    /**
     * Returns the cached configuration and calls configProvider only when none is cached.
     */
    val configuration: IndicationConfig get() = resolveConfiguration(false)

    final override fun B2(): Boolean = false

    /**
     * Forces a reread, so a changed configuration updates the stroke width and calls hm2.a.
     */
    override fun G0() {
        resolveConfiguration(true)
    }

    /**
     * The interaction list is created per call, so each G2 starts collecting with no active
     * interactions.
     */
    override fun G2() {
        val configuration = configuration
        val interactions = ArrayList<q64>()
        w2().launch {
            interactionSource.b().collect(
                InteractionCollector(
                    node = this@BorderNode,
                    interactions = interactions,
                    scope = this,
                ),
            )
        }
    }

    /**
     * Clears the cached configuration so the next read calls configProvider, and drops queued
     * ripple events along with the layers.
     */
    override fun H2() {
        startCache?.releaseLayer()
        startCache = null
        endCache?.releaseLayer()
        endCache = null
        lastConfiguration = null
        isAttached = false
        elapsedTime = cc8.b.b()
        strokeWidth = 0f
        pendingInteractions.v()
    }

    var strokeWidth = 0f
        private set

    fun handleInteractionEvent(interaction: ir6) {
        when(interaction) {
            is ir6.b -> drawRipple(interaction, elapsedTime, strokeWidth)
            is ir6.c -> finishRipple(interaction.a())
            is ir6.a -> finishRipple(interaction.a())
        }
    }

    /**
     * Stores the size value before updating the stroke width, because cc7.b reads elapsedTime when
     * the radius is NaN.
     */
    override fun h(size: Long) {
        isAttached = true
        elapsedTime = i64.d(size)
        val configuration = configuration
        if (updateStrokeWidth(configuration)) {
            hm2.a(this)
        }
        // Replay the interactions that arrived before the node was measured.
        val content = pendingInteractions.a
        // Replays in arrival order over the first b slots of the backing array, then v clears the
        // queue so no event is replayed twice.
        for (i in 0 until pendingInteractions.b) {
            handleInteractionEvent(content[i] as ir6)
        }
        pendingInteractions.v()
    }

    /**
     * Content is drawn first so that ripples, the state layer and the border are painted over it.
     */
    override fun K(contentDrawScope: bv1) {
        contentDrawScope.q2()
        drawRipples(contentDrawScope)
        drawStateLayerAndBorder(contentDrawScope)
    }

    internal val fillAlpha = i00.b(0f)
    internal val borderAlpha = i00.b(0f)

    abstract fun drawRipples(drawScope: km2)

    /**
     * Rereads inside t26.a when asked or when nothing is cached; an unequal result updates the
     * stroke width and calls hm2.a, otherwise the cached value is returned with no side effects.
     */
    fun resolveConfiguration(reread: Boolean): IndicationConfig {
        val configuration = lastConfiguration
        lateinit var resolvedConfiguration: IndicationConfig
        val configurationChanged: Boolean =
            if (reread || configuration == null) {
                t26.a(this) {
                    resolvedConfiguration = configProvider()
                }
                resolvedConfiguration != configuration
            } else {
                resolvedConfiguration = configuration
                false
            }
        lastConfiguration = resolvedConfiguration
        return if (configurationChanged) {
            updateStrokeWidth(resolvedConfiguration)
            hm2.a(this)
            resolvedConfiguration
        } else {
            resolvedConfiguration
        }
    }

    /**
     * Returns true only when the width changed. A NaN radius takes the width from cc7.b; otherwise
     * density.P1 converts the radius.
     */
    private fun updateStrokeWidth(config: IndicationConfig): Boolean {
        if (isAttached) {
            val density = uc2.m(this)
            val width = if (config.radius().isNaN()) {
                cc7.b(density, config.bounded(), elapsedTime)
            } else {
                density.P1(config.radius())
            }
            val equals = strokeWidth == width
            if (!equals) strokeWidth = width
            return !equals
        } else {
            return false
        }
    }

    private fun drawStateLayerAndBorder(drawScope: km2) {
        val alpha = fillAlpha.n()
        if (alpha > 0f) {
            val config = configuration
            val color = config.color().a().e(alpha)
            if (config.bounded()) {
                // Clip to the node bounds while drawing the bounded state layer.
                val width = Float.fromBits((drawScope.a() shr 32).toInt())
                val height = Float.fromBits((drawScope.a() and 0xffffffffL).toInt())
                val clipOp = b51.a.b()
                val drawContext = drawScope.T1()
                val previousSize = drawContext.a()
                // s() and k() bracket the clip, and finally restores the canvas and size even if
                // drawing throws.
                drawContext.e().s()
                try {
                    drawContext.d().b(0f, 0f, width, height, clipOp)
                    drawScope.h0(color, strokeWidth)
                } finally {
                    drawContext.e().k()
                    drawContext.f(previousSize)
                }
            } else {
                drawScope.h0(color, strokeWidth)
            }
        }
        val borderValue = borderAlpha.n()
        if (borderValue > 0f) {
            val focusEffect = configuration.focusEffect()
            if (focusEffect is IndicationConfig.FocusEffect.Border) {
                // One outline is computed and shared by both caches; the width and offset lambdas
                // read borderAlpha again when invoked, so both outlines scale with the current
                // alpha.
                val outline = focusEffect.shape().a(drawScope.a(), drawScope.getLayoutDirection(), drawScope)
                (startCache ?: OutlineCache().also { startCache = it })
                    .drawOutline(drawScope,
                        { sj2(focusEffect.innerWidth() * borderAlpha.n()) },
                        { sj2(focusEffect.innerOffset() * borderAlpha.n()) },
                        rh8(focusEffect.innerColor().a()),
                        outline)
                (endCache ?: OutlineCache().also { endCache = it })
                    .drawOutline(drawScope,
                        { sj2(focusEffect.outerWidth() * borderAlpha.n()) },
                        { sj2(focusEffect.outerOffset() * borderAlpha.n()) },
                        rh8(focusEffect.outerColor().a()),
                        outline)
            }
        }
    }

    /**
     * Holds one layer obtained from uc2.n on first draw; releaseLayer hands it back and nulls it,
     * so the next draw creates a fresh layer.
     */
    private inner class OutlineCache {
        var layer: fn3? = null
        val drawScope = BorderDrawer()

        fun createLayer(): fn3 = uc2.n(this@BorderNode).b()

        fun drawOutline(target: km2, width: () -> sj2, offset: () -> sj2, brush: ct0, outline: g76) {
            drawScope.draw(target, width, offset, brush, { layer ?: createLayer().also { layer = it } }, outline)
        }

        fun releaseLayer() {
            val layer = layer

            if (layer != null) {
                uc2.n(this@BorderNode).a(layer)
                this.layer = null
            }
        }
    }
}
