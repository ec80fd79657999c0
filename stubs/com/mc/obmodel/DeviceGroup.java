// Stand-in for the host studio's DeviceGroup: the stored record of a device group's known issues.
package com.mc.obmodel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DeviceGroup extends DataObject {

    private final List<DeviceGroupKnownIssue> m_knownIssues = new ArrayList<DeviceGroupKnownIssue>();
    private String m_name;
    private String m_deviceGroupKey;
    private Date m_createdAt;

    public DeviceGroup(DataAccess dataAccess, boolean isNew) {
        super(dataAccess);
    }

    public synchronized DeviceGroupKnownIssue[] getDeviceGroupKnownIssues() {
        return m_knownIssues.toArray(new DeviceGroupKnownIssue[0]);
    }

    public synchronized DeviceGroupKnownIssue newDeviceGroupKnownIssue() {
        DeviceGroupKnownIssue result = new DeviceGroupKnownIssue(this);
        m_knownIssues.add(result);
        changed();
        return result;
    }

    public String getDeviceGroupKey() {
        return m_deviceGroupKey;
    }

    public void setDeviceGroupKey(String deviceGroupKey) {
        m_deviceGroupKey = deviceGroupKey;
        changed();
    }

    public void setName(String name) {
        m_name = name;
        changed();
    }

    public void setCreatedAt() {
        m_createdAt = new Date();
        changed();
    }
}
