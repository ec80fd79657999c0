/*
 * Static helpers that derive grouping data from device models and filter device groups.
 * retrieveGroupCategories walks every device from the context's device manager and collects the
 * distinct category strings that retrieveDeviceCategory yields for a grouping mode. The controller
 * overloads unwrap to the model and apply the same argument checks. matchesFilter tests a group
 * against a comma-separated search string, and isVisibleInGroup decides from lock and wait flags
 * whether a device shows in a group; no state is kept between calls.
 */
package com.mc.device.access.premium.utils;

import com.mc.common.resource.Messages;
import com.mc.common.util.StringUtil;
import com.mc.device.access.DeviceAccessContext;
import com.mc.device.access.controllers.DeviceController;
import com.mc.device.access.models.DeviceModel;
import com.mc.device.access.premium.controllers.DeviceGroupController;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class DeviceGroupingUtils {

    /**
     * Categories keep the order in which devices first produce them, and devices whose descriptor
     * is not loaded are skipped. A null mode is not caught here but by retrieveDeviceCategory,
     * which throws once a loaded device is reached; with no loaded devices the list is just empty.
     */
    public static List<String> retrieveGroupCategories(DeviceGroupingMode groupMode, DeviceAccessContext context) {
        if (groupMode == DeviceGroupingMode.NONE) {
            return Collections.emptyList();
        }

        List<String> result = new ArrayList<String>();
        for (DeviceModel device : context.getDeviceManager().getAllDevices()) {
            if (device.isDescriptorLoaded()) {
                String categoryOption = retrieveDeviceCategory(device, groupMode);
                // The contains check is a linear scan that drops duplicates, and blank categories
                // are left out.
                if (!result.contains(categoryOption) && !StringUtil.isBlank(categoryOption)) {
                    result.add(categoryOption);
                }
            }
        }

        return result;
    }

    public static String retrieveDeviceCategory(DeviceController device, DeviceGroupingMode groupMode) {
        if (device == null) {
            throw new IllegalArgumentException("No device specified");
        }
        if (groupMode == null) {
            throw new IllegalArgumentException("No group mode specified");
        }

        return retrieveDeviceCategory(device.getModel(), groupMode);
    }

    /**
     * NONE yields an empty string, which retrieveGroupCategories drops as blank; CARRIER and OS
     * return the model's names unchanged and SCREEN_SIZE formats the dimension through toString.
     */
    public static String retrieveDeviceCategory(DeviceModel device, DeviceGroupingMode groupMode) {
        if (device == null) {
            throw new IllegalArgumentException("No device specified");
        }
        if (groupMode == null) {
            throw new IllegalArgumentException("No group mode specified");
        }

        if (groupMode == DeviceGroupingMode.NONE) {
            return "";
        }

        if (groupMode == DeviceGroupingMode.CARRIER) {
            return device.getCarrierName();
        }

        if (groupMode == DeviceGroupingMode.OS) {
            return device.getOsName();
        }

        if (groupMode == DeviceGroupingMode.SCREEN_SIZE) {
            return toString(device.getScreenSize());
        }

        // Reached only by a mode not handled by the checks above.
        throw new IllegalArgumentException("Programming error: unknown grouping mode:" + groupMode);
    }

    public static String retrieveGroupName(DeviceModel model) {
        if (model == null) {
            throw new IllegalArgumentException("No model specified");
        }

        return model.getDeviceName();
    }

    public static String createDeviceKey(DeviceController device) {
        if (device == null) {
            throw new IllegalArgumentException("No device specified");
        }

        return createDeviceKey(device.getModel());
    }

    /**
     * The key is the model's own group key and is only handed out once the descriptor is loaded;
     * asking earlier throws.
     */
    public static String createDeviceKey(DeviceModel device) {
        if (device == null) {
            throw new IllegalArgumentException("No device specified");
        }

        if (!device.isDescriptorLoaded()) {
            throw new IllegalArgumentException("Device descriptor is not loaded");
        }

        return device.getDeviceGroupKey();
    }

    /**
     * A null or empty filter matches everything. Otherwise the filter is lower-cased and split on
     * commas, and the group matches if any trimmed token is a substring of its name, a carrier or
     * an operating system, or equals one of its MCDs ignoring case. For example "Android, 1234"
     * matches a group whose OS list holds "Android 4.0" through the token "android". A filter of
     * only commas or spaces yields no non-empty token and returns false.
     */
    public static boolean matchesFilter(DeviceGroupController group, String filter) {
        if (filter == null || filter.length() < 1) {
            return true;
        }

        String currentFilter = filter.toLowerCase();
        String groupName = group.getName().toLowerCase();
        Collection<String> groupCarriers = group.getCarriers();
        Collection<String> groupOS = group.getOperatingSystems();
        Collection<String> groupMCDs = group.getMCDs();

        String[] tokens = currentFilter.split(",");
        for (int i = 0; i < tokens.length; i++) {
            String token = tokens[i].trim();
            if (token.length() > 0) {
                if (groupName.contains(token) ||
                        containsSubstring(token, groupCarriers) ||
                        containsSubstring(token, groupOS) ||
                        containsEqual(token, groupMCDs)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isVisibleInGroup(DeviceController device) {
        if (device == null) {
            throw new IllegalArgumentException("No device specified");
        }

        return isVisibleInGroup(device.getModel());
    }

    private static boolean isVisibleInGroup(DeviceModel device) {
        if (device == null) {
            throw new IllegalArgumentException("No device specified");
        }

        // Any one of the four flags is enough for the device to be visible.
        return device.isLocked() || device.isLockable() || device.isWaitedFor() || device.isWaitable();
    }

    private static boolean containsSubstring(String match, Collection<String> items) {
        for (String item : items) {
            // match is already lower case from matchesFilter, so only the item needs lowering.
            if (item.toLowerCase().contains(match)) {
                return true;
            }
        }
        return false;
    }

    private static boolean containsEqual(String match, Collection<String> items) {
        for (String item : items) {
            if (item.equalsIgnoreCase(match)) {
                return true;
            }
        }
        return false;
    }

    private static String toString(Dimension screenSize) {
        if (screenSize != null) {
            // Formats as width×height, for example 480×800; a null dimension gives the
            // unknown-component message instead.
            return screenSize.width + "×" + screenSize.height;
        }
        return Messages.MSG_COMPONENT_UNKNOWN;
    }
}
