/*
 * Provides string helpers that mostly delegate to java.lang.String and switch to region or
 * per-character comparison when ignoreCase is set. Each ...Default wrapper forces ignoreCase to
 * false when its mask has the given bit (2 or 4) set and ignores marker. Byte conversions use the
 * charset s11.b. repeat and replaceString build their results in a StringBuilder sized up front.
 */
package unnamed;

import java.util.Comparator;

public abstract class StringUtilsKt2 extends up8 {
   public static String decodeUtf8(byte[] bytes) {
      bytes.getClass();
      return new String(bytes, s11.b);
   }

   public static byte[] toUtf8Bytes(String string) {
      string.getClass();
      byte[] bytes = string.getBytes(s11.b);
      bytes.getClass();
      return bytes;
   }

   public static boolean contentEqualsSafe(CharSequence sequence, CharSequence other) {
      // String.contentEquals is used only when sequence is a String and other is non-null; every
      // other pairing, including a null other, goes to bq8.a0.
      if (sequence instanceof String && other != null) {
         return ((String) sequence).contentEquals(other);
      }
      return bq8.a0(sequence, other);
   }

   public static String stringFromChars(char[] chars) {
      chars.getClass();
      return new String(chars);
   }

   public static String stringFromCharRange(char[] chars, int startIndex, int endIndex) {
      chars.getClass();
      // The String constructor takes a count, hence endIndex - startIndex; for example, indices 2
      // to 5 copy three chars.
      w1.a.a(startIndex, endIndex, chars.length);
      return new String(chars, startIndex, endIndex - startIndex);
   }

   public static final boolean endsWithMaybeIgnoreCase(String string, String suffix, boolean ignoreCase) {
      string.getClass();
      suffix.getClass();
      if (!ignoreCase) {
         return string.endsWith(suffix);
      }
      // Compares the last suffix.length() chars. A suffix longer than string gives a negative
      // offset, for which String.regionMatches returns false.
      return regionMatches(string, string.length() - suffix.length(), suffix, 0, suffix.length(), true);
   }

   public static boolean endsWithDefault(String string, String suffix, boolean ignoreCase, int mask, Object marker) {
      return endsWithMaybeIgnoreCase(string, suffix, (mask & 2) != 0 ? false : ignoreCase);
   }

   public static boolean equalsMaybeIgnoreCase(String string, String other, boolean ignoreCase) {
      // Two nulls count as equal, and a null string never equals a non-null other.
      if (string == null) {
         return other == null;
      }
      if (!ignoreCase) {
         return string.equals(other);
      }
      return string.equalsIgnoreCase(other);
   }

   public static boolean equalsDefault(String string, String other, boolean ignoreCase, int mask, Object marker) {
      return equalsMaybeIgnoreCase(string, other, (mask & 2) != 0 ? false : ignoreCase);
   }

   /**
    * companion is only null-checked; the result is the JDK's shared String.CASE_INSENSITIVE_ORDER.
    */
   public static Comparator caseInsensitiveOrder(oo8 companion) {
      companion.getClass();
      Comparator<String> comparator = String.CASE_INSENSITIVE_ORDER;
      comparator.getClass();
      return comparator;
   }

   public static boolean regionMatches(String string, int thisOffset, String other, int otherOffset, int length, boolean ignoreCase) {
      string.getClass();
      other.getClass();
      if (!ignoreCase) {
         return string.regionMatches(thisOffset, other, otherOffset, length);
      }
      return string.regionMatches(ignoreCase, thisOffset, other, otherOffset, length);
   }

   /**
    * n of 0 or an empty sequence gives "", n of 1 returns sequence.toString(), and a one-char
    * sequence fills a char array. Otherwise the sequence is appended n times into a builder of
    * length * n capacity; for example, "ab" and 3 give "ababab". Negative n goes to nv0.a.
    */
   public static String repeat(CharSequence sequence, int n) {
      sequence.getClass();
      if (n >= 0) {
         if (n != 0) {
            int count = 1;
            if (n != 1) {
               int length = sequence.length();
               if (length != 0) {
                  if (length != 1) {
                     StringBuilder builder = new StringBuilder(sequence.length() * n);
                     if (1 <= n) {
                        while (true) {
                           builder.append(sequence);
                           if (count == n) {
                              break;
                           }
                           count++;
                        }
                     }
                     return builder.toString();
                  }
                  char single = sequence.charAt(0);
                  char[] chars = new char[n];
                  for (int index = 0; index < n; index++) {
                     chars[index] = single;
                  }
                  return new String(chars);
               }
               return "";
            }
            return sequence.toString();
         }
         return "";
      }
      nv0.a("Count 'n' must be non-negative, but was ", n, 46);
      return null;
   }

