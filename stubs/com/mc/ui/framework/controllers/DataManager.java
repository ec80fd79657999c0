// Stand-in for the host studio's data manager: creates data operations on the data access.
package com.mc.ui.framework.controllers;

import com.mc.obmodel.DataAccess;

public class DataManager {

    private final DataAccess m_dataAccess;

    public DataManager(DataAccess dataAccess) {
        m_dataAccess = dataAccess;
    }

    public DataOperation createDataOperation(String name) {
        return new DataOperation(name, m_dataAccess);
    }
}
