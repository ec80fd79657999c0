// Stand-in for the host studio's DataOperation: data updates committed together.
package com.mc.ui.framework.controllers;

import com.mc.common.Log;
import com.mc.obmodel.DataAccess;

import java.util.ArrayList;
import java.util.List;

public class DataOperation {

    private final String m_name;
    private final DataAccess m_dataAccess;
    private final List<Runnable> m_updates = new ArrayList<Runnable>();

    DataOperation(String name, DataAccess dataAccess) {
        m_name = name;
        m_dataAccess = dataAccess;
    }

    public void addDataUpdate(Runnable update) {
        m_updates.add(update);
    }

    /**
     * Runs the updates in order, then tells the listeners of the objects added and changed.
     */
    public void commit() {
        Log.info("Commit: " + m_name);
        for (Runnable update : m_updates) {
            update.run();
        }
        m_dataAccess.fireChanges();
    }
}
