/*
 * Parses strings into unsigned int, long, short and byte values, in base 10 or a given radix. The
 * OrNull forms return null for an empty string, a leading character below '0' that is not a '+'
 * followed by more characters, any invalid digit, or overflow. The byte and short forms reuse the
 * int parser and reject results above 255 or 65535. The plain forms unwrap a parsed value; on null
 * they call up8.s(str) and tt9.a() before returning 0.
 */
package unnamed;

public abstract class UnsignedParsing {
    public static final int parseUInt(String str) {
        str.getClass();
        bt9 value = parseUIntOrNull(str);
        if (value != null) {
            return value.g();
        }
        up8.s(str);
        tt9.a();
        return 0;
    }

    public static final long parseULong(String str) {
        str.getClass();
        ht9 value = parseULongOrNull(str);
        if (value != null) {
            return value.h();
        }
        up8.s(str);
        tt9.a();
        return 0L;
    }

    public static final short parseUShort(String str) {
        str.getClass();
        ot9 value = parseUShortOrNull(str);
        if (value != null) {
            return value.g();
        }
        up8.s(str);
        tt9.a();
        return 0;
    }

    public static final byte parseUByte(String str) {
        str.getClass();
        ws9 value = parseUByteOrNull(str);
        if (value != null) {
            return value.g();
        }
        up8.s(str);
        tt9.a();
        return 0;
    }

    public static final ws9 parseUByteOrNull(String str) {
        str.getClass();
        return parseUByteOrNullRadix(str, 10);
    }

    public static final ws9 parseUByteOrNullRadix(String str, int radix) {
        str.getClass();
        bt9 parsed = parseUIntOrNullRadix(str, radix);
        if (parsed != null) {
            int value = parsed.g();
            // The comparison is unsigned, so parsed values at or above 2^31, which are held as
            // negative ints, also count as too large. For example, "255" passes and is cast to a
            // byte, while "256" returns null.
            if (Integer.compareUnsigned(value, bt9.c(255)) > 0) {
                return null;
            }
            return ws9.a(ws9.c((byte) value));
        }
        return null;
    }

    public static final bt9 parseUIntOrNull(String str) {
        str.getClass();
        return parseUIntOrNullRadix(str, 10);
    }

    public static final bt9 parseUIntOrNullRadix(String str, int radix) {
        str.getClass();
        q11.a(radix);
        int length = str.length();
        if (length == 0) {
            return null;
        }
        int result = 0;
        char charAt = str.charAt(0);
        int start;
        // A first character below '0' is accepted only as a '+' sign with more characters after
        // it, so "-5" and "+" give null while "+7" parses as 7.
        if (charAt < '0') {
            start = 1;
            if (length == 1 || charAt != '+') {
                return null;
            }
        } else {
            start = 0;
        }
        int unsignedRadix = bt9.c(radix);
        // 0xFFFFFFFF / 36: below this no overflow is possible for any radix
        int cutoff = 119304647;
        while (true) {
            if (start < length) {
                int digit = q11.b(str.charAt(start), radix);
                if (digit < 0) {
                    return null;
                }
                // Once result passes the coarse cutoff, the cutoff is tightened a single time to
                // the all-ones value divided by the radix. Exceeding the tightened cutoff means
                // the next multiplication would overflow, so null is returned. For radix 10 the
                // tightened cutoff is 429496729.
                if (Integer.compareUnsigned(result, cutoff) > 0) {
                    if (cutoff != 119304647) {
                        return null;
                    }
                    cutoff = Integer.divideUnsigned(-1, unsignedRadix);
                    if (Integer.compareUnsigned(result, cutoff) > 0) {
                        return null;
                    }
                }
                int product = bt9.c(result * unsignedRadix);
                result = bt9.c(bt9.c(digit) + product);
                // A sum that wraps below the product signals overflow. Radix 10 example:
                // "4294967295" ends with product 4294967290 plus 5, which fits; "4294967296" wraps
                // the sum to 0, which is below the product, so the result is null.
                if (Integer.compareUnsigned(result, product) < 0) {
                    return null;
                }
                start++;
            } else {
                return bt9.a(result);
            }
        }
    }

    public static final ht9 parseULongOrNull(String str) {
        str.getClass();
        return parseULongOrNullRadix(str, 10);
    }

    public static final ht9 parseULongOrNullRadix(String str, int radix) {
        str.getClass();
        q11.a(radix);
        int length = str.length();
        if (length == 0) {
            return null;
        }
        int start = 0;
        char charAt = str.charAt(0);
        if (charAt < '0') {
            start = 1;
            if (length == 1 || charAt != '+') {
                return null;
            }
        }
        long unsignedRadix = ht9.c(radix);
        long result = 0L;
        // 0xFFFFFFFFFFFFFFFF / 36: below this no overflow is possible for any radix
        long cutoff = 512409557603043100L;
        while (true) {
            if (start < length) {
                int digit = q11.b(str.charAt(start), radix);
                if (digit < 0) {
                    return null;
                }
                // Uses the same two-stage check as the int parser, with the tightened cutoff taken
                // from ut9.a over the all-ones long and the radix.
                if (Long.compareUnsigned(result, cutoff) > 0) {
                    if (cutoff != 512409557603043100L) {
                        return null;
                    }
                    cutoff = ut9.a(-1L, unsignedRadix);
                    if (Long.compareUnsigned(result, cutoff) > 0) {
                        return null;
                    }
                }
                long product = ht9.c(result * unsignedRadix);
                // The digit is masked to its low 32 bits before the add, so it is treated as an
                // unsigned value.
                result = ht9.c(ht9.c(bt9.c(digit) & 0xffffffffL) + product);
                // A sum below the product means the add wrapped past the largest unsigned long.
                if (Long.compareUnsigned(result, product) < 0) {
                    return null;
                }
                start++;
            } else {
                return ht9.a(result);
            }
        }
    }

    public static final ot9 parseUShortOrNull(String str) {
        str.getClass();
        return parseUShortOrNullRadix(str, 10);
    }

    public static final ot9 parseUShortOrNullRadix(String str, int radix) {
        str.getClass();
        bt9 parsed = parseUIntOrNullRadix(str, radix);
        if (parsed != null) {
            int value = parsed.g();
            // Applies the same unsigned range check as the byte form, with a cap of 65535: "65535"
            // parses, while "65536" gives null.
            if (Integer.compareUnsigned(value, bt9.c(65535)) > 0) {
                return null;
            }
            return ot9.a(ot9.c((short) value));
        }
        return null;
    }
}
