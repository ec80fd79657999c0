/*
 * Background action that puts the visible, waitable devices of a group into a wait-for state.
 * execute looks up the customer's premium package ID and collects the qualifying devices. If none
 * qualify it shows an error; otherwise it opens a WaitForDeviceDialog and blocks until the user
 * answers. On confirmation, waitForDevice fires one being-waited-for notification, loads each
 * device, and hands the whole set to the WaitForDeviceManager's operation with a default callback.
 */
package com.mc.device.access.premium.actions;

import com.mc.common.Log;
import com.mc.common.resource.Messages;
import com.mc.device.access.DeviceAccessContext;
import com.mc.device.access.DeviceAccessUIDefines;
import com.mc.device.access.controllers.DeviceController;
import com.mc.device.access.features.acquisition.WaitForDeviceManager;
import com.mc.device.access.features.acquisition.WaitForDeviceOperation;
import com.mc.device.access.features.acquisition.callback.DefaultWaitForDeviceCallback;
import com.mc.device.access.features.acquisition.callback.DeviceWaitOptions;
import com.mc.device.access.features.acquisition.utils.AcquisitionNotificationUtils;
import com.mc.device.access.models.DeviceLockState;
import com.mc.device.access.models.DeviceModel;
import com.mc.device.access.premium.controllers.DeviceGroupController;
import com.mc.device.access.premium.utils.DeviceGroupingMode;
import com.mc.device.access.premium.utils.PremiumDevicePackageUtils;
import com.mc.device.access.premium.views.PremiumDeviceAccessUIDefines;
import com.mc.device.access.views.dialogs.WaitForDeviceDialog;
import com.mc.ui.framework.actions.BackgroundActionBase;
import com.mc.ui.framework.utils.DialogUtils;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.osgi.util.NLS;

public class WaitForDeviceGroup extends BackgroundActionBase {

	private static final long serialVersionUID = 1L;

	private final DeviceGroupController m_deviceGroup;
	private final DeviceAccessContext m_context;
	private final String m_category;
	private final DeviceGroupingMode m_groupMode;
	
	public WaitForDeviceGroup(DeviceGroupController deviceGroup, DeviceAccessContext context) {
		// Passes a null category and grouping mode, which execute forwards unchanged to
		// getVisibleDevices.
		this(deviceGroup, null, null, context);
	}
	
	public WaitForDeviceGroup(DeviceGroupController deviceGroup, String category, DeviceGroupingMode groupMode, DeviceAccessContext context) {
		super(Messages.MSG_COMPONENT_WAIT_FOR_DEVICE, DeviceAccessUIDefines.s_clock16, context);
		
		if(deviceGroup == null){
			throw new IllegalArgumentException("No device group specified");
		}
		if(context == null){
			throw new IllegalArgumentException("No context specified");
		}
		
		m_deviceGroup = deviceGroup;
		m_context = context;
		m_groupMode = groupMode;
		m_category = category;
	}
	
	
	@Override
	protected void execute(ActionEvent e) throws Exception {
		//Find the premium package ID for the customer
		int packageID = PremiumDevicePackageUtils.findPremiumPackageID(m_context.getDataAccess().getCustomer());
		
		// Every device is mapped to the same package ID, giving the device-to-package shape that
		// retrieveWaitForDeviceOperation takes.
		Map<DeviceModel, Integer> devicesToWaitFor = new HashMap<>();
		
		for (DeviceController controller : m_deviceGroup.getVisibleDevices(m_category, m_groupMode)) {
			DeviceModel device = controller.getModel();
			// Devices that are not waitable are skipped silently; if none remain, the error branch
			// runs instead of the dialog.
			if(device.isWaitable()){
				devicesToWaitFor.put(device, packageID);
			}
		}
		
		if(!devicesToWaitFor.isEmpty()){
			// The external email is preferred when it is non-null and non-empty; otherwise the
			// user's regular email becomes the dialog's default.
			String defaultEmail = ((m_context.getDataAccess().getMuser().getexternal_email()!= null) && !m_context.getDataAccess().getMuser().getexternal_email().isEmpty())
					? m_context.getDataAccess().getMuser().getexternal_email() : m_context.getDataAccess().getMuser().getEmail();
			WaitForDeviceDialog dialog = new WaitForDeviceDialog(m_deviceGroup.getReferenceDeviceModel(), defaultEmail, m_context.getMainFrame());
			dialog.showDialog();
			try {
				// Blocks this background thread until the dialog asks to be disposed; only a true
				// result goes on to start the wait.
				boolean waitForConfirmed = dialog.waitUntilDisposeRequested();
				if(waitForConfirmed){
					waitForDevice(devicesToWaitFor, dialog.getWaitForOptions(packageID));
				}
			} catch (InterruptedException ex) {
				// An interrupted wait for the user's answer is logged, and no device is waited
				// for.
				Log.error("Wait for user response interrupted", ex);
			}
		}else{
			String title = NLS.bind(PremiumDeviceAccessUIDefines.MSG_COMPONENT_CANT_WAIT_FOR_GROUP_NO_DEVICE_TITLE, m_deviceGroup.getName());
			// The details message is bound with a fixed key string rather than a device or group
			// value.
			String details = NLS.bind(PremiumDeviceAccessUIDefines.MSG_COMPONENT_CANT_WAIT_FOR_GROUP_NO_DEVICE_DETAILS, "cant_acquire_no_device_in_group");
			DialogUtils.showError(title, details, m_context.getMainFrame());
		}
	}
	
	private void waitForDevice(Map<DeviceModel, Integer> devices, DeviceWaitOptions waitForOptions) {
		// The map is never empty here, because execute calls this only after the emptiness check,
		// so next() cannot fail. HashMap order decides which single device carries the acquisition
		// notification.
		Map.Entry<DeviceModel, Integer> firstEntry = devices.entrySet().iterator().next();
		AcquisitionNotificationUtils.fireDeviceAcquisitionState(firstEntry.getKey(), firstEntry.getValue(), DeviceLockState.AcquisitionState.BEING_WAITED_FOR, m_context);
		// Every collected device is loaded through the device manager before the wait operation is
		// retrieved for the whole map.
		for (DeviceModel device : devices.keySet()) {
			m_context.getDeviceManager().loadDevice(device);
		}
		
		// The wait manager is looked up from the context by its class.
		WaitForDeviceManager waitManager = (WaitForDeviceManager)m_context.getObject(WaitForDeviceManager.class);
		WaitForDeviceOperation waitForDeviceOperation = waitManager.retrieveWaitForDeviceOperation(devices);
		waitForDeviceOperation.waitForDevice(new DefaultWaitForDeviceCallback(waitForOptions, m_context));
	}
}
