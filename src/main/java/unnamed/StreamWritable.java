/*
 * Lets an object write its contents to an OutputStream, possibly throwing IOException.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public interface StreamWritable {
   void writeTo(OutputStream out) throws IOException;
}
