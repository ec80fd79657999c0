package com.mc.device.access.premium;

import com.mc.device.access.DeviceAccessContext;
import com.mc.device.access.premium.views.PremiumDeviceAccessEditor;
import com.mc.studio.MainFrame;
import com.mc.studio.features.manager.FeatureException;
import com.mc.studio.features.manager.FeatureProvider;
import com.mc.studio.views.sidebar.panels.PanelEditor;
import com.mc.studio.views.sidebar.panels.PanelParent;
import com.mc.studio.views.sidebar.panels.PanelSelect;

/**
 * Retains the implementation of the premium feature set.
 */
public class DeviceAccessPremiumFeatureProvider implements FeatureProvider {

    /**
     * Initializes the controller for the device access premium feature set.
     */
    public void initialize(MainFrame mainFrame) throws FeatureException {
        // The initializer is a process-wide singleton, so every provider shares one group map and
        // one listener registration. It is bound here to the default context.
        PremiumDeviceAccessInitializer initializer =
                PremiumDeviceAccessInitializer.getInstance();
        initializer.initialize(DeviceAccessContext.getDefaultContext());
    }
    
    /**
     * Uninitializes the controller for the device access premium feature set.
     */
    public void uninitialize() {
        // Removes the device state listener and drops the retained groups of the same singleton
        // that initialize set up.
        PremiumDeviceAccessInitializer initializer =
                PremiumDeviceAccessInitializer.getInstance();
        initializer.uninitialize();
    }
    
    /**
     * Creates an editor for the premium device access features.
     * 
     * @param parentPanel a parent panel for the create editor.
     * @param parentSelection a parent selection for the selection inputs.
     * @return a new editor instance.
     */
    public PanelEditor createEditor(
            PanelParent parentPanel, PanelSelect parentSelection)
            throws FeatureException {
        // Every call builds a new editor; none is cached.
        return new PremiumDeviceAccessEditor(parentPanel, parentSelection);
    }
}
