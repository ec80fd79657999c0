// Stand-in for the host studio's ListRefreshListener: told when a device list starts and ends a refresh.
package com.mc.device.access.views.device.list;

public interface ListRefreshListener {
    void listRefreshStateChanged(boolean isRefreshing);
}
