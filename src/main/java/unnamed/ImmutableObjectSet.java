/*
 * Immutable set that stores its elements twice: in an array whose first size slots serve
 * iteration, copying and list views, and in an open-addressed hash table that contains searches.
 * The hash code is stored rather than computed, and iteration is handed to delegate().
 */
package unnamed;

import java.util.Iterator;

public final class ImmutableObjectSet extends ImmutableSet {
  public static final Object[] EMPTY_ARRAY = new Object[0];

  public static final ImmutableObjectSet EMPTY =
      new ImmutableObjectSet(EMPTY_ARRAY, 0, EMPTY_ARRAY, 0, 0);

  public final transient Object[] elements;

  /**
   * Slots are found as smeared hash & mask, so mask must stay below table.length. The table must
   * also keep at least one null slot, or contains never ends for an absent target.
   */
  public final transient Object[] table;

  public final transient int mask;

  public final transient int hashCode;
  public final transient int size;

  public ImmutableObjectSet(
      Object[] elements, int hashCode, Object[] table, int mask, int size) {
    this.elements = elements;
    this.hashCode = hashCode;
    this.table = table;
    this.mask = mask;
    this.size = size;
  }

  @Override
  public int size() {
    return size;
  }

  @Override
  public boolean contains(Object target) {
    Object[] table = this.table;
    if (target == null || table.length == 0) {
      return false;
    }
    // Open addressing: probe successive slots until an empty one is found.
    for (int i = Hashing.smearedHash(target); true; i++) {
      i &= mask;
      Object candidate = table[i]; 
      if (candidate == null) {
        return false;
      } else if (candidate.equals(target)) {
        return true;
      }
    }
  }

  @Override
  public int copyIntoArray(Object[] dst, int offset) {
    // Copies the first size elements; e.g. size 4 at offset 3 fills slots 3 to 6 and returns 7.
    System.arraycopy(elements, 0, dst, offset, size);
    return offset + size;
  }

  @Override
  public Object[] internalArray() {
    return elements;
  }

  @Override
  public int internalArrayStart() {
    return 0;
  }

  @Override
  public int internalArrayEnd() {
    // elements may be longer than size, so only slots before size count as members.
    return size;
  }

  @Override
  public int hashCode() {
    return hashCode;
  }

  @Override
  public boolean isHashCodeFast() {
    return true;
  }

  @Override
  public Iterator iterator() {
    return unmodifiableIterator();
  }

  @Override
  public UnmodifiableIterator unmodifiableIterator() {
    return delegate().unmodifiableIterator();
  }

  @Override
  public ImmutableList asList() {
    return ImmutableList.asImmutableList(elements, size);
  }

  @Override
  public boolean isPartialView() {
    return false;
  }
}
