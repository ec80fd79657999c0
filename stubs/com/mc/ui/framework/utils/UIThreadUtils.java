// Stand-in for the host studio's UIThreadUtils: runs code on the event thread.
package com.mc.ui.framework.utils;

import com.mc.common.Log;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

public class UIThreadUtils {

    /**
     * Runs the code on the event thread and returns when it has run.
     */
    public static void runInUIThread(Runnable runnable) {
        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();
            return;
        }
        try {
            SwingUtilities.invokeAndWait(runnable);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (InvocationTargetException e) {
            Log.error(e.getCause());
        }
    }
}
