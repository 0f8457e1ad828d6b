/*
 * Contract for a drawable layer that an owner configures (paint, position, matrices, clip, layout
 * source), records and draws onto a LayerCanvas, hit-tests with points, and finally resets or
 * destroys.
 */
package unnamed;

public interface RenderLayer {

    void setLayoutSource(LayoutSource sourceProvider, boolean gravity);

    long record(long gravity, boolean optimizeCache);

    void setPaint(LayerPaint paint);

    void setPosition(long rotation);

    void drawLayer(LayerCanvas canvas, ParentLayer parentZ);

    void destroy();

    boolean isInside(long pivotY);

    float[] getUnderlyingMatrix_sQKQjiQ();

    void drawContent(FlowBlock gravities, Block pivotX);

    void setInverseMatrix(float[] positionZ);

    void updateClip(long pivotY);

    void reset();

    void invalidate();

    void setMatrix(float[] tag);
}
