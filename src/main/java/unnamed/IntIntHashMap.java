/*
 * Maps int keys to int values in parallel keys and values arrays, with one control byte per slot
 * in metadata so that a probe can test eight slots per long. findOrInsert handles both lookup and
 * insertion by probing group by group from the key's hash. On a miss it claims the first empty or
 * deleted slot, first calling growIfNeeded when growthLeft is used up; growIfNeeded either
 * rehashes in place or resizes. Each control write also updates the copy of the leading bytes kept
 * after the sentinel, so eight-byte loads near the end wrap around.
 */
package unnamed;

// Open-addressing int-to-int map. Each slot has a control byte in metadata:
// 0x80 empty, 0xFE deleted, 0xFF end sentinel, otherwise the low 7 hash bits.
public final class IntIntHashMap extends IntIntMap {

   /**
    * Counts the empty slots that can still be claimed before growIfNeeded must run; taking a
    * deleted slot leaves it unchanged, and removal never raises it.
    */
   public int growthLeft;

   /**
    * Negative values go to Errors.throwIllegalArgument; other values pass through
    * ScatterUtils.unloadedCapacity before initCapacity sizes the table.
    */
   public IntIntHashMap(int initialCapacity) {
      super(null);
      boolean valid;
      if (initialCapacity >= 0) {
         valid = true;
      } else {
         valid = false;
      }

      if (!valid) {
         Errors.throwIllegalArgument("Capacity must be a positive value.");
      }

      this.initCapacity(ScatterUtils.unloadedCapacity(initialCapacity));
   }

   // Bit 0 of mask selects the default capacity of 6.
   public IntIntHashMap(int initialCapacity, int mask, DefaultConstructorMarker marker) {
      this((mask & 1) != 0 ? 6 : initialCapacity);
   }

   public final void allocateControl(int cap) {
      long[] meta;
      if (cap == 0) {
         meta = ScatterUtils.EMPTY_GROUP;
      } else {
         // Allocates words for cap slots plus the sentinel plus the cloned bytes, rounded up: cap
         // 7 gives (22 & ~7) >> 3 = 2 words.
         meta = new long[(cap + 15 & ~7) >> 3];
         ArrayFillHelper.fill(meta, -9187201950435737472L, 0, 0, 6, null);
      }

      this.metadata = meta;
      int index = cap >> 3;
      long mask = 255L << ((cap & 7) << 3);
      meta[index] = meta[index] & ~mask | mask;
      this.updateGrowthLeft();
   }

   public final void clear() {
      this.size = 0;
      long[] meta = this.metadata;
      // Keys and values are not zeroed, because empty control bytes already hide them; the refill
      // does wipe the sentinel, which is restored next.
      if (meta != ScatterUtils.EMPTY_GROUP) {
         ArrayFillHelper.fill(meta, -9187201950435737472L, 0, 0, 6, null);
         long[] current = this.metadata;
         int cap = this.capacity;
         int index = cap >> 3;
         current[index] = current[index] & ~(255L << ((cap & 7) << 3)) | 255L << ((cap & 7) << 3);
      }

      this.updateGrowthLeft();
   }

