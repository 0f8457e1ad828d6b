/*
 * Holds editable text in a char array with an unused gap from gapStart to gapEnd. Logical index i
 * maps to buffer[i] before the gap and to buffer[i + gap length] after it. replace first grows the
 * array through ensureCapacity, then has moveGap turn the replaced range into the gap, then copies
 * the new characters into the front of the gap.
 */
package unnamed;

public final class GapBuffer {
    /**
     * Physical array size, not text length; length() subtracts the gap.
     */
    public int length;
    public char[] buffer;
    public int gapStart;
    public int gapEnd;

    public GapBuffer(final char[] buffer, final int gapStart, final int gapEnd) {
        this.length = buffer.length;
        this.buffer = buffer;
        this.gapStart = gapStart;
        this.gapEnd = gapEnd;
    }

    /** Appends the text before and after the gap. */
    public final void appendTo(final StringBuilder builder) {
        builder.append(this.buffer, 0, this.gapStart);
        final char[] buffer = this.buffer;
        final int gapEnd = this.gapEnd;
        builder.append(buffer, gapEnd, this.length - gapEnd);
    }

    @Override
    public String toString() {
        return "";
    }

    public final int length() {
        return this.length - this.gapLength();
    }

    public final int gapLength() {
        return this.gapEnd - this.gapStart;
    }

    public final char charAt(final int index) {
        final int gapStart = this.gapStart;
        final char[] buffer = this.buffer;
        if (index < gapStart) {
            return buffer[index];
        }
        return buffer[index - gapStart + this.gapEnd];
    }

    public final void replace(final int start, final int end, CharSequence replacement, int textStart, int textEnd) {
        final int textLength = textEnd - textStart;
        // Net growth is the replacement length minus the removed length. For example, replacing 2
        // chars with 5 needs a gap of at least 3.
        this.ensureCapacity(textLength - (end - start));
        this.moveGap(start, end);
        CharSequenceUtils.toCharArray(replacement, this.buffer, this.gapStart, textStart, textEnd);
        // Moving gapStart past the copied characters makes them text; the replaced range already
        // lies inside the gap.
        this.gapStart += textLength;
    }

    public final void ensureCapacity(final int size) {
        if (size <= this.gapLength()) {
            return;
        }
        // Example: length 10, gap 2 and size 5 give gapLen 3. One doubling to 20 adds 10 free
        // slots, so the new gap is 12.
        final int gapLen = size - this.gapLength();
        int sizeIncrement = this.length;
        // Double the buffer until the gap is large enough
        do {
            sizeIncrement <<= 1;
        } while (sizeIncrement - this.length < gapLen);
        final char[] newBuffer = new char[sizeIncrement];
        ArraysKt.copyInto(this.buffer, newBuffer, 0, 0, this.gapStart);
        final int postGapLen = this.length - this.gapEnd;
        // The text after the gap goes to the very end of the new array, so all of the added space
        // joins the gap.
        final int toGapEnd = sizeIncrement - postGapLen;
        ArraysKt.copyInto(this.buffer, newBuffer, toGapEnd, this.gapEnd, this.gapEnd + postGapLen);
        this.buffer = newBuffer;
        this.length = sizeIncrement;
        this.gapEnd = toGapEnd;
    }

    public final void moveGap(final int start, final int end) {
        // Range lies wholly before the gap: the text between end and gapStart shifts to sit just
        // before gapEnd, and start..gapEnd becomes the gap.
        if (start < this.gapStart && end <= this.gapStart) {
            final int distance = this.gapStart - end;
            final char[] buffer = this.buffer;
            ArraysKt.copyInto(buffer, buffer, this.gapEnd - distance, end, this.gapStart);
            this.gapStart = start;
            this.gapEnd -= distance;
            return;
        }
        // Range straddles the gap start: nothing is copied, and the gap widens over both sides.
        // end is logical, so the gap length is added.
        if (start < this.gapStart && end >= this.gapStart) {
            this.gapEnd = end + this.gapLength();
            this.gapStart = start;
            return;
        }
        // Range lies after the gap: the text between the gap and start moves back to gapStart. The
        // gap then spans start..end in buffer positions.
        final int startInBuffer = start + this.gapLength();
        final int endInBuffer = end + this.gapLength();
        final int oldGapEnd = this.gapEnd;
        final char[] buffer2 = this.buffer;
        ArraysKt.copyInto(buffer2, buffer2, this.gapStart, oldGapEnd, startInBuffer);
        this.gapStart += startInBuffer - oldGapEnd;
        this.gapEnd = endInBuffer;
    }
}
