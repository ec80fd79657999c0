// Stand-in for the host studio's DeviceWaitOptions: who to tell when a waited-for device frees up.
package com.mc.device.access.features.acquisition.callback;

public class DeviceWaitOptions {

    private final String m_email;
    private final int m_packageID;

    public DeviceWaitOptions(String email, int packageID) {
        m_email = email;
        m_packageID = packageID;
    }
}
