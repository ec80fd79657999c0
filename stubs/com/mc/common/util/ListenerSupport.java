// Stand-in for the host studio's ListenerSupport: a thread-safe listener list.
package com.mc.common.util;

import com.mc.common.Log;

import java.util.concurrent.CopyOnWriteArrayList;

public class ListenerSupport<T> {

    public interface FireOp<T> {
        void fire(T listener);
    }

    private final String m_name;
    private final CopyOnWriteArrayList<T> m_listeners = new CopyOnWriteArrayList<T>();

    public ListenerSupport(String name) {
        m_name = name;
    }

    public void addListener(T listener) {
        m_listeners.addIfAbsent(listener);
    }

    public void removeListener(T listener) {
        m_listeners.remove(listener);
    }

    /**
     * Calls every listener; one that throws is logged and the others still run.
     */
    public void fire(FireOp<T> op) {
        for (T listener : m_listeners) {
            try {
                op.fire(listener);
            } catch (RuntimeException e) {
                Log.error("Listener of " + m_name + " failed", e);
            }
        }
    }
}