   public static String replaceCharDefault(String string, char oldChar, char newChar, boolean ignoreCase, int mask, Object marker) {
      return replaceChar(string, oldChar, newChar, (mask & 4) != 0 ? false : ignoreCase);
   }

   public static String replaceStringDefault(String string, String oldValue, String newValue, boolean ignoreCase, int mask, Object marker) {
      return replaceString(string, oldValue, newValue, (mask & 4) != 0 ? false : ignoreCase);
   }

   public static final String replaceChar(String string, char oldChar, char newChar, boolean ignoreCase) {
      string.getClass();
      if (!ignoreCase) {
         String replaced = string.replace(oldChar, newChar);
         replaced.getClass();
         return replaced;
      }
      // Case-insensitive path: each char that r11.d matches to oldChar becomes newChar, so the
      // result always has the input's length.
      StringBuilder builder = new StringBuilder(string.length());
      for (int index = 0; index < string.length(); index++) {
         char current = string.charAt(index);
         if (r11.d(current, oldChar, ignoreCase)) {
            current = newChar;
         }
         builder.append(current);
      }
      return builder.toString();
   }

   public static final String replaceString(String string, String oldValue, String newValue, boolean ignoreCase) {
      string.getClass();
      oldValue.getClass();
      newValue.getClass();
      int start = 0;
      // No match returns the input string itself. Otherwise each pass appends the text before the
      // match plus newValue, then searches again searchStep past the match. Example: "a-b-c" with
      // "-" and "+" matches at 1 and 3, appends "a+", "b+", then the tail "c", giving "a+b+c".
      int match = bq8.g0(string, oldValue, 0, ignoreCase);
      if (match < 0) {
         return string;
      }
      int oldLength = oldValue.length();
      int searchStep = b27.e(oldLength, 1);
      int newLength = string.length() - oldLength + newValue.length();
      if (newLength >= 0) {
         StringBuilder builder = new StringBuilder(newLength);
         while (true) {
            builder = builder.append(string, start, match).append(newValue);
            start = match + oldLength;
            if (match < string.length()) {
               match = bq8.g0(string, oldValue, match + searchStep, ignoreCase);
               if (match > 0) {
                  continue;
               }
            }
            return builder.append(string, start, string.length()).toString();
         }
      }
      vp8.a();
      return null;
   }

   public static String replaceFirstDefault(String string, String oldValue, String newValue, boolean ignoreCase, int mask, Object marker) {
      return replaceFirst(string, oldValue, newValue, (mask & 4) != 0 ? false : ignoreCase);
   }

   public static final String replaceFirst(String string, String oldValue, String newValue, boolean ignoreCase) {
      string.getClass();
      oldValue.getClass();
      newValue.getClass();
      // bq8.k0 finds the first match from index 0, and bq8.H0 receives the span from match to
      // match + oldValue.length() with newValue; later matches are left as they are.
      int match = bq8.k0(string, oldValue, 0, ignoreCase, 2, null);
      if (match < 0) {
         return string;
      }
      return bq8.H0(string, match, oldValue.length() + match, newValue).toString();
   }

   public static final boolean startsWithOffset(String string, String prefix, int startIndex, boolean ignoreCase) {
      string.getClass();
      prefix.getClass();
      if (!ignoreCase) {
         // String.startsWith with an offset returns false, rather than throwing, for a startIndex
         // outside the string; the ignoreCase path checks the same window through regionMatches.
         return string.startsWith(prefix, startIndex);
      }
      return regionMatches(string, startIndex, prefix, 0, prefix.length(), ignoreCase);
   }

   public static boolean startsWithOffsetDefault(String string, String prefix, int startIndex, boolean ignoreCase, int mask, Object marker) {
      return startsWithOffset(string, prefix, startIndex, (mask & 4) != 0 ? false : ignoreCase);
   }

   public static final boolean startsWithMaybeIgnoreCase(String string, String prefix, boolean ignoreCase) {
      string.getClass();
      prefix.getClass();
      if (!ignoreCase) {
         return string.startsWith(prefix);
      }
      return regionMatches(string, 0, prefix, 0, prefix.length(), ignoreCase);
   }

   public static boolean startsWithDefault(String string, String prefix, boolean ignoreCase, int mask, Object marker) {
      return startsWithMaybeIgnoreCase(string, prefix, (mask & 2) != 0 ? false : ignoreCase);
   }

   /**
    * The sign follows String.compareTo, negative when string sorts first; compareToIgnoreCase is
    * used when ignoreCase is set.
    */
   public static int compareStrings(String string, String other, boolean ignoreCase) {
      string.getClass();
      other.getClass();
      if (ignoreCase) {
         return string.compareToIgnoreCase(other);
      }
      return string.compareTo(other);
   }
}