   public final void rehashInPlace() {
      long[] meta = this.metadata;
      int cap = this.capacity;
      int[] keys = this.keys;
      int[] values = this.values;
      int groupCount = cap + 7 >> 3;
      // Full slots become deleted markers and deleted slots become empty
      for (int group = 0; group < groupCount; group++) {
         long full = meta[group] & 0x8080808080808080L;
         // Per byte, a set top bit yields 0x7F + 1 = 0x80 and a clear top bit yields 0xFF & 0xFE =
         // 0xFE, so the old sentinel also becomes empty.
         meta[group] = ~full + (full >>> 7) & 0xfefefefefefefefeL;
      }
      int last = ArrayIndexHelper.lastIndex(meta);
      int beforeLast = last - 1;
      // Restores the sentinel as the top byte of the second-to-last word, which is byte cap when
      // cap + 1 is a multiple of 8, then copies word 0 into the clone word again.
      meta[beforeLast] = meta[beforeLast] & 0xffffffffffffffL | 0xff00000000000000L;
      meta[last] = meta[0];
      int index = 0;
      while (index != cap) {
         int groupIndex = index >> 3;
         long word = meta[groupIndex];
         int shift = (index & 7) << 3;
         long control = word >> shift & 0xffL;
         if (control != 128L && control == 254L) {
            int hash = Integer.hashCode(keys[index]) * -862048943;
            int mixed = hash ^ hash << 16;
            int hash1 = mixed >>> 7;
            int target = this.findFirstEmpty(hash1);
            int probeStart = hash1 & cap;
            // If the first free slot falls in the same probe group as index, counted from the
            // probe start, moving the entry gains nothing, so it stays and is marked full again.
            if ((target - probeStart & cap) / 8 == (index - probeStart & cap) / 8) {
               meta[groupIndex] = meta[groupIndex] & ~(255L << shift) | (long) (mixed & 0x7f) << shift;
               meta[ArrayIndexHelper.lastIndex(meta)] = meta[0] & 0xffffffffffffffL | 0x8000000000000000L;
               index++;
               continue;
            }
            int targetGroup = target >> 3;
            long targetWord = meta[targetGroup];
            int targetShift = (target & 7) << 3;
            // An empty target simply takes the entry. A deleted target still holds an entry
            // waiting to be rehashed, so the two entries are swapped and index steps back to
            // handle the swapped-in entry.
            if ((targetWord >> targetShift & 0xffL) == 128L) {
               meta[targetGroup] = targetWord & ~(255L << targetShift) | (long) (mixed & 0x7f) << targetShift;
               meta[groupIndex] = meta[groupIndex] & ~(255L << shift) | 128L << shift;
               keys[target] = keys[index];
               keys[index] = 0;
               values[target] = values[index];
               values[index] = 0;
            } else {
               meta[targetGroup] = targetWord & ~(255L << targetShift) | (long) (mixed & 0x7f) << targetShift;
               int swappedKey = keys[target];
               keys[target] = keys[index];
               keys[index] = swappedKey;
               int swappedValue = values[target];
               values[target] = values[index];
               values[index] = swappedValue;
               index--;
            }
            meta[ArrayIndexHelper.lastIndex(meta)] = meta[0] & 0xffffffffffffffL | 0x8000000000000000L;
            index++;
            continue;
         }
         index++;
      }
      this.updateGrowthLeft();
   }

   public final int findFirstEmpty(int hash1) {
      int cap = this.capacity;
      int probeOffset = hash1 & cap;
      int probeIndex = 0;

      while(true) {
         long[] meta = this.metadata;
         int groupIndex = probeOffset >> 3;
         int shift = (probeOffset & 7) << 3;
         // Reads eight bytes starting at probeOffset across two words; the trailing mask is zero
         // when shift is 0, because Java treats a shift by 64 as no shift at all.
         long group = meta[groupIndex] >>> shift | meta[groupIndex + 1] << 64 - shift & -(long) shift >> 63;
         // Flags bytes whose top bit is set and whose lowest bit is clear, which matches 0x80 and
         // 0xFE but not the 0xFF sentinel.
         long emptyMask = group & ~group << 7 & 0x8080808080808080L;
         if (emptyMask != 0L) {
            return probeOffset + (Long.numberOfTrailingZeros(emptyMask) >> 3) & cap;
         }

         probeIndex += 8;
         probeOffset = probeOffset + probeIndex & cap;
      }
   }

   public final int findOrInsert(int key) {
      int hash = Integer.hashCode(key) * -862048943;
      int mixed = hash ^ hash << 16;
      int hash1 = mixed >>> 7;
      int hash2 = mixed & 0x7f;
      int cap = this.capacity;
      int probeOffset = hash1 & cap;
      int probeIndex = 0;

      while(true) {
         long[] meta = this.metadata;
         int groupIndex = probeOffset >> 3;
         int shift = (probeOffset & 7) << 3;
         long group = meta[groupIndex] >>> shift | meta[groupIndex + 1] << 64 - shift & -(long) shift >> 63;
         long h2 = hash2;
         long matches = group ^ h2 * 72340172838076673L;

         // The XOR zeroes bytes equal to hash2, and the zero-byte test flags them; that test can
         // give false positives, so the key is still compared.
         for (long match = matches - 72340172838076673L & ~matches & 0x8080808080808080L; match != 0L; match &= match - 1L) {
            int index = (Long.numberOfTrailingZeros(match) >> 3) + probeOffset & cap;
            if (this.keys[index] == key) {
               return index;
            }
         }

         // An empty byte (top bit set, bit 1 clear, which excludes 0xFE and 0xFF) ends the search,
         // because the key cannot lie beyond it.
         if ((group & ~group << 6 & 0x8080808080808080L) != 0L) {
            int slot = this.findFirstEmpty(hash1);
            if (this.growthLeft == 0 && (this.metadata[slot >> 3] >> ((slot & 7) << 3) & 0xffL) != 254L) {
               this.growIfNeeded();
               slot = this.findFirstEmpty(hash1);
            }

            this.size++;
            int left = this.growthLeft;
            long[] current = this.metadata;
            int slotGroup = slot >> 3;
            long word = current[slotGroup];
            int slotShift = (slot & 7) << 3;
            this.growthLeft = left - ((word >> slotShift & 0xffL) == 128L ? 1 : 0);
            int currentCapacity = this.capacity;
            // Also writes the word to the clone position; with cap 7, slot 2 gives ((2 - 7) & 7) +
            // 7 = 10, which is word 1, and word 1 receives word 0. Slots from 7 up map to their
            // own word.
            current[(slot - 7 & currentCapacity) + (currentCapacity & 7) >> 3] = current[slotGroup] = word & ~(255L << slotShift) | h2 << slotShift;
            return ~slot;
         }

         probeIndex += 8;
         probeOffset = probeOffset + probeIndex & cap;
      }
   }

