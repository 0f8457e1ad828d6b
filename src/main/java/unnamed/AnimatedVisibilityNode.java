/*
 * Draws its content and then a rectangle over it, whose color follows a deferred animation on the
 * node's transition. In draw, the lambda passed to createDeferredAnimation calls transitionSpecFor
 * to pick the animation spec for the current segment. The anonymous Callback maps each
 * EnterExitState to a packed target value read from the enter or exit holder's
 * TransitionAnimation. The enter, exit, animation and companion fields are read on every draw, so
 * values passed to the setters take effect at the next draw.
 */
package unnamed;

public final class AnimatedVisibilityNode extends Modifier2.Node implements DrawModifier {
    
    public Transition transition;
    
    
    /**
     * Passed to createDeferredAnimation in draw as the transition that the overlay animation
     * follows.
     */
    public Transition.Companion companion;
    
    
    /**
     * Its holder's animation gives the PreEnter and Visible targets and the spec for PreEnter to
     * Visible. It is also checked first when placing the rectangle.
     */
    public Size2 enter;
    
    
    /**
     * Its holder's animation gives the PostExit target, the Visible fallback and the spec for
     * Visible to PostExit.
     */
    public ExitSpec exit;
    
    
    /**
     * Supplies the type converter for the deferred animation and turns its packed result into the
     * color that is drawn.
     */
    public MultiAxisAnimatable animation;
    
    public AnimatedVisibilityNode(Transition transition, Transition.Companion companion, Size2 enter, ExitSpec exit, MultiAxisAnimatable animation) {
        this.transition = transition;
        this.companion = companion;
        this.enter = enter;
        this.exit = exit;
        this.animation = animation;
    }
    
    public final Size2 getEnter() {
        return this.enter;
    }
    
    public final ExitSpec getExit() {
        return this.exit;
    }
    
    public final void setEnter(Size2 enter) {
        this.enter = enter;
    }
    
    public final void setExit(ExitSpec exit) {
        this.exit = exit;
    }
    
    public final void setAnimation(MultiAxisAnimatable animation) {
        this.animation = animation;
    }
    
    public final void setTransition(Transition transition) {
        this.transition = transition;
    }
    
    public final void setCompanion(Transition.Companion companion) {
        this.companion = companion;
    }
    
