/*
 * Adapts the DrawTarget drawing interface onto an android.graphics.Canvas. Each call forwards to
 * the wrapped canvas, with paints converted by PaintConverter, images by BitmapConverter and clip
 * modes by toClipOp. Points arrive packed in a long and are unpacked either as two float bit
 * patterns or, for drawImageRect, as two ints. The canvas can be swapped with setCanvas, and the
 * two Rect fields are scratch objects reused by every drawImageRect call. Paths work only when
 * they are AndroidPath instances; other kinds are logged and ignored.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Region;

public final class AndroidCanvas implements DrawTarget {
   public Canvas canvas;
   public Rect srcRect;
   public Rect dstRect;

   public AndroidCanvas() {
      this.canvas = Canvases.create();
   }

   public final Canvas getCanvas() {
      return this.canvas;
   }

   public final void setCanvas(Canvas canvas) {
      this.canvas = canvas;
   }

   @Override
   public void clipRect(float left, float top, float right, float bottom, int clipOp) {
      this.canvas.clipRect(left, top, right, bottom, this.toClipOp(clipOp));
   }

   @Override
   public void translate(float dx, float dy) {
      this.canvas.translate(dx, dy);
   }

   @Override
   public void clipPath(ComposePath path, int clipOp) {
      Canvas target = this.canvas;
      // Only an AndroidPath can supply a platform path; for any other implementation the clip is
      // skipped with a log entry, so later drawing is not clipped by it.
      if (path instanceof AndroidPath) {
         target.clipPath(((AndroidPath)path).asAndroidPath(), this.toClipOp(clipOp));
         return;
      }

      ErrorLog.log("Unable to obtain android.graphics.Path");
   }

   @Override
   public void scale(float sx, float sy) {
      this.canvas.scale(sx, sy);
   }

   // Offsets and sizes are packed as two 32-bit ints: the high half is x/width, the low half y/height.
   @Override
   public void drawImageRect(ImageBitmap image, long srcOffset, long srcSize, long dstOffset, long dstSize, DrawPaint paint) {
      // Both scratch rects are created together on first use, so testing srcRect alone is enough;
      // later calls overwrite them instead of allocating.
      if (this.srcRect == null) {
         this.srcRect = new Rect();
         this.dstRect = new Rect();
      }

      Canvas target = this.canvas;
      Bitmap bitmap = BitmapConverter.toBitmap(image);
      Rect src = this.srcRect;
      src.left = IntOffsets.unpackX(srcOffset);
      src.top = IntOffsets.unpackY(srcOffset);
      // Right and bottom are offset plus size: an offset of (10, 20) with a size of (30, 40) gives
      // left 10, top 20, right 40, bottom 60.
      src.right = IntOffsets.unpackX(srcOffset) + (int)(srcSize >> 32);
      src.bottom = IntOffsets.unpackY(srcOffset) + (int)(srcSize & 4294967295L);
      Rect dst = this.dstRect;
      dst.left = IntOffsets.unpackX(dstOffset);
      dst.top = IntOffsets.unpackY(dstOffset);
      dst.right = IntOffsets.unpackX(dstOffset) + (int)(dstSize >> 32);
      dst.bottom = IntOffsets.unpackY(dstOffset) + (int)(dstSize & 4294967295L);
      target.drawBitmap(bitmap, src, dst, PaintConverter.toAndroidPaint(paint));
   }

   @Override
   public void drawArc(float left, float top, float right, float bottom, float startAngle, float sweepAngle, boolean useCenter, DrawPaint paint) {
      this.canvas.drawArc(left, top, right, bottom, startAngle, sweepAngle, useCenter, PaintConverter.toAndroidPaint(paint));
   }

   @Override
   public void restore() {
      this.canvas.restore();
   }

   // The offset packs the x coordinate's float bits in the high 32 bits and y in the low 32 bits.
   @Override
   public void drawImageAt(ImageBitmap image, long topLeft, DrawPaint paint) {
      this.canvas.drawBitmap(BitmapConverter.toBitmap(image), Float.intBitsToFloat((int)(topLeft >> 32)), Float.intBitsToFloat((int)(topLeft & 4294967295L)), PaintConverter.toAndroidPaint(paint));
   }

   @Override
   public void enableZ() {
      CanvasZ.INSTANCE.setZ(this.canvas, true);
   }

   @Override
   public void drawLine(long start, long end, DrawPaint paint) {
      // Both endpoints use the same packing as drawImageAt, with the x float bits in the high half
      // and y in the low half.
      this.canvas.drawLine(Float.intBitsToFloat((int)(start >> 32)), Float.intBitsToFloat((int)(start & 4294967295L)), Float.intBitsToFloat((int)(end >> 32)), Float.intBitsToFloat((int)(end & 4294967295L)), PaintConverter.toAndroidPaint(paint));
   }

   @Override
   public void drawRoundRect(float left, float top, float right, float bottom, float radiusX, float radiusY, DrawPaint paint) {
      this.canvas.drawRoundRect(left, top, right, bottom, radiusX, radiusY, PaintConverter.toAndroidPaint(paint));
   }

   @Override
   public void drawPath(ComposePath path, DrawPaint paint) {
      Canvas target = this.canvas;
      // As in clipPath, a path that is not an AndroidPath is logged below and nothing is drawn.
      if (path instanceof AndroidPath) {
         target.drawPath(((AndroidPath)path).asAndroidPath(), PaintConverter.toAndroidPaint(paint));
         return;
      }

      ErrorLog.log("Unable to obtain android.graphics.Path");
   }

   @Override
   public void rotate(float degrees) {
      this.canvas.rotate(degrees);
   }

   @Override
   public void save() {
      this.canvas.save();
   }

   @Override
   public void disableZ() {
      CanvasZ.INSTANCE.setZ(this.canvas, false);
   }

   @Override
   public void transform(float[] matrix) {
      // An identity matrix would leave the canvas unchanged, so it is skipped without allocating a
      // Matrix.
      if (!FloatArrays.isIdentity(matrix)) {
         Matrix androidMatrix = new Matrix();
         MatrixConverter.setValues(androidMatrix, matrix);
         this.canvas.concat(androidMatrix);
      }

   }

   @Override
   public void saveLayer(Rect2 bounds, DrawPaint paint) {
      // 31 is the value of Canvas.ALL_SAVE_FLAG, so the layer saves the full canvas state; like
      // save, it is undone by a later restore call.
      this.canvas.saveLayer(bounds.getLeft(), bounds.getTop(), bounds.getRight(), bounds.getBottom(), PaintConverter.toAndroidPaint(paint), 31);
   }

   @Override
   public void drawCircle(long center, float radius, DrawPaint paint) {
      this.canvas.drawCircle(Float.intBitsToFloat((int)(center >> 32)), Float.intBitsToFloat((int)(center & 4294967295L)), radius, PaintConverter.toAndroidPaint(paint));
   }

   @Override
   public void drawRect(float left, float top, float right, float bottom, DrawPaint paint) {
      this.canvas.drawRect(left, top, right, bottom, PaintConverter.toAndroidPaint(paint));
   }

   public final Region.Op toClipOp(int clipOp) {
      Region.Op op;
      // Only the difference op maps to DIFFERENCE; every other value, including unrecognised ones,
      // falls back to INTERSECT.
      if (ClipOps.matches(clipOp, ClipOps.Companion.getDifference())) {
         op = Region.Op.DIFFERENCE;
      } else {
         op = Region.Op.INTERSECT;
      }

      return op;
   }
}
