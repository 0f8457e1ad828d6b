/*
 * Binary min-heap of HeapNode elements in an array, ordered through Comparable, with the smallest
 * element at index 0. Each node records its heap and index, so it can be removed from the middle
 * in place. The size sits in a volatile field read through an atomic updater, so size can be read
 * without locking. peekLocked, remove and poll synchronize on the heap, while add, peek and
 * removeAt take no lock themselves.
 */
package unnamed;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public class PriorityHeap {
  public static final AtomicIntegerFieldUpdater SIZE_UPDATER = AtomicIntegerFieldUpdater.newUpdater(
          PriorityHeap.class, "_size$volatile");

  private volatile int _size$volatile;

  public HeapNode[] heap;

  public static final AtomicIntegerFieldUpdater getSizeUpdater() {
    return SIZE_UPDATER;
  }

  /**
   * Allocates 4 slots lazily and doubles once size reaches the length: 4, then 8, then 16.
   */
  public final HeapNode[] ensureCapacity() {
    HeapNode[] _heap = this.heap;
    if (_heap == null) {
      _heap = new HeapNode[4];
      this.heap = _heap;
      return _heap;
    } else if (get_size() >= _heap.length) {
      _heap = Arrays.copyOf(_heap, get_size() << 1);
      this.heap = _heap;
    }
    return _heap;
  }

  private final int get_size() {
    return SIZE_UPDATER.get(this);
  }

  public final void set_size(int size) {
    SIZE_UPDATER.set(this, size);
  }

  public final void siftDown(int index) {
    while (true) {
      // The children of index i sit at 2i+1 and 2i+2; index 2 has children 5 and 6.
      int left = 2 * index + 1;
      if (left >= get_size()) {
        return;
      }

      HeapNode[] _heap = this.heap;

      // Picks the smaller child; the left one when there is no right child or on a tie.
      int right = left + 1;
      if (right < get_size()) {
        HeapNode element1 = _heap[right];

        Comparable rightComparable = (Comparable) element1;
        HeapNode element2 = _heap[left];
        if (rightComparable.compareTo(element2) >= 0) {
          right = left;
        }
      } else {
        right = left;
      }
      HeapNode element1 = _heap[index];

      Comparable current = (Comparable) element1;
      HeapNode element2 = _heap[right];
      // Stops once the element is no greater than its smaller child, so equal keys are not moved.
      if (current.compareTo(element2) <= 0) {
        return;
      }
      this.swap(index, right);
      index = right;
    }
  }

  public final void siftUp(int index) {
    while (true) {
      if (index > 0) {
        HeapNode[] _heap = this.heap;

        // Integer division maps both 5 and 6 back to parent 2.
        int parent = (index - 1) / 2;

        HeapNode element1 = _heap[parent];

        Comparable parentComparable = (Comparable) element1;
        HeapNode element2 = _heap[index];
        if (parentComparable.compareTo(element2) > 0) {
          this.swap(index, parent);
          index = parent;
          continue;
        }
      }
      return;
    }
  }

  public final void swap(int i, int j) {
    HeapNode[] _heap = this.heap;

    HeapNode elementJ = _heap[j];

    HeapNode elementI = _heap[i];

    _heap[i] = elementJ;
    _heap[j] = elementI;
    // Both nodes learn their new slots, so removeAt(node.getIndex()) later finds the right entry.
    elementJ.setIndex(i);
    elementI.setIndex(j);
  }

  public final void add(HeapNode node) {
    node.setHeap(this);
    HeapNode[] a = this.ensureCapacity();
    // The node is placed in the first free slot, then sifted up to its place.
    int i = this.get_size();
    this.set_size(i + 1);
    a[i] = node;
    node.setIndex(i);
    this.siftUp(i);
  }

  public final HeapNode peek() {
    HeapNode[] a = this.heap;
    // Returns null when the heap is empty, because removeAt nulls each slot it vacates, including
    // slot 0.
    return a != null ? a[0] : null;
  }

  public final int size() {
    return this.get_size();
  }

  public final boolean isEmpty() {
    return this.size() == 0;
  }

  public final HeapNode peekLocked() {
    synchronized (this) {
      return this.peek();
    }
  }

  public final boolean remove(HeapNode node) {
    synchronized (this) {
      // A node with no heap was never added or has already been removed, since removeAt clears its
      // heap.
      if (node.getHeap() == null) {
        return false;
      } else {
        this.removeAt(node.getIndex());
        return true;
      }
    }
  }

  public final HeapNode removeAt(int index) {
    HeapNode[] a = this.heap;

    // Shrinking size first makes get_size() the index of the last element. The target swaps into
    // that slot, and the element moved into its place sifts up if it is smaller than its parent,
    // otherwise down. With size 5, removeAt(1) swaps slots 1 and 4 and leaves the removed node in
    // slot 4.
    this.set_size(this.get_size() - 1);
    if (index < this.get_size()) {
      this.swap(index, this.get_size());
      int parent = (index - 1) / 2;
      if (index > 0) {
        HeapNode indexHeapNode = a[index];

        Comparable comparable = (Comparable) indexHeapNode;
        HeapNode parentHeapNode = a[parent];

        if (comparable.compareTo(parentHeapNode) < 0) {
          this.swap(index, parent);
          this.siftUp(parent);
        } else {
          this.siftDown(index);
        }
      } else {
        this.siftDown(index);
      }
    }

    // Detaches the removed node from the old last slot: heap null, index -1, and a null slot.
    HeapNode result = a[this.get_size()];

    result.setHeap(null);
    result.setIndex(-1);
    a[this.get_size()] = null;
    return result;
  }

  public final HeapNode poll() {
    synchronized (this) {
      // Returns the smallest node, or null when empty.
      return this.get_size() > 0 ? this.removeAt(0) : null;
    }
  }
}
