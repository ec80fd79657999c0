// Stand-in for the host studio's CustomerPackageInstance: a package the customer holds.
package com.mc.obmodel;

public class CustomerPackageInstance {

    private final PackageInstance m_packageInstance;

    public CustomerPackageInstance(PackageInstance packageInstance) {
        m_packageInstance = packageInstance;
    }

    public PackageInstance getPackageInstance() {
        return m_packageInstance;
    }
}
