// Stand-in for the host studio's BackgroundActionBase: an action that runs on the background task manager.
package com.mc.ui.framework.actions;

import com.mc.studio.DAStudioContext;
import com.mc.studio.MainFrame;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public abstract class BackgroundActionBase extends AbstractAction {

    private static final long serialVersionUID = 1L;

    protected final DAStudioContext m_context;

    public BackgroundActionBase(String name, DAStudioContext context) {
        this(name, null, context);
    }

    public BackgroundActionBase(String name, Icon icon, DAStudioContext context) {
        super(name, icon);
        m_context = context;
    }

    protected abstract void execute(ActionEvent e) throws Exception;

    /** While true, the studio window shows the busy cursor during the action. */
    protected boolean isShowBusy() {
        return true;
    }

    public void actionPerformed(final ActionEvent e) {
        final String name = String.valueOf(getValue(NAME));
        m_context.getBackgroundTaskManager().executeTask(name, new Runnable() {
            public void run() {
                MainFrame mainFrame = isShowBusy() ? m_context.getMainFrame() : null;
                if (mainFrame != null) {
                    mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                }
                try {
                    execute(e);
                } catch (Exception ex) {
                    m_context.reportException("Action failed: " + name, ex);
                } finally {
                    if (mainFrame != null) {
                        mainFrame.setCursor(Cursor.getDefaultCursor());
                    }
                }
            }
        });
    }

    public void runInBackground() {
        actionPerformed(null);
    }
}