    @Override
    public void draw(final DrawScope drawScope) {
        // Content is drawn first so that the rectangle drawn below lands on top of it.
        drawScope.drawContent();
        final Transition.Companion transition = this.companion;
        final State deferredAnimation = Transition.Companion.createDeferredAnimation(transition, segment -> transitionSpecFor(this, (Segment) segment), this.animation.getTypeConverter(), null, new Callback(){
            
            public final long targetFor(final EnterExitState enterExitState) {
                switch (enterExitState) {
                    // Any state other than the three cases below goes to Unreachable.fail.
                    default: {
                        Unreachable.fail();
                        return 0L;
                    }
                    // Prefers the enter animation's visible value, then the exit animation's
                    // pre-enter value, then UNSPECIFIED.
                    case Visible: {
                        final TransitionAnimation animation = AnimatedVisibilityNode.this.getEnter().getHolder().getAnimation();
                        if (animation != null) {
                            return animation.getVisibleSize();
                        }
                        final TransitionAnimation animation2 = AnimatedVisibilityNode.this.getExit().getHolder().getAnimation();
                        if (animation2 != null) {
                            return animation2.getPreEnterSize();
                        }
                        return ColorValue.UNSPECIFIED.getValue();
                    }
                    case PostExit: {
                        final TransitionAnimation animation3 = AnimatedVisibilityNode.this.getExit().getHolder().getAnimation();
                        if (animation3 != null) {
                            return animation3.getVisibleSize();
                        }
                        return ColorValue.UNSPECIFIED.getValue();
                    }
                    case PreEnter: {
                        final TransitionAnimation animation4 = AnimatedVisibilityNode.this.getEnter().getHolder().getAnimation();
                        if (animation4 != null) {
                            return animation4.getPreEnterSize();
                        }
                        return ColorValue.UNSPECIFIED.getValue();
                    }
                }
            }
            
            @Override
            public final Object invoke(final Object o) {
                // Wraps the packed long from targetFor as a ColorValue; draw unpacks it again once
                // the animation has run.
                return ColorValue.toColor(this.targetFor((EnterExitState)o));
            }
        }, 4, null);
        final long animatedValue = this.animation.toAnimationValue(((ColorValue)deferredAnimation.getValue()).getPackedValue());
        // A fully transparent result draws nothing more, so only the content stays visible.
        if (ColorValue.getAlpha(animatedValue) == 0.0f) {
            return;
        }
        TransitionAnimation transitionAnimation;
        // The enter animation is preferred, and the exit animation is used only when the enter
        // holder has none.
        if ((transitionAnimation = this.enter.getHolder().getAnimation()) == null) {
            transitionAnimation = this.exit.getHolder().getAnimation();
        }
        // While that animation is active, the rectangle is placed at the coordinator's packed
        // position with the sign bit of each half flipped, and is sized to the parent's size.
        if (transitionAnimation != null && transitionAnimation.isActive()) {
            final LayoutCoordinates requireCoordinator = NodeUtils.requireCoordinator(this);
            final LayoutCoordinates parentLayoutCoordinates = requireCoordinator.getParentLayoutCoordinates();
            long surroundingSize;
            if (parentLayoutCoordinates != null) {
                final long parentSize = parentLayoutCoordinates.getSize();
                // Turns the packed integer width and height into packed float bits.
                surroundingSize = SizeUtils.of((long) Float.floatToRawIntBits((int) (parentSize >> 32)) << 32
                        | Float.floatToRawIntBits((int) (parentSize & 0xffffffffL)) & 0xffffffffL);
            }
            else {
                // With no parent coordinates, the size passed is zero.
                surroundingSize = SizeUtils.ZERO.getPackedValue();
            }
            DrawUtils.drawRect(drawScope, animatedValue, OffsetValues.of(LayoutCoordinatesKt.getPackedPosition(requireCoordinator) ^ 0x8000000080000000L), surroundingSize, 0.0f, null, null, 0, 120, null);
            return;
        }
        // Otherwise the rectangle gets 0L for offset and size, with default-argument mask 126
        // instead of 120.
        DrawUtils.drawRect(drawScope, animatedValue, 0L, 0L, 0.0f, null, null, 0, 126, null);
    }
    
    /**
     * Returns a holder's spec only for the matching direction: PreEnter to Visible uses enter's
     * spec, and Visible to PostExit uses exit's. A missing animation or spec, or any other segment
     * such as PostExit to Visible, gives AnimationSpecs.defaultSpec().
     */
    public static final FiniteAnimationSpec transitionSpecFor(final AnimatedVisibilityNode animatedVisibilityNode, final Segment segment) {
        if (segment.isTransitioningTo((Object) EnterExitState.PreEnter, (Object)EnterExitState.Visible)) {
            final TransitionAnimation animation = animatedVisibilityNode.enter.getHolder().getAnimation();
            if (animation != null) {
                final FiniteAnimationSpec spec = animation.getSpec();
                if (spec != null) {
                    return spec;
                }
            }
            return (FiniteAnimationSpec)AnimationSpecs.defaultSpec();
        }
        if (segment.isTransitioningTo((Object) EnterExitState.Visible, (Object)EnterExitState.PostExit)) {
            final TransitionAnimation animation2 = animatedVisibilityNode.exit.getHolder().getAnimation();
            if (animation2 != null) {
                final FiniteAnimationSpec spec2 = animation2.getSpec();
                if (spec2 != null) {
                    return spec2;
                }
            }
            return (FiniteAnimationSpec)AnimationSpecs.defaultSpec();
        }
        return (FiniteAnimationSpec)AnimationSpecs.defaultSpec();
    }
}
