/*
 * Immutable transfer settings: an idle timeout, a resumable threshold, an optional MessageDigest,
 * a CRC32C checksum provider and a multipart flag. The Builder starts from defaults (timeout 60,
 * threshold 0, no digest, Checksums.DEFAULT, multipart off), and its public fields are set
 * directly. build() passes the builder to the constructor, which copies each field through the
 * static accessors, so later builder changes do not affect a built instance. Equality and hashing
 * cover all five fields.
 */
package unnamed;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;

public class TransferOptions {
   public final long idleTimeout;
   public final long resumableThreshold;
   public final MessageDigest digest;
   public final ChecksumProvider crc32c;
   public final boolean forceMultipart;

   public TransferOptions(TransferOptions.Builder builder) {
      this.idleTimeout = TransferOptions.Builder.access$readIdleTimeout(builder);
      this.resumableThreshold = TransferOptions.Builder.access$readResumableThreshold(builder);
      this.digest = TransferOptions.Builder.access$readDigest(builder);
      this.crc32c = TransferOptions.Builder.access$readCrc32c(builder);
      this.forceMultipart = TransferOptions.Builder.access$readForceMultipart(builder);
   }

   public static TransferOptions.Builder builder() {
      return new TransferOptions.Builder();
   }

   public ChecksumProvider getCrc32c() {
      return this.crc32c;
   }

   public boolean isForceMultipart() {
      return this.forceMultipart;
   }

   public long getIdleTimeout() {
      return this.idleTimeout;
   }

   public MessageDigest getDigest() {
      return this.digest;
   }

   public long getResumableThreshold() {
      return this.resumableThreshold;
   }

   @Override
   public boolean equals(Object o) {
      if (o instanceof TransferOptions) {
         TransferOptions other = (TransferOptions)o;
         // instanceof lets subclasses compare equal on fields alone. Digest is compared
         // null-tolerantly, but crc32c is dereferenced, so it must not be null. MessageDigest does
         // not override equals, so digests match only when they are the same instance.
         if (this.idleTimeout == other.idleTimeout && this.resumableThreshold == other.resumableThreshold && Objects.equals(this.digest, other.digest) && this.crc32c.equals(other.crc32c) && this.forceMultipart == other.forceMultipart) {
            return true;
         }
      }

      return false;
   }

   @Override
   public int hashCode() {
      // The long and boolean values are boxed so all five fields feed Arrays.hashCode.
      return Arrays.hashCode(new Object[]{this.idleTimeout, this.resumableThreshold, this.digest, this.crc32c, this.forceMultipart});
   }

   @Override
   public String toString() {
      Locale locale = Locale.US;
      // The timeout is labelled in seconds, and crc32c is shown as what compute returns for a
      // fresh ChecksumSink, so each call computes it again.
      return String.format(locale, "TransferOptions[idleTimeout %d sec, resumableTransferThreshold=%d, digest=%s, crc32c=%s, forceMultipart=%s]", Arrays.copyOf(new Object[]{this.idleTimeout, this.resumableThreshold, this.digest, this.crc32c.compute(new ChecksumSink()), this.forceMultipart}, 5));
   }

   public TransferOptions(TransferOptions.Builder builder, BuilderMarker marker) {
      this(builder);
   }

   public static class Builder {
      public long idleTimeout = 60L;
      public long resumableThreshold = 0L;
      public MessageDigest digest;
      public ChecksumProvider crc32c;
      public boolean forceMultipart;

      public Builder() {
         this.crc32c = Checksums.DEFAULT;
         this.forceMultipart = false;
      }

      public static final ChecksumProvider access$readCrc32c(TransferOptions.Builder builder) {
         return builder.crc32c;
      }

      public static final boolean access$readForceMultipart(TransferOptions.Builder builder) {
         return builder.forceMultipart;
      }

      public static final long access$readIdleTimeout(TransferOptions.Builder builder) {
         return builder.idleTimeout;
      }

      public static final MessageDigest access$readDigest(TransferOptions.Builder builder) {
         return builder.digest;
      }

      public static final long access$readResumableThreshold(TransferOptions.Builder builder) {
         return builder.resumableThreshold;
      }

      public TransferOptions build() {
         // The null marker only selects the forwarding constructor.
         return new TransferOptions(this, null);
      }
   }
}
