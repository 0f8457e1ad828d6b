/*
 * Holds a border's start size, end alignment, width and shape, with the width kept in an
 * animatable float state seeded from the given value.
 */
package unnamed;

public final class BorderSpec {
    public final Size2 getStart() {
        return this.start;
    }

    public final Alignment getEnd() {
        return this.end;
    }

    public final float getWidth() {
        return this.width.getFloatValue();
    }

    public final Shape2 getShape() {
        return this.shape;
    }

    public BorderSpec(Size2 start, Alignment end, float width, Shape2 shape, int _flags, v92 marker) {
        // A set 4 bit in _flags forces the width to 0, and a set 8 bit replaces the shape with the
        // default from Shapes. marker is unused. Example: _flags 12 gives width 0 and the default
        // shape.
        this(start, end, (_flags & 4) != 0 ? 0.0F : width, (_flags & 8) != 0 ? Shapes.INSTANCE.getDefault() : shape);
    }

    public BorderSpec(Size2 start, Alignment end, float width, Shape2 shape) {
        this.start = start;
        this.end = end;
        this.width = FloatState.of(width);
        this.shape = shape;
    }

    public final Size2 start;

    public final Alignment end;

    public final AnimatedFloat width;

    public Shape2 shape;
}
