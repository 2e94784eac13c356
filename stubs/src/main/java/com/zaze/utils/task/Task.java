// Stand-in for the maker's util library class com.zaze.utils.task.Task (with its TaskPool); only the members this project calls.
package com.zaze.utils.task;

import java.util.HashMap;
import java.util.Map;

/** Named task pools. */
public class Task {
    private static final Map<String, TaskPool> POOLS = new HashMap<>();

    /** The pool of that name, made on first use. */
    public static synchronized TaskPool use(String name) {
        TaskPool pool = POOLS.get(name);
        if (pool == null) {
            pool = new TaskPool();
            POOLS.put(name, pool);
        }
        return pool;
    }

    /** Drops every queued task of every pool. */
    public static synchronized void clear() {
        for (TaskPool pool : POOLS.values()) {
            pool.clear();
        }
    }
}
