// Stand-in for the host studio's RepaintConsumerSupport: components repainted when a controller changes.
package com.mc.ui.framework.controllers;

import java.util.Set;
import java.util.WeakHashMap;
import java.util.Collections;

import javax.swing.JComponent;

public class RepaintConsumerSupport {

    private final Set<JComponent> m_consumers = Collections.synchronizedSet(
            Collections.newSetFromMap(new WeakHashMap<JComponent, Boolean>()));

    public void addConsumer(JComponent consumer) {
        m_consumers.add(consumer);
    }

    public void refreshConsumers() {
        JComponent[] consumers;
        synchronized (m_consumers) {
            consumers = m_consumers.toArray(new JComponent[0]);
        }
        for (JComponent consumer : consumers) {
            consumer.repaint();
        }
    }
}
