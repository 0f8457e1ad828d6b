/*
 * Modifier node that draws its content and then a border on top, using the outline the shape
 * produces for the current size and layout direction. BorderPainter does the drawing from the
 * width, the brush and a lambda that lazily obtains a DrawCache from NodeCaches. The cache and
 * lambda are kept across draws and dropped in onReset. Each setter compares with the current value
 * and invalidates only on a real change.
 */
package unnamed;

public final class BorderModifierNode extends UiModifier.NodeState implements DrawModifier, SemanticsModifier {
   public float borderWidth;
   public Brush brush;
   public MeasurePolicy shape;
   public final BorderPainter borderPainter;
   public DrawCache cachedDrawCache;
   public Block cachedLambda;
   public boolean autoInvalidate;
   public boolean invalidated;

   public BorderModifierNode(float borderWidth, Brush brush, MeasurePolicy shape) {
      this.borderWidth = borderWidth;
      this.brush = brush;
      this.shape = shape;
      this.borderPainter = new BorderPainter();
   }

   public BorderModifierNode(float borderWidth, Brush brush, MeasurePolicy shape, DefaultConstructorMarker marker) {
      this(borderWidth, brush, shape);
   }

   @Override
   public boolean shouldAutoInvalidate() {
      return this.autoInvalidate;
   }

   @Override
   public void onReset() {
      DrawCache cache = this.cachedDrawCache;
      if (cache != null) {
         // The cache is returned to NodeCaches and forgotten, so the next draw obtains a new one.
         NodeCaches.of(this).release(cache);
         this.cachedDrawCache = null;
      }

      this.cachedLambda = null;
   }

   @Override
   public void draw(ContentDrawScope scope) {
      // Content is drawn first so the border lands on top of it.
      scope.drawContent();
      MeasureResult outline = this.shape.measure(scope.getSize(), scope.getLayoutDirection(), scope);
      BorderPainter painter = this.borderPainter;
      float width = this.borderWidth;
      Brush currentBrush = this.brush;
      Block lambda = this.cachedLambda;
      if (lambda == null) {
         // The lambda is created once and reused, and it defers getting a cache until the painter
         // actually calls it.
         lambda = () -> getOrCreateCache(this);
         this.cachedLambda = lambda;
      }

      painter.draw(scope, width, currentBrush, lambda, outline);
   }

   public static DrawCache getOrCreateCache(BorderModifierNode node) {
      DrawCache cache = node.cachedDrawCache;
      if (cache == null) {
         cache = NodeCaches.of(node).createDrawCache();
         node.cachedDrawCache = cache;
      }

      return cache;
   }

   public final void setShape(MeasurePolicy value) {
      // The shape also feeds drawOutline, so a new shape invalidates semantics as well as drawing;
      // brush and width changes invalidate drawing only.
      if (!ObjectEquality.areEqual(this.shape, value)) {
         this.shape = value;
         ModifierInvalidator.invalidateDraw(this);
         SemanticsInvalidator.invalidateSemantics(this);
      }

   }

   @Override
   public boolean isInvalidated() {
      return this.invalidated;
   }

   @Override
   public void drawOutline(OutlineScope scope) {
      OutlineDrawing.draw(scope, this.shape);
   }

   public final void setBrush(Brush value) {
      if (!ObjectEquality.areEqual(this.brush, value)) {
         this.brush = value;
         ModifierInvalidator.invalidateDraw(this);
      }

   }

   public final void setBorderWidth(float value) {
      if (!FloatComparisons.areEqual(this.borderWidth, value)) {
         this.borderWidth = value;
         ModifierInvalidator.invalidateDraw(this);
      }

   }
}
