// Stand-in for the host studio's BrowserControl: builds support addresses and opens them.
package com.mc.common.util;

import com.mc.common.Log;
import com.mc.obmodel.DataAccess;

import java.awt.Desktop;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class BrowserControl {

    public static String buildReportIssueURL(DataAccess dataAccess) {
        return CommonUtils.getDAHttpUrl() + "/support/report?customer=" + dataAccess.getCustomer().getID();
    }

    public static String buildCustomReportIssueDeviceURL(String email) {
        return CommonUtils.getSupportUrl() + "?email=" + URLEncoder.encode(email, StandardCharsets.UTF_8);
    }

    /**
     * Logs the address, then opens it in the desktop browser where there is one.
     */
    public static void displayURL(String url) {
        Log.info("Display URL: " + url);
        try {
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                Desktop.getDesktop().browse(new URI(url));
            }
        } catch (Exception e) {
            Log.error("Unable to open " + url, e);
        }
    }
}
