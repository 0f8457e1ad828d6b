/*
 * Builds JSON text in a pooled, growable char array. writeString copies a string with its quotes
 * in one block, scans the copy, and on the first character with an escape flag hands off to
 * writeEscaped, which rewrites from that character on. length is the count of written chars; after
 * each growth step the array is read again from the field, because growth replaces it. toString
 * copies out the written text and release hands the array back to the pool.
 */
package unnamed;

import java.util.Arrays;

public final class JsonWriter implements ValueWriter {
    public int length;
    public char[] buffer = CharBufferPool.INSTANCE.obtain();

    @Override
    public void writeChar(char value) {
        ensureCapacity(1);
        buffer[length++] = value;
    }

    @Override
    public void writeString(String value) {
        // Room for the string plus two quotes is reserved up front, enough when nothing needs
        // escaping.
        ensureCapacity(value.length() + 2);
        char[] buffer = this.buffer;
        int length = this.length;
        int start = length + 1;
        buffer[length] = '"';
        int sourceLength = value.length();
        value.getChars(0, sourceLength, buffer, start);
        int end = sourceLength + start;
        // Copy as is until the first character that needs escaping.
        for (int index = start; index < end; index++) {
            char ch = buffer[index];
            if (ch < JsonEscapes.getEscapeFlags().length && JsonEscapes.getEscapeFlags()[ch] != 0) {
                // Source index and buffer position are passed separately; e.g. for the text a"b,
                // the quote at source index 1 restarts writing at start + 1, over the unescaped
                // copy.
                writeEscaped(index - start, index, value);
                return;
            }
        }
        buffer[end] = '"';
        this.length = end + 1;
    }

    /**
     * Appends text as is with no quoting or escaping; an empty string leaves the buffer untouched.
     */
    @Override
    public void writeRaw(String raw) {
        int length = raw.length();
        if (length == 0) {
            return;
        }
        ensureCapacity(length);
        char[] buffer = this.buffer;
        int position = this.length;
        raw.getChars(0, raw.length(), buffer, position);
        this.length += length;
    }

    /**
     * Writes source from escapedIndex at buffer position, escaping through the JsonEscapes tables,
     * then the closing quote. Characters beyond the flag table, or with flag 0, are copied as is.
     */
    public final void writeEscaped(int escapedIndex, int position, String source) {
        int sourceLength = source.length();
        for (; escapedIndex < sourceLength; escapedIndex++) {
            // Two chars are reserved for each source char, the most a backslash pair needs; longer
            // escape strings reserve their own length below.
            position = ensureCapacityAt(position, 2);
            char ch = source.charAt(escapedIndex);
            int next;
            if (ch < JsonEscapes.getEscapeFlags().length) {
                byte flag = JsonEscapes.getEscapeFlags()[ch];
                if (flag != 0) {
                    if (flag == 1) {
                        // Flag 1 means the escape sequence is a whole string.
                        String escape = JsonEscapes.getEscapeStrings()[ch];
                        int start = ensureCapacityAt(position, escape.length());
                        char[] buffer = this.buffer;
                        escape.getChars(0, escape.length(), buffer, start);
                        position = start + escape.length();
                        this.length = position;
                        continue;
                    }
                    // Any other flag is the character to put after the backslash.
                    char[] buffer = this.buffer;
                    buffer[position] = '\\';
                    buffer[position + 1] = (char) flag;
                    position += 2;
                    this.length = position;
                    continue;
                }
                char[] buffer = this.buffer;
                next = position + 1;
                buffer[position] = ch;
            } else {
                char[] buffer = this.buffer;
                next = position + 1;
                buffer[position] = ch;
            }
            position = next;
        }
        int end = ensureCapacityAt(position, 1);
        this.buffer[end] = '"';
        this.length = end + 1;
    }

    public final void ensureCapacity(int append) {
        ensureCapacityAt(length, append);
    }

    /**
     * Grows the array when position plus append reaches its size, to the larger of that sum and
     * twice position; e.g. size 16, position 10, append 8 grows to 20. Returns position unchanged,
     * for use as the write index.
     */
    public final int ensureCapacityAt(int position, int append) {
        int newLength = append + position;
        char[] buffer = this.buffer;
        if (buffer.length <= newLength) {
            this.buffer = Arrays.copyOf(buffer, Ranges.coerceAtLeast(newLength, position << 1));
        }
        return position;
    }

    /**
     * Call toString first, since the array goes back to CharBufferPool here.
     */
    public void release() {
        CharBufferPool.INSTANCE.recycle(buffer);
    }

    @Override
    public String toString() {
        return new String(buffer, 0, length);
    }

    @Override
    public void writeLong(long value) {
        writeRaw(String.valueOf(value));
    }
}
