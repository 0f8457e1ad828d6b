/*
 * Declares a sink that accepts a char, a long, and strings through two separate methods, writeRaw
 * and writeString.
 */
package unnamed;

public interface ValueWriter {
    void writeChar(char value);

    void writeLong(long value);

    void writeRaw(String value);

    void writeString(String value);
}
