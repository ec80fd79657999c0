/*
 * Holds the premium view's constants: icon URLs at three sizes taken from the shared UI image set,
 * the view title, and the text for device loading, grouping, acquire and wait errors, known issues
 * and device counts. Strings containing {0} are templates; the device count template is filled
 * with NLS.bind by the group info panel.
 */
package com.mc.device.access.premium.views;

import com.mc.device.access.DeviceAccessUIDefines;
import com.mc.ui.framework.UIDefines;

import java.net.URL;

public class PremiumDeviceAccessUIDefines extends DeviceAccessUIDefines {
	/**
	 * The editor's getIcon16, getIcon24 and getIcon32 return these three unchanged.
	 */
	public static final URL s_premiumDeviceAccessURL16 = UIDefines.IMG_VIEW_DEVICE_ACCESS;
	public static final URL s_premiumDeviceAccessURL24 = UIDefines.IMG_VIEW_DEVICE_ACCESS24;
	public static final URL s_premiumDeviceAccessURL32 = UIDefines.IMG_VIEW_DEVICE_ACCESS32;
	/**
	 * Serves as the editor's button text, menu text and icon tooltip alike.
	 */
	public static final String TITLE_ENTERPRISE_DEVICE_ACCESS = "Test Center";
	// Messages
	public static final String MSG_COMPONENT_LOADING_DEVICES = "Loading devices";
	public static final String MSG_COMPONENT_UNABLE_TO_LOAD_DEVICE_GROUP_LIST = "Unable to load device list.";
	public static final String MSG_COMPONENT_DEVICES = "Devices";
	public static final String MSG_COMPONENT_SHOW_DEVICES_BY = "Show";
	public static final String MSG_COMPONENT_GROUP_BY = "Group by";
	public static final String MSG_COMPONENT_NONE = "None";
	public static final String MSG_COMPONENT_CARRIER = "Carrier";
	public static final String MSG_COMPONENT_OS = "Operating system";
	public static final String MSG_COMPONENT_SCREEN_SIZE = "Screen size";
	public static final String MSG_COMPONENT_CANT_ACQUIRE_GROUP_DEVICE_TITLE = "Unable to Acquire {0}";
	public static final String MSG_COMPONENT_CANT_ACQUIRE_GROUP_DEVICE_DETAILS = "There was a problem acquiring the device. Please contact support of the problem persists. Error code: {0}";
	public static final String MSG_COMPONENT_COLLAPSE_DEVICE_GROUP = "Collapse Group";
	public static final String MSG_COMPONENT_EXPAND_DEVICE_GROUP = "Expand Group";
	public static final String MSG_COMPONENT_CANT_WAIT_FOR_GROUP_NO_DEVICE_TITLE = "Unable to Wait For {0}";
	public static final String MSG_COMPONENT_CANT_WAIT_FOR_GROUP_NO_DEVICE_DETAILS = "There was a problem waiting for the device. Please contact support of the problem persists. Error code: {0}";
	public static final String MSG_COMPONENT_ACQUIRE_ANOTHER_DEVICE = "Acquire Another Device";
	public static final String MSG_COMPONENT_RELEASE_ALL_DEVICES = "Release All Devices";
	public static final String MSG_COMPONENT_NO_KNOWN_ISSUES = "No Known Issues";
	/**
	 * The leading html tag makes a Swing label render the rest of the text as HTML.
	 */
	public static final String MSG_COMPONENT_NO_KNOWN_ISSUES_DETAILS = "<html>This device does not have any known issues.";
	/**
	 * Used for counts above one, so a count of 3 becomes "3 devices"; a count of one uses the next
	 * constant, and zero shows an empty line.
	 */
	public static final String MSG_COMPONENT_DASH_DEVICES = "{0} devices";
	public static final String MSG_COMPONENT_DASH_ONE_DEVICE = "One device";
}
