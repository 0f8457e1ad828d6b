/*
 * A DataMap that can carry a JsonCodec. While one is set, both string methods render the map as
 * JSON through it; without one, they fall back to the DataMap text.
 */
package unnamed;

import java.io.IOException;

public class JsonDocument extends DataMap implements Cloneable {
    private JsonCodec jsonFactory;

    public final JsonCodec getFactory() {
        return this.jsonFactory;
    }

    public final void setFactory(final JsonCodec jsonFactory) {
        this.jsonFactory = jsonFactory;
    }

    @Override
    public JsonDocument set(final String key, final Object value) {
        // Narrows the return type so chained set calls keep JsonDocument.
        return (JsonDocument) super.set(key, value);
    }

    @Override
    public JsonDocument clone() {
        return (JsonDocument) super.clone();
    }

    @Override
    public String toString() {
        JsonCodec jsonFactory = this.jsonFactory;
        if (jsonFactory != null) {
            try {
                return jsonFactory.encode(this);
            } catch (IOException e) {
                // An IOException from encoding is rethrown through Exceptions.propagate, so
                // toString declares no checked exception.
                throw Exceptions.propagate(e);
            }
        }
        return super.toString();
    }

    public String toPrettyString() {
        return this.jsonFactory != null ? this.jsonFactory.encodePretty(this) : super.toString();
    }
}
