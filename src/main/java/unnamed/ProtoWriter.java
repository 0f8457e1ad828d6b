/*
 * Rejects a null descriptor, writer or context, then builds a do8 over writer and descriptor with
 * ena.OBJ and an nb4 array sized to ena.c(). It then encodes value through that do8 with context.
 */
package unnamed;

public abstract class ProtoWriter {
    public static final void writeObject(qa4 descriptor, d74 writer, w28 context, Object value) {
        descriptor.getClass();
        writer.getClass();
        context.getClass();
        int size = ena.c().size();
        do8 encoder = new do8(
                writer,
                descriptor,
                ena.OBJ,
                new nb4[size]
        );
        encoder.x(context, value);
    }
}
