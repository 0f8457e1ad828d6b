/*
 * Gives a lazy view of a w18 source in which each element passes through the pf3 transform only as
 * it is read, so nothing is precomputed or stored. Every iterator() call opens a fresh source
 * iterator, so the transform runs again on each pass.
 */
package unnamed;

import java.util.Iterator;

public final class MappedIterable implements w18 {
   public final w18 source;
   public final pf3 transform;

   public MappedIterable(w18 source, pf3 transform) {
      this.source = source;
      this.transform = transform;
   }

   /**
    * These static accessors let the inner iterator reach the enclosing instance's fields.
    */
   public static final w18 sourceOf(MappedIterable iterable) {
      return iterable.source;
   }

   public static final pf3 transformOf(MappedIterable iterable) {
      return iterable.transform;
   }

   @Override
   public Iterator iterator() {
      final class MappedIterator implements Iterator, ld4 {
         public final Iterator sourceIterator = MappedIterable.sourceOf(MappedIterable.this).iterator();

         @Override
         public boolean hasNext() {
            return this.sourceIterator.hasNext();
         }

         @Override
         public Object next() {
            // The transform runs once per next() call. Whatever the source iterator does when it
            // is exhausted happens before the transform is invoked.
            return MappedIterable.transformOf(MappedIterable.this).invoke(this.sourceIterator.next());
         }

         @Override
         public void remove() {
            // The view is read-only, so removal always throws, even if the source supports it.
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
         }
      }
      return new MappedIterator();
   }
}
