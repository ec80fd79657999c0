// Stand-in for the host studio's PanelProviderType: the panels other features provide.
package com.mc.studio.features.manager;

public enum PanelProviderType {
    DEVICES_BY_PROJECT_PANEL
}
