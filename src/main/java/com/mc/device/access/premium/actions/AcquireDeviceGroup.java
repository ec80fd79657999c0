package com.mc.device.access.premium.actions;

import com.mc.common.Log;
import com.mc.common.resource.Messages;
import com.mc.device.access.DeviceAccessContext;
import com.mc.device.access.DeviceAccessUIDefines;
import com.mc.device.access.controllers.DeviceController;
import com.mc.device.access.features.acquisition.AcquireDeviceManager;
import com.mc.device.access.features.acquisition.AcquireDeviceOperation;
import com.mc.device.access.features.acquisition.utils.AcquisitionNotificationUtils;
import com.mc.device.access.models.DeviceLockState;
import com.mc.device.access.models.DeviceModel;
import com.mc.device.access.premium.controllers.DeviceGroupController;
import com.mc.device.access.premium.utils.DeviceGroupingMode;
import com.mc.device.access.premium.utils.PremiumDevicePackageUtils;
import com.mc.device.access.premium.views.PremiumDeviceAccessUIDefines;
import com.mc.ui.framework.actions.BackgroundActionBase;
import com.mc.ui.framework.utils.DialogUtils;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.osgi.util.NLS;

/**
 * Acquires a group of devices. Selects next level of the group to acquire
 * based on availability in the group.
 */
public class AcquireDeviceGroup extends BackgroundActionBase {

    private static final long serialVersionUID = 1L;

    /** Class tag. */
    private static final String TAG = "AcquireDeviceGroup";
    
    /** Device to acquire. */
    private final DeviceGroupController m_deviceGroup;
    /** Conext. */
    private final DeviceAccessContext m_context;
    /** Category to select visible devices. */
    private final String m_category;
    /** Grouping mode. */
    private final DeviceGroupingMode m_groupMode;

    /**
     * Creates an acquisition action to the specified device.
     * 
     * @param deviceGroup a device group to acquire.
     * @param context a context to use.
     */
    public AcquireDeviceGroup(DeviceGroupController deviceGroup, DeviceAccessContext context) {
        // Null category and mode are passed to getVisibleDevices as they are.
        this(deviceGroup, null, null, context);
    }
    
    /**
     * Creates an acquisition action to the specified device.
     * 
     * @param deviceGroup a device group to acquire.
     * @param category a category to select visible devices.
     * @param groupMode a group mode used for selection.
     * @param context a context to use.
     */
    public AcquireDeviceGroup(
            DeviceGroupController deviceGroup, String category, DeviceGroupingMode groupMode,
            DeviceAccessContext context) {
        // Java requires the super call first, so the null checks come after it.
        super(Messages.MSG_COMPONENT_ACQUIRE_DEVICE, DeviceAccessUIDefines.s_lockClosed16, context);
        
        if (deviceGroup == null) {
            throw new IllegalArgumentException("No device group specified");
        }
        if (context == null) {
            throw new IllegalArgumentException("No context specified");
        }
        
        m_deviceGroup = deviceGroup;
        m_groupMode = groupMode;
        m_category = category;
        m_context = context;
    }

    @Override
    protected void execute(ActionEvent e) throws Exception {
        // Build acquisition candidates list 
        List<DeviceModel> deviceAcquisitionList = new ArrayList<>(10);
        // A candidate must be visible, unlocked and lockable. If no device qualifies, the
        // "cant_acquire_no_device_in_group" error is shown instead.
        for (DeviceController device :
                m_deviceGroup.getVisibleDevices(m_category, m_groupMode)) {
            if (!device.getModel().isLocked() && device.getModel().isLockable()) {
                deviceAcquisitionList.add(device.getModel());
            }
        }
        
        if (!deviceAcquisitionList.isEmpty()) {
            Log.debug3(getClass(), TAG, "Acquiring " + m_deviceGroup + "...");
            // Logged times count from here, not from each attempt, and integer division truncates
            // them, e.g. 2999 ms is logged as 2 sec.
            long currentMillis = System.currentTimeMillis();

            // Prioritize devices by acquisition priority
            Collections.sort(deviceAcquisitionList, new DeviceAcquisitionOrderComparator(deviceAcquisitionList));
            
            // Try to acquire devices by priority, until succeeded 
            boolean deviceAcquired = false;
            // Candidates are tried one at a time in sorted order. The loop stops at the first
            // success, so at most one device of the group is acquired.
            for (DeviceModel device : deviceAcquisitionList) {
                deviceAcquired = acquireDevice(device);
                
                if (deviceAcquired) {
                    Log.debug1(getClass(), TAG, String.format(
                            "Device mcd=[%d] acquired in %d sec., group: %s ...",
                            device.getMCD(), (System.currentTimeMillis() - currentMillis) / 1000, m_deviceGroup));
                    break; // We've succeeded - exit now
                } else {
                    Log.debug1(getClass(), TAG, String.format(
                            "Device mcd=[%d] can't be acquired in %d sec., group: %s ...",
                            device.getMCD(), (System.currentTimeMillis() - currentMillis) / 1000, m_deviceGroup));
                }
            }
    
            // Could not acquire any of the devices - show error
            if (!deviceAcquired) {
                // Shown only when every candidate failed. The error code tells this case apart
                // from an empty candidate list.
                String title = NLS.bind(
                        PremiumDeviceAccessUIDefines.MSG_COMPONENT_CANT_ACQUIRE_GROUP_DEVICE_TITLE, m_deviceGroup.getName());
                String details = NLS.bind(
                        PremiumDeviceAccessUIDefines.MSG_COMPONENT_CANT_ACQUIRE_GROUP_DEVICE_DETAILS,
                        "all_acquisitions_failed");
                DialogUtils.showError(title, details, m_context.getMainFrame());
            }
        } else {
            // No devices that need to be acquired - show an error.
            String title = NLS.bind(
                    PremiumDeviceAccessUIDefines.MSG_COMPONENT_CANT_ACQUIRE_GROUP_DEVICE_TITLE, m_deviceGroup.getName());
            String details = NLS.bind(
                    PremiumDeviceAccessUIDefines.MSG_COMPONENT_CANT_ACQUIRE_GROUP_DEVICE_DETAILS,
                    "cant_acquire_no_device_in_group");
            DialogUtils.showError(title, details, m_context.getMainFrame());
        }
    }
    
