// Stand-in for the host studio's Customer: the lab customer and its packages.
package com.mc.obmodel;

public class Customer extends DataObject {

    private final CustomerPackageInstance[] m_packages;

    public Customer(DataAccess dataAccess, CustomerPackageInstance[] packages) {
        super(dataAccess);
        m_packages = packages;
    }

    public CustomerPackageInstance[] getCustomerPackageInstances() {
        return m_packages;
    }
}
