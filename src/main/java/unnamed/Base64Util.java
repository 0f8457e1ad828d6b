/*
 * Converts between byte arrays and Base64 text. Every method returns null for null input, and
 * decoding accepts either of the two configured encodings.
 */
package unnamed;

import com.google.common.io.BaseEncoding;

/**
 * Utilities for Base64 encoding/decoding
 */
public abstract class Base64Util {
    public static final BaseEncoding standardBase64 = BaseEncoding.a().withSeparator("\n", 64);
    public static final BaseEncoding urlSafeBase64 = BaseEncoding.b().withSeparator("\n", 64);

    /** Decodes with the standard alphabet, falling back to the URL-safe one. */
    public static byte[] decodeBase64(String base64) {
        if (base64 == null) {
            return null;
        }

        // Only an error caused by a DecodingException triggers the retry, which uses the second
        // encoding on the trimmed input. Other argument errors are rethrown, and a failure in the
        // retry itself propagates.
        try {
            return standardBase64.decode(base64);
        } catch (IllegalArgumentException e) {
            if (e.getCause() instanceof BaseEncoding.DecodingException) {
                return urlSafeBase64.decode(base64.trim());
            } else {
                throw e;
            }
        }
    }

    public static String encodeBase64(byte[] bytes) {
        if (bytes == null) {
            return null;
        }

        // Uses BaseEncoding.a() directly, without the 64-character newline separator set on the
        // field.
        return BaseEncoding.a().encode(bytes);
    }

    public static String encodeBase64Url(byte[] bytes) {
        if (bytes == null) {
            return null;
        }

        return BaseEncoding.b().l().encode(bytes);
    }
}
