package app.pool;

import java.util.ArrayList;
import java.util.List;

import app.event.CursorEvent;

/**
 * Only the pendingPool swap is locked. obtain and recycle touch pool unguarded, so both must stay
 * on one thread.
 */
public class DataPool {

    public static final int MAX_POOL_SIZE = 8192;

    public static List<CursorEvent> pool;

    public static List<CursorEvent> pendingPool;

    public static CursorEvent obtain(){
        CursorEvent event;

        if (pool == null || pool.isEmpty()){
            event = new CursorEvent();
        }else {
            // Taking from the end avoids shifting the list.
            event = pool.remove(pool.size() - 1);
        }

        return event;
    }

    public static List<CursorEvent> takePending() {
        List<CursorEvent> events;
        synchronized (DataPool.class) {
            events = pendingPool;
            pendingPool = null;
        }

        if (events == null) {
            events = new ArrayList<>(128);
        }

        return events;
    }

    public static void recycle(List<CursorEvent> events) {
        if (events == null) return;

        if (pool == null){
            // The first list becomes the pool as is, without reset.
            pool = events;
            return;
        }

        int poolSize = pool.size();
        int size = events.size();
        // Stops at MAX_POOL_SIZE. Events beyond it are dropped by clear().
        while (size-- > 0 && poolSize < MAX_POOL_SIZE){
            events.get(size).reset();
            pool.add(events.get(size));
            ++poolSize;
        }

        events.clear();
        synchronized (DataPool.class) {
            // The emptied list is handed to takePending for reuse.
            pendingPool = events;
        }
    }

}
