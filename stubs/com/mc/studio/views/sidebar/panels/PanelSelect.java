// Stand-in for the host studio's PanelSelect: the sidebar's selection input.
package com.mc.studio.views.sidebar.panels;

public interface PanelSelect {
}
