// Stand-in for the host studio's UIStateTracker: user interface state kept in memory by key.
package com.mc.ui.framework;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

public class UIStateTracker {

    private final Map<String, Integer> m_ints = new ConcurrentHashMap<String, Integer>();
    private final Map<String, Dimension> m_sizes = new ConcurrentHashMap<String, Dimension>();
    private final Map<String, Point> m_locations = new ConcurrentHashMap<String, Point>();

    public int get(String key, int defaultValue) {
        return m_ints.getOrDefault(key, defaultValue);
    }

    public void put(String key, int value) {
        m_ints.put(key, value);
    }

    public Dimension get(String key, Dimension defaultValue) {
        return m_sizes.getOrDefault(key, defaultValue);
    }

    public Point get(String key, Point defaultValue) {
        return m_locations.getOrDefault(key, defaultValue);
    }

    /**
     * Stores the window's size and location under the key whenever it is resized or moved.
     */
    public void trackWindow(final Window window, final String key) {
        window.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                m_sizes.put(key, window.getSize());
            }

            @Override
            public void componentMoved(ComponentEvent e) {
                m_locations.put(key, window.getLocation());
            }
        });
    }
}
