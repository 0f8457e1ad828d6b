/*
 * Declares a sink, extending SinkBase, that enqueues requests, submits lists, writes chunks and
 * releases.
 */
package unnamed;

import java.util.List;

public interface BufferSink extends SinkBase {
    void enqueue(Request request, int position);

    void submitAll(List items);

    int writeChunk(Chunk chunk, int position);

    void release();
}
