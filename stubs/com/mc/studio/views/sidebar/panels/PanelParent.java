// Stand-in for the host studio's PanelParent: the sidebar panel that holds an editor.
package com.mc.studio.views.sidebar.panels;

public interface PanelParent {
}
