// Stand-in for the host studio's DeviceGroupKnownIssue: a device group's known issue.
package com.mc.obmodel;

import java.util.Date;

public class DeviceGroupKnownIssue {

    private final DeviceGroup m_group;
    private boolean m_isIssuePresent;
    private boolean m_isGhosted;
    private String m_issueDescription;
    private Muser m_lastModifiedBy;
    private Date m_lastModifiedAt;

    DeviceGroupKnownIssue(DeviceGroup group) {
        m_group = group;
    }

    public boolean getIsIssuePresent() {
        return m_isIssuePresent;
    }

    public void setIsIssuePresent(boolean isIssuePresent) {
        m_isIssuePresent = isIssuePresent;
        m_group.changed();
    }

    public boolean getIsGhosted() {
        return m_isGhosted;
    }

    public void setIsGhosted(boolean isGhosted) {
        m_isGhosted = isGhosted;
        m_group.changed();
    }

    public String getIssueDescription() {
        return m_issueDescription;
    }

    public void setIssueDescription(String issueDescription) {
        m_issueDescription = issueDescription;
        m_group.changed();
    }

    public Muser getLastMofifiedByMuser() {
        return m_lastModifiedBy;
    }

    public void setLastMofifiedByMuser(Muser user) {
        m_lastModifiedBy = user;
        m_group.changed();
    }

    public Date getLastModifiedAt() {
        return m_lastModifiedAt;
    }

    public void setLastModifiedAt() {
        m_lastModifiedAt = new Date();
        m_group.changed();
    }
}
