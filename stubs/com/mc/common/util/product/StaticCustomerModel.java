// Stand-in for the host studio's StaticCustomerModel: what the signed-in lab user may see.
package com.mc.common.util.product;

import com.mc.device.access.DeviceAccessContext;

public class StaticCustomerModel {

    public static boolean showAdministratorFeatures(boolean isTCE) {
        return DeviceAccessContext.getDefaultContext().getDataAccess().getMuser().isAdministrator();
    }
}
