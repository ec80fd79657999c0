// Stand-in for the host studio's DAStudioContext: the studio services a feature works with.
package com.mc.studio;

import com.mc.common.Log;
import com.mc.obmodel.DataAccess;
import com.mc.ui.framework.UIStateTracker;
import com.mc.ui.framework.controllers.BackgroundTaskManager;
import com.mc.ui.framework.controllers.DataManager;

public class DAStudioContext {

    private final DataAccess m_dataAccess;
    private final DataManager m_dataManager;
    private final BackgroundTaskManager m_backgroundTaskManager = new BackgroundTaskManager();
    private final UIStateTracker m_uiStateTracker = new UIStateTracker();
    private MainFrame m_mainFrame;

    public DAStudioContext(DataAccess dataAccess) {
        m_dataAccess = dataAccess;
        m_dataManager = new DataManager(dataAccess);
    }

    public MainFrame getMainFrame() {
        return m_mainFrame;
    }

    public void setMainFrame(MainFrame mainFrame) {
        m_mainFrame = mainFrame;
    }

    public DataAccess getDataAccess() {
        return m_dataAccess;
    }

    public DataManager getDataManager() {
        return m_dataManager;
    }

    public BackgroundTaskManager getBackgroundTaskManager() {
        return m_backgroundTaskManager;
    }

    public UIStateTracker getUIStateTracker() {
        return m_uiStateTracker;
    }

    public void reportException(String message, Exception e) {
        Log.error(message, e);
    }
}
