/*
 * Turns text changes into undo entries. tryMerge joins two edits when they are close in j() and
 * touch each other. emitDiffEdits turns a set of changed ranges between two texts into one edit
 * and passes it to undoManager.h.
 */
package unnamed;

public abstract class EditMerger {
   /**
    * True when g84.c matches f() against either "\n" or "\r\n".
    */
   public static final boolean isNewlineOnly(ed9 operation) {
      if (!g84.c(operation.f(), "\n") && !g84.c(operation.f(), "\r\n")) {
         return false;
      } else {
         return true;
      }
   }

   // Merges two consecutive edits into one, or returns null when they cannot be merged
   public static final ed9 tryMerge(ed9 previous, ed9 next) {

      // Both edits must pass b(), and next must not come before previous by j().
      if (previous.b() && next.b() && next.j() >= previous.j()) {
         // The j() gap must be under nu9.a(), and a lone newline never merges with anything.
         if (next.j() - previous.j() < nu9.a() && !isNewlineOnly(previous) && !isNewlineOnly(next)) {
            if (previous.i() != next.i()) {
               return null;
            } else {
               d09 editType = previous.i();
               // An insert merges when next starts right where previous ended. For example, "ab"
               // at 5 followed by "c" at 7 gives "abc" at 5.
               if (editType == d09.Insert && previous.d() + previous.f().length() == next.d()) {
                  return new ed9(previous.d(), "", previous.f() + next.f(), previous.g(), next.e(), previous.j(), false, 64, null);
               } else if (previous.i() == d09.Delete && previous.c() == next.c() && (previous.c() == wz8.Start || previous.c() == wz8.End)) {
                  // This is the backspace case. Next at 3 removing "xy" ends at 5, which is
                  // previous's start, so the merge sits at 3 with "xy" placed before previous's
                  // text.
                  if (previous.d() == next.d() + next.h().length()) {
                     return new ed9(next.d(), next.h() + previous.h(), "", previous.g(), next.e(), previous.j(), false, 64, null);
                  } else {
                     // This is the forward-delete case: both deletes sit at the same offset, so
                     // their texts join in order.
                     return previous.d() == next.d() ? new ed9(previous.d(), previous.h() + next.h(), "", previous.g(), next.e(), previous.j(), false, 64, null) : null;
                  }
               } else {
                  return null;
               }
            }
         } else {
            return null;
         }
      } else {
         return null;
      }
   }

   public static final void emitDiffEdits(cd9 undoManager, h09 oldText, h09 newText, f09.a ranges, boolean newIsDirty) {

      // More than one changed range becomes a single whole-text replacement.
      if (ranges.b() > 1) {
         undoManager.h(new ed9(0, oldText.toString(), newText.toString(), oldText.h(), newText.h(), 0L, false, 32, null));
      } else if (ranges.b() == 1) {
         long oldRange = ranges.a(0);
         long newRange = ranges.c(0);
         long oldClamped = yb9.c(oldRange, 0, oldText.length());
         long newClamped = yb9.c(newRange, 0, newText.length());

         // An edit is emitted only when clamping changed neither range and both start at the same
         // offset. Otherwise the code falls back to replacing the whole text.
         if (xb9.g(oldRange, oldClamped) && xb9.g(newRange, newClamped) && xb9.l(oldClamped) == xb9.l(newClamped)) {
            if (!xb9.h(oldClamped) || !xb9.h(newClamped)) {
               undoManager.h(new ed9(xb9.l(oldClamped), yb9.e(oldText, oldClamped), yb9.e(newText, newClamped), oldText.h(), newText.h(), 0L, newIsDirty, 32, null));
            }
         } else {
            undoManager.h(new ed9(0, oldText.toString(), newText.toString(), oldText.h(), newText.h(), 0L, false, 32, null));
         }
      }
   }
}
