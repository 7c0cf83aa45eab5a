/*
 * Recycles CodeBlock objects: obtain pops the last pooled block or makes a new one, and recycle
 * clears returned blocks into the pool, then parks the emptied list as pendingPool. takePending
 * hands that list back out. Only the pendingPool swap is synchronized.
 */
package app.pool;

import java.util.ArrayList;
import java.util.List;

import io.github.rosemoe.sora.lang.styling.CodeBlock;

public class DataPool {

    public static final int MAX_POOL_SIZE = 8192;

    public static List<CodeBlock> pool;

    public static List<CodeBlock> pendingPool;

    public static CodeBlock obtain(){
        CodeBlock event;

        if (pool == null || pool.isEmpty()){
            event = new CodeBlock();
        }else {
            event = pool.remove(pool.size() - 1);
        }

        return event;
    }

    public static List<CodeBlock> takePending() {
        List<CodeBlock> events;
        synchronized (DataPool.class) {
            events = pendingPool;
            pendingPool = null;
        }

        if (events == null) {
            events = new ArrayList<>(128);
        }

        return events;
    }

    public static void recycle(List<CodeBlock> events) {
        if (events == null) return;

        if (pool == null){
            // The first list becomes the pool, each event reset as below.
            for (CodeBlock event : events) event.clear();
            pool = events;
            return;
        }

        int poolSize = pool.size();
        int size = events.size();
        // Moves blocks from the list's end until the pool holds 8192. For example, a pool of 8190
        // and five events moves indices 4 and 3, and the clear below drops the other three.
        while (size-- > 0 && poolSize < MAX_POOL_SIZE){
            events.get(size).clear();
            pool.add(events.get(size));
            ++poolSize;
        }

        events.clear();
        synchronized (DataPool.class) {
            pendingPool = events;
        }
    }

}
