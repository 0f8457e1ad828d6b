/*
 * Float hash set with open addressing: metadata packs one control byte per slot, eight slots to a
 * long, and elements holds each slot's float at the same index. A control byte below 128 marks a
 * full slot. contains probes group by group using the low seven hash bits, while joinToString,
 * equals and hashCode walk every full slot in metadata order. mask and size are only read here, so
 * the code that fills the table must keep mask, metadata and elements consistent.
 */
package unnamed;

public abstract class FloatSet {
    public int mask;
    public int size;
    public long[] metadata = EmptyArrays.LONGS;
    public float[] elements = EmptyFloatArrays.getEmpty();

    public FloatSet() {}

    /**
     * Each bit of defaults picks one fallback: 1 gives separator ", ", 2 an empty prefix, 4 an
     * empty postfix, 8 limit -1 and 0x10 truncated "...". A non-null handler only logs and returns
     * null.
     */
    public static String joinToString$default(FloatSet set, CharSequence separator, CharSequence prefix,
            CharSequence postfix, int limit, CharSequence truncated, int defaults, Object handler) {
        if (handler == null) {
            return set.joinToString((defaults & 1) != 0 ? ", " : separator, (defaults & 2) != 0 ? "" : prefix,
                    (defaults & 4) != 0 ? "" : postfix, (defaults & 8) != 0 ? -1 : limit,
                    (defaults & 0x10) != 0 ? "..." : truncated);
        }
        ErrorLog.logError("Super calls with default arguments not supported in this target, function: joinToString");
        return null;
    }

    public final boolean contains(float element) {
        // The hash is scrambled and its upper half folded in; the low seven bits become h2 for
        // matching control bytes, and the bits above them, masked, give the first probe offset.
        int hash = Float.hashCode(element) * -862048943;
        int spread = hash ^ hash << 16;
        int h2 = spread & 0x7f;
        int mask = this.mask;
        int probeOffset = spread >>> 7 & mask;
        int probeIndex = 0;
        while (true) {
            long[] metadata = this.metadata;
            int slot = probeOffset >> 3;
            // When shift is 0 the trailing mask term is zero and drops the second word; Java
            // treats a long shift by 64 as no shift, so without it the whole next word would be
            // ORed in.
            int shift = (probeOffset & 7) << 3;
            // reads the group of eight metadata bytes starting at probeOffset
            long group = metadata[slot] >>> shift | metadata[slot + 1] << 64 - shift & -(long) shift >> 63;
            // Multiplying by the constant copies h2 into all eight bytes, so the XOR leaves zero
            // bytes where a control byte equals h2. The next line marks those bytes by their high
            // bit, and each candidate is then confirmed by comparing the stored float.
            long matches = h2 * 72340172838076673L ^ group;
            long candidates = matches - 72340172838076673L & ~matches & 0x8080808080808080L;
            while (true) {
                int index;
                if (candidates != 0L) {
                    index = (Long.numberOfTrailingZeros(candidates) >> 3) + probeOffset & mask;
                    if (elements[index] != element) {
                        candidates &= candidates - 1L;
                        continue;
                    }
                } else {
                    // no empty slot in this group, so keep probing
                    if ((group & ~group << 6 & 0x8080808080808080L) == 0L) {
                        // The step grows by eight each round, so from the start offset the probe
                        // moves 8, then 24, then 48 slots, wrapped by mask.
                        probeIndex += 8;
                        probeOffset = probeOffset + probeIndex & mask;
                        break;
                    }
                    index = -1;
                }
                return index >= 0;
            }
        }
    }

    public final int getMask() {
        return mask;
    }

    /**
     * Walks full slots in metadata order. Once count reaches limit, the separator and then
     * truncated are appended and the walk stops, so limit 2 over three elements gives the first
     * two values, a separator and "...". A negative limit never equals count, so nothing is
     * truncated.
     */
    public final String joinToString(CharSequence separator, CharSequence prefix, CharSequence postfix, int limit,
            CharSequence truncated) {
        StringBuilder builder = new StringBuilder();
        builder.append(prefix);
        float[] elements = this.elements;
        long[] metadata = this.metadata;
        // The final metadata word is never visited as a group; with fewer than two words the loop
        // is skipped and only prefix and postfix are written.
        int lastGroup = metadata.length - 2;
        if (lastGroup >= 0) {
            int group = 0;
            int count = 0;
            outer: while (true) {
                long word = metadata[group];
                // skip groups in which no slot is full
                if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                    // Every group before lastGroup scans 8 slots. At group == lastGroup, ~0 >>> 31
                    // is 1, so only 7 slots are read and the walk ends there.
                    int slots = 8 - (~(group - lastGroup) >>> 31);
                    for (int slot = 0; slot < slots; slot++) {
                        if ((0xffL & word) < 128L) {
                            float value = elements[(group << 3) + slot];
                            if (count != 0) {
                                builder.append(separator);
                            }
                            if (count == limit) {
                                builder.append(truncated);
                                break outer;
                            }
                            builder.append(value);
                            count++;
                        }
                        word >>= 8;
                    }
                    if (slots != 8) {
                        break;
                    }
                }
                if (group == lastGroup) {
                    break;
                }
                group++;
            }
        }
        return builder.append(postfix).toString();
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof FloatSet)) {
            return false;
        }
        FloatSet set = (FloatSet) other;
        if (set.size != this.size) {
            return false;
        }
        float[] elements = this.elements;
        long[] metadata = this.metadata;
        int lastGroup = metadata.length - 2;
        if (lastGroup >= 0) {
            int group = 0;
            while (true) {
                long word = metadata[group];
                if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                    int slots = 8 - (~(group - lastGroup) >>> 31);
                    for (int slot = 0; slot < slots; slot++) {
                        if ((0xffL & word) < 128L && !set.contains(elements[(group << 3) + slot])) {
                            return false;
                        }
                        word >>= 8;
                    }
                    if (slots != 8) {
                        return true;
                    }
                }
                if (group == lastGroup) {
                    return true;
                }
                group++;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        float[] elements = this.elements;
        long[] metadata = this.metadata;
        int lastGroup = metadata.length - 2;
        if (lastGroup >= 0) {
            int group = 0;
            int hash = 0;
            while (true) {
                long word = metadata[group];
                if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                    int slots = 8 - (~(group - lastGroup) >>> 31);
                    for (int slot = 0; slot < slots; slot++) {
                        if ((0xffL & word) < 128L) {
                            hash += Float.hashCode(elements[(group << 3) + slot]);
                        }
                        word >>= 8;
                    }
                    if (slots != 8) {
                        return hash;
                    }
                }
                if (group == lastGroup) {
                    return hash;
                }
                group++;
            }
        }
        return 0;
    }

    @Override
    public String toString() {
        // 25 sets bits 1, 8 and 16, so separator, limit and truncated take their defaults while
        // "[" and "]" are kept, giving for example [1.0, 2.5].
        return joinToString$default(this, null, "[", "]", 0, null, 25, null);
    }

    public FloatSet(DefaultConstructorMarker marker) {
        this();
    }
}
