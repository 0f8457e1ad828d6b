package unnamed;

public abstract class StringBytes {
   /**
    * Both directions use the same s11.b charset, so encoding and decoding stay symmetric.
    */
   public static final byte[] toUtf8Bytes(String text) {
      byte[] bytes = text.getBytes(s11.b);
      return bytes;
   }

   public static final String fromUtf8Bytes(byte[] utf8bytes) {
      return new String(utf8bytes, s11.b);
   }
}
