/*
 * On connection, stores the wrapped binder in the holder's state, resets that state, marks it not
 * bound, then runs the queued tasks in order and clears the queue.
 */
package unnamed;

import android.os.IBinder;

import java.util.List;

public final class ServiceConnectionHandler extends ServiceConnectionBase {
    public final IBinder binder;
    public final ServiceHolder holder;

    public ServiceConnectionHandler(ServiceHolder holder, IBinder binder) {
        this.binder = binder;
        this.holder = holder;
    }

    @Override
    public final void onConnected() {
        ServiceState.setBinder(holder.state, BinderUtils.wrap(binder));
        ServiceState.resetState(holder.state);
        ServiceState.setBound(holder.state, false);

        // Tasks run after the binder is set, so they can use it. If one throws, the later tasks
        // are skipped and clear is not reached.
        for (Runnable task : (List<Runnable>) ServiceState.getPendingTasks(holder.state)) {
            task.run();
        }
        ServiceState.getPendingTasks(holder.state).clear();
    }
}
