/*
 * Passes whatever Throwable it is completed with straight to the held MapChunkAction's invoke, and
 * reports through handlesCancellation that it does not handle cancellation.
 */
package unnamed;

public final class ExceptionForwarder extends JobCompletionHandler {
    public final MapChunkAction action;

    public ExceptionForwarder(MapChunkAction action) {
        this.action = action;
    }

    @Override
    public boolean handlesCancellation() {
        return false;
    }

    @Override
    public void onCompletion(Throwable cause) {
        this.action.invoke(cause);
    }
}
