// Stand-in for the host studio's PackageInstance: a lab package of devices.
package com.mc.obmodel;

public class PackageInstance extends DataObject {

    private final String m_name;
    private final boolean m_isRestricted;

    public PackageInstance(DataAccess dataAccess, int id, String name, boolean isRestricted) {
        super(dataAccess, id);
        m_name = name;
        m_isRestricted = isRestricted;
    }

    public String getName() {
        return m_name;
    }

    public boolean isRestricted() {
        return m_isRestricted;
    }

    @Override
    public String toString() {
        return m_name;
    }
}