    @Override
    protected boolean isShowBusy() {
    	return false;
    }

    /**
     * Acquires a single device specified in parameter.
     *
     * @param device a device to acquire.
     * @return <code>true</code> if succeeded.
     *         <code>false</code> if there was a problem.
     */
    private boolean acquireDevice(DeviceModel device) {
        // The package ID is looked up again on every attempt. If it is zero or less, the attempt
        // fails without firing any acquisition state.
        int packageID = PremiumDevicePackageUtils.findPremiumPackageID(m_context.getDataAccess().getCustomer());
        if (packageID > 0) {
            m_context.getDeviceManager().loadDevice(device);
            AcquireDeviceManager acquireDeviceManager = (AcquireDeviceManager) m_context.getObject(AcquireDeviceManager.class);
            AcquireDeviceOperation acquireDeviceOperation =
                    acquireDeviceManager.retrieveAcquireDeviceOperation(device, packageID);

            // BEING_ACQUIRED is fired before the prerequisite check, so each failure path below
            // fires ERROR after it. A success fires nothing more here.
            AcquisitionNotificationUtils.fireDeviceAcquisitionState(
                    device, packageID, DeviceLockState.AcquisitionState.BEING_ACQUIRED, m_context);
            // A null result from validatePrerequisites means the prerequisites are met, just as a
            // null AcquireDeviceError below means success.
            if (acquireDeviceOperation.validatePrerequisites() == null) {
                // Acquire the device
                AcquireDeviceOperation.AcquireDeviceError acquireError =
                            acquireDeviceOperation.acquireDevice();
                
                if (acquireError == null) {
                    return true;
                } else {
                    // Failed acquisition - notify failure
                    AcquisitionNotificationUtils.fireDeviceAcquisitionState(
                            device, packageID, DeviceLockState.AcquisitionState.ERROR, m_context);
                }
            } else {
                // Prerequisites not valid
                AcquisitionNotificationUtils.fireDeviceAcquisitionState(
                        device, packageID, DeviceLockState.AcquisitionState.ERROR, m_context);
            }
        }
        return false;
    }
    
    /**
     * Prioritizes device by acquisition priority. First devices with issues,
     * then devices of carriers with fewer devices in the list, then randomly.
     */
    private static class DeviceAcquisitionOrderComparator implements Comparator<DeviceModel> {

        /**
         * Candidate count per carrier name, built once from the list being sorted. compare unboxes
         * both counts, so it only works for devices from that list; any other device has no count
         * and unboxing null throws NullPointerException.
         */
        private final Map<String, Integer> m_carrierBuckets = new HashMap<>();
        
        DeviceAcquisitionOrderComparator(Collection<DeviceModel> possibleMatches) {
            for (DeviceModel device : possibleMatches) {
                Integer count = m_carrierBuckets.get(device.getCarrierName());
                if (count == null) count = 0;
                count++;
                m_carrierBuckets.put(device.getCarrierName(), count);
            }
        }
        
        @Override
        public int compare(DeviceModel o1, DeviceModel o2) {
            boolean o1HasKnownIssues = o1.hasKnownIssues();
            boolean o2HasKnownIssues = o2.hasKnownIssues();
            if (o1HasKnownIssues != o2HasKnownIssues) {
                // Devices with known issues come first.
                return o1HasKnownIssues ? -1 : 1;
            }
            
            String c1 = o1.getCarrierName();
            String c2 = o2.getCarrierName();
            
            int c1Count = m_carrierBuckets.get(c1);
            int c2Count = m_carrierBuckets.get(c2);
            
            if (c1Count != c2Count) {
                // Carriers with fewer candidates come first. With counts A=1 and B=3, the A device
                // sorts before all three B devices. The counts are small and positive, so the
                // subtraction cannot overflow.
                return c1Count - c2Count;
            }
            
            return Math.random() > 0.5 ? 1 : -1;  
        }
        
    }
    
}