   public final void growIfNeeded() {
      // When size × 32 ≤ capacity × 25 (about 78% live), deleted markers are what used up
      // growthLeft, so rehashing in place reclaims them. Capacity 15 rehashes at sizes up to 11
      // (352 ≤ 375) and resizes at size 12 (384).
      if (this.capacity > 8 && Long.compareUnsigned(ULongHelper.wrap(ULongHelper.wrap(this.size) << 5), ULongHelper.wrap(ULongHelper.wrap(this.capacity) * 25L)) <= 0) {
         this.rehashInPlace();
         return;
      }
      this.resize(ScatterUtils.nextCapacity(this.capacity));
   }

   public final void initCapacity(int initialCapacity) {
      int cap;
      if (initialCapacity > 0) {
         cap = Math.max(7, ScatterUtils.normalizeCapacity(initialCapacity));
      } else {
         cap = 0;
      }

      this.capacity = cap;
      this.allocateControl(cap);
      this.keys = new int[cap];
      this.values = new int[cap];
   }

   public final void put(int key, int value) {
      this.insertEntry(key, value);
   }

   public final void remove(int key) {
      int index = this.findKeyIndex(key);
      if (index >= 0) {
         this.removeValueAt(index);
      }
   }

   public final void removeValueAt(int index) {
      // Marks the slot deleted rather than empty so that probe chains through it stay unbroken;
      // the key and value remain in the arrays.
      this.size--;
      long[] meta = this.metadata;
      int cap = this.capacity;
      int groupIndex = index >> 3;
      int shift = (index & 7) << 3;
      meta[(index - 7 & cap) + (cap & 7) >> 3] = meta[groupIndex] = meta[groupIndex] & ~(255L << shift) | 254L << shift;
   }

   public final void resize(int newCapacity) {
      long[] previousMetadata = this.metadata;
      int[] previousKeys = this.keys;
      int[] previousValues = this.values;
      int previousCapacity = this.capacity;
      // size is left untouched, so the growthLeft set inside initCapacity already counts the
      // entries about to be copied.
      this.initCapacity(newCapacity);
      long[] newMetadata = this.metadata;
      int[] newKeys = this.keys;
      int[] newValues = this.values;
      int cap = this.capacity;
      for (int i = 0; i < previousCapacity; i++) {
         // Only full slots (control below 0x80) are moved; since keys are distinct, each takes the
         // first free slot without any key comparison.
         if ((previousMetadata[i >> 3] >> ((i & 7) << 3) & 0xffL) < 128L) {
            int key = previousKeys[i];
            int hash = Integer.hashCode(key) * -862048943;
            int mixed = hash ^ hash << 16;
            int index = this.findFirstEmpty(mixed >>> 7);
            int groupIndex = index >> 3;
            int shift = (index & 7) << 3;
            newMetadata[(index - 7 & cap) + (cap & 7) >> 3] = newMetadata[groupIndex] = newMetadata[groupIndex] & ~(255L << shift) | (long) (mixed & 0x7f) << shift;
            newKeys[index] = key;
            newValues[index] = previousValues[i];
         }
      }
   }

   public final void insertEntry(int key, int value) {
      int index = this.findOrInsert(key);
      if (index < 0) {
         index = ~index;
      }

      this.keys[index] = key;
      this.values[index] = value;
   }

   public final void updateGrowthLeft() {
      this.growthLeft = ScatterUtils.loadedCapacity(this.getCapacity()) - this.size;
   }

}
