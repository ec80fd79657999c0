// Stand-in for the host studio's server and device lab: reads a lab file into a device access context.
package com.mc.device.access;

import com.mc.device.access.models.DeviceModel;
import com.mc.obmodel.Customer;
import com.mc.obmodel.CustomerPackageInstance;
import com.mc.obmodel.DataAccess;
import com.mc.obmodel.DeviceGroup;
import com.mc.obmodel.DeviceGroupKnownIssue;
import com.mc.obmodel.Muser;
import com.mc.obmodel.PackageInstance;

import java.awt.Dimension;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * One record a line, fields separated by '|', '#' starts a comment:
 * user|first name|last name|email|external email|administrator,
 * package|id|name|restricted, customer-package|package id,
 * device|mcd|name|group key|carrier|OS|WxH or empty|phone|package id|free, busy, cleanup or offline|known issues,
 * issue|group key|present|ghosted|description.
 */
public class LabReader {

    /**
     * Reads the lab and starts loading its device descriptors.
     */
    public static DeviceAccessContext read(Path path) throws IOException {
        DataAccess dataAccess = new DataAccess();
        List<PackageInstance> packages = new ArrayList<PackageInstance>();
        List<Integer> customerPackageIDs = new ArrayList<Integer>();
        List<DeviceModel> devices = new ArrayList<DeviceModel>();

        for (String line : Files.readAllLines(path, StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\\|", -1);
            switch (f[0]) {
            case "user":
                dataAccess.setMuser(new Muser(dataAccess, f[1], f[2], f[3], f[4], Boolean.parseBoolean(f[5])));
                break;
            case "package":
                packages.add(new PackageInstance(dataAccess, Integer.parseInt(f[1]), f[2], Boolean.parseBoolean(f[3])));
                break;
            case "customer-package":
                customerPackageIDs.add(Integer.parseInt(f[1]));
                break;
            case "device":
                devices.add(new DeviceModel(Integer.parseInt(f[1]), f[2], f[3], f[4], f[5], parseScreen(f[6]), f[7],
                        Integer.parseInt(f[8]), f[9], Boolean.parseBoolean(f[10])));
                break;
            case "issue":
                DeviceGroup group = new DeviceGroup(dataAccess, false);
                group.setName(f[1]);
                group.setDeviceGroupKey(f[1]);
                DeviceGroupKnownIssue issue = group.newDeviceGroupKnownIssue();
                issue.setIsIssuePresent(Boolean.parseBoolean(f[2]));
                issue.setIsGhosted(Boolean.parseBoolean(f[3]));
                issue.setIssueDescription(f[4]);
                break;
            default:
                throw new IOException("Unknown lab record: " + line);
            }
        }

        List<CustomerPackageInstance> customerPackages = new ArrayList<CustomerPackageInstance>();
        for (int id : customerPackageIDs) {
            customerPackages.add(new CustomerPackageInstance(
                    (PackageInstance) dataAccess.findObject(PackageInstance.class, id)));
        }
        dataAccess.setCustomer(new Customer(dataAccess, customerPackages.toArray(new CustomerPackageInstance[0])));
        // Nobody listens yet: this only closes the records loaded from the file.
        dataAccess.fireChanges();

        DeviceAccessContext context = new DeviceAccessContext(dataAccess, devices, packages);
        context.getDeviceManager().startLoadingDescriptors();
        return context;
    }

    private static Dimension parseScreen(String screen) {
        if (screen.isEmpty()) {
            return null;
        }
        String[] size = screen.split("x");
        return new Dimension(Integer.parseInt(size[0]), Integer.parseInt(size[1]));
    }
}
