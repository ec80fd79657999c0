// Stand-in for the host studio's ChildComponentSupport: creates, lists, frees and refreshes child components.
package com.mc.ui.framework.controllers;

import java.util.ArrayList;
import java.util.List;

public abstract class ChildComponentSupport<T> {

    private final List<T> m_children = new ArrayList<T>();

    protected abstract T createNewChild();

    protected abstract void refreshChild(T child);

    /** Creates a new child and keeps it. */
    public T retrieveChild() {
        T child = createNewChild();
        synchronized (m_children) {
            m_children.add(child);
        }
        return child;
    }

    public List<T> listAll() {
        synchronized (m_children) {
            return new ArrayList<T>(m_children);
        }
    }

    public void freeChild(T child) {
        synchronized (m_children) {
            m_children.remove(child);
        }
        unloadChild(child);
    }

    /** Called when a child is freed. */
    public void unloadChild(T child) {
    }

    public void refreshViews() {
        for (T child : listAll()) {
            refreshChild(child);
        }
    }
}
