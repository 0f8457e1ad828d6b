/*
 * Implements a group node in a tree of o3a layers. It holds child layers, a transform built from
 * pivot, translation, rotation and scale, and an optional clip path, and it draws its children
 * with both applied. Setters store the value, raise matrixDirty or dirty, then call c(). The flags
 * defer rebuilding the matrix and the clip ub6 to the next draw. Adding a child folds that child's
 * colors into clipColor, which stays a single color only while every child agrees. The child also
 * gets childListener, so later changes to it repeat the folding and are forwarded to
 * invalidateCallback.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class VGroup extends o3a {
   /**
    * Allocated by the first updateMatrix through y65.c and reused after that. Because matrixDirty
    * starts true, the first draw always fills it.
    */
   public float[] matrixArray;
   /**
    * Holds the ub6 that rebuildClipPath fills from clipPath and that a() passes to om2.g. It is
    * null until a non-empty clip path is first rebuilt.
    */
   public ub6 matrixCache;
   public pf3 invalidateCallback;
   public float rotation;
   public float pivotX;
   public float pivotY;
   public float translateX;
   public float translateY;
   public final List children = new ArrayList<>();
   /**
    * Cleared as soon as two folded colors disagree, a brush is not an rh8, or a child group is
    * disabled. No method here sets it back to true.
    */
   public boolean clipEnabled = true;
   public long clipColor = v61.b.f();
   public List clipPath = d5a.d();
   public boolean dirty = true;
   /**
    * When invoked with a child, this refolds that child's colors into this group's clip state and
    * forwards the child to this group's own callback.
    */
   public final pf3 childListener = child -> notifyChildChanged(this, (o3a)child);
   public String name = "";
   public float scaleX = 1.0F;
   public float scaleY = 1.0F;
   public boolean matrixDirty = true;

   public VGroup() {
      super(null);
   }

   public static xu9 notifyChildChanged(VGroup group, o3a layer) {
      group.updateClipFrom(layer);
      pf3 callback = group.b();
      // The callback is null until d() is called, and in that case only the clip state is updated.
      if (callback != null) {
         callback.invoke(layer);
      }

      return xu9.a;
   }

   // Draws the children with this group's transform and clip applied, restoring the state afterwards
   @Override
   public void a(km2 scope) {
      boolean matrixDirty = this.matrixDirty;
      int index = 0;
      // Setters only raise the flags, so several changes between two draws cost a single rebuild
      // here.
      if (matrixDirty) {
         this.updateMatrix();
         this.matrixDirty = false;
      }

      if (this.dirty) {
         this.rebuildClipPath();
         this.dirty = false;
      }

      cm2 drawContext = scope.T1();
      // The value read from a() is written back through f(), and e().s() is paired with e().k() in
      // the finally block. Children drawn here therefore cannot leave the outer context changed,
      // even if one of them throws.
      long previousSize = drawContext.a();
      drawContext.e().s();
      try {
         om2 transform = drawContext.d();
         float[] matrix = this.matrixArray;
         if (matrix != null) {
            transform.a(y65.a(matrix).t());
         }

         ub6 clip = this.matrixCache;
         // The clip applies only when clipPath is non-empty and rebuildClipPath has already
         // produced a ub6.
         if (this.getHasClipPath() && clip != null) {
            om2.g(transform, clip, 0, 2, null);
         }

         List children = this.children;
         int size = children.size();
         // The indexed loop reads the live list, so children are drawn in list order.
         for (; index < size; index++) {
            ((o3a)children.get(index)).a(scope);
         }
      } finally {
         drawContext.e().k();
         drawContext.f(previousSize);
      }
   }

   @Override
   public pf3 b() {
      return this.invalidateCallback;
   }

   @Override
   public void d(pf3 callback) {
      this.invalidateCallback = callback;
   }

   public final int getChildCount() {
      return this.children.size();
   }

   public final long getClipColor() {
      return this.clipColor;
   }

   public final boolean getHasClipPath() {
      return !this.clipPath.isEmpty();
   }

   /**
    * An index below the current count replaces the child at that index instead of shifting the
    * others. Any index at or above the count appends: inserting at 5 into a list of 3 puts the
    * layer at position 3. A negative index makes ArrayList.set throw IndexOutOfBoundsException.
    */
   public final void insertChild(int index, o3a layer) {
      int count = this.getChildCount();
      List children = this.children;
      if (index < count) {
         children.set(index, layer);
      } else {
         children.add(layer);
      }

      // The new child's colors are folded in before it receives childListener, and c() runs last.
      this.updateClipFrom(layer);
      layer.d(this.childListener);
      this.c();
   }

   public final boolean isClipEnabled() {
      return this.clipEnabled;
   }

   public final void disableClip() {
      this.clipEnabled = false;
      // clipColor is reset along with the flag, so a disabled group reports the same color as a
      // freshly built one.
      this.clipColor = v61.b.f();
   }

   public final void updateClipBrush(ct0 brush) {
      // A null brush, or a group that is already disabled, leaves the state unchanged. An rh8
      // brush contributes its color, and any other brush type disables clipping.
      if (this.clipEnabled && brush != null) {
         if (brush instanceof rh8) {
            this.updateClipColor(((rh8)brush).b());
            return;
         }

         this.disableClip();
      }
   }

   // A color of 16L is treated as "no color"; differing colors disable the shared clip color
   public final void updateClipColor(long color) {
      // Example: with clipColor at 16L, a color A is stored. A later B for which d5a.e(A, B) is
      // false calls disableClip.
      if (this.clipEnabled && color != 16L) {
         long current = this.clipColor;
         if (current == 16L) {
            this.clipColor = color;
            return;
         }

         if (!d5a.e(current, color)) {
            this.disableClip();
         }
      }
   }

   public final void updateClipFrom(o3a layer) {
      // A path layer folds in both of its brushes, f() and h(). A nested group passes its single
      // color only while both groups are enabled, and otherwise this group is disabled. Other
      // layer types change nothing.
      if (layer instanceof xb6) {
         xb6 pathLayer = (xb6)layer;
         this.updateClipBrush(pathLayer.f());
         this.updateClipBrush(pathLayer.h());
         return;
      }

      if (layer instanceof VGroup) {
         VGroup group = (VGroup)layer;
         if (group.clipEnabled && this.clipEnabled) {
            this.updateClipColor(group.clipColor);
            return;
         }

         this.disableClip();
      }
   }

   public final void setClipPath(List value) {
      // Only dirty is raised here; the ub6 is rebuilt from the list on the next draw. An empty
      // list makes getHasClipPath false, so any old ub6 is kept but no longer applied.
      this.clipPath = value;
      this.dirty = true;
      this.c();
   }

   public final void setName(String value) {
      // The name only feeds toString, so no dirty flag is raised.
      this.name = value;
      this.c();
   }

   /**
    * Each transform setter stores its value, raises matrixDirty so the next draw rebuilds the
    * matrix, and then calls c().
    */
   public final void setPivotX(float value) {
      this.pivotX = value;
      this.matrixDirty = true;
      this.c();
   }

   public final void setPivotY(float value) {
      this.pivotY = value;
      this.matrixDirty = true;
      this.c();
   }

   public final void setRotation(float value) {
      this.rotation = value;
      this.matrixDirty = true;
      this.c();
   }

   public final void setScaleX(float value) {
      this.scaleX = value;
      this.matrixDirty = true;
      this.c();
   }

   @Override
   public String toString() {
      // The output is the name followed by one tab-prefixed, newline-terminated line per child. No
      // newline separates the name from the first child.
      StringBuilder sb = new StringBuilder("VGroup: ");
      sb.append(this.name);
      List children = this.children;
      int size = children.size();
      for (int i = 0; i < size; i++) {
         o3a layer = (o3a)children.get(i);
         sb.append("\t").append(layer.toString()).append("\n");
      }

      return sb.toString();
   }

   public final void setScaleY(float value) {
      this.scaleY = value;
      this.matrixDirty = true;
      this.c();
   }

   public final void setTranslateX(float value) {
      this.translateX = value;
      this.matrixDirty = true;
      this.c();
   }

   public final void setTranslateY(float value) {
      this.translateY = value;
      this.matrixDirty = true;
      this.c();
   }

   public final void rebuildClipPath() {
      // With an empty clipPath nothing happens. Otherwise one ub6 is reused across rebuilds,
      // created by gv.a() only the first time, and clipPath is handed to ic6.c together with it.
      if (this.getHasClipPath()) {
         ub6 path = this.matrixCache;
         if (path == null) {
            path = gv.a();
            this.matrixCache = path;
         }

         ic6.c(this.clipPath, path);
      }
   }

   // Translate to pivot plus translation, rotate, scale, then translate back from the pivot
   public final void updateMatrix() {
      float[] matrix = this.matrixArray;
      // The first call allocates through y65.c. Later calls reset the existing array with y65.j
      // instead of allocating a new one.
      if (matrix == null) {
         matrix = y65.c((float[])null, 1, (Object)null);
         this.matrixArray = matrix;
      } else {
         y65.j(matrix);
      }

      float translateX = this.translateX;
      float offsetX = this.pivotX + translateX;
      float translateY = this.translateY;
      // Example: pivot (10, 20) with translation (5, 0) makes this first offset (15, 20), and the
      // final one is (-10, -20). Rotation and scale are applied between the two.
      y65.s(matrix, offsetX, this.pivotY + translateY, 0.0F, 4, (Object)null);
      y65.n(matrix, this.rotation);
      y65.o(matrix, this.scaleX, this.scaleY, 1.0F);
      y65.s(matrix, -this.pivotX, -this.pivotY, 0.0F, 4, (Object)null);
   }
}
