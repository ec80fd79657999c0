/*
 * Finds the ID of the customer's first package instance that is set, scanning the customer's
 * package instances in array order. A null or empty array, or entries that all lack a package
 * instance, give -1.
 */
package com.mc.device.access.premium.utils;

import com.mc.obmodel.Customer;
import com.mc.obmodel.CustomerPackageInstance;
import com.mc.obmodel.PackageInstance;

public class PremiumDevicePackageUtils {
    public static int findPremiumPackageID(Customer customer) {
        CustomerPackageInstance[] packages = customer.getCustomerPackageInstances();
        if (packages != null && packages.length > 0) {
            for (CustomerPackageInstance customerPackageInstance : packages) {
                PackageInstance packageInstance = customerPackageInstance.getPackageInstance();
                if (packageInstance != null) {
                    return packageInstance.getID();
                }
            }
        }

        return -1;
    }
}
