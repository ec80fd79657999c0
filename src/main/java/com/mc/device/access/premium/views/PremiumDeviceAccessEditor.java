/*
 * Builds the premium device access view: a tabbed area with a device selector on its left and an
 * HTML getting-started page as its default, plus two child actions that switch between that page
 * and the open device tabs. The constructor wires the parts in order: page, selector, tab manager
 * support and its device listeners, then layout. The shared default context feeds the page, its
 * URL builder, the selector and the tab support. The actions are built by a field initializer, so
 * they exist before the constructor body runs, and they touch the tab manager only when triggered.
 */
package com.mc.device.access.premium.views;

import com.mc.common.Config;
import com.mc.common.util.CommonUtils;
import com.mc.device.access.DeviceAccessContext;
import com.mc.device.access.premium.utils.PremiumDeviceTabManagerSupport;
import com.mc.device.access.premium.views.device.PremiumDeviceSelectorPanel;
import com.mc.device.access.views.DeviceAccessEditor;
import com.mc.studio.utils.DAUrlBuilder;
import com.mc.studio.views.sidebar.panels.PanelParent;
import com.mc.studio.views.sidebar.panels.PanelSelect;
import com.mc.ui.framework.components.panels.HTMLPagePanel;
import com.mc.ui.framework.components.tabs.Tab;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.net.URL;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;

public class PremiumDeviceAccessEditor extends DeviceAccessEditor {
	/** For serialization */
	private static final long serialVersionUID = 1L;
	protected final DeviceAccessContext m_context = DeviceAccessContext.getDefaultContext();
	protected PremiumDeviceTabManagerSupport m_tabManagerSupport;
	protected final List<Action> m_actions = createActions();

	protected final PremiumDeviceSelectorPanel m_selectorPanel;

	public PremiumDeviceAccessEditor(final PanelParent parentPanel, final PanelSelect parentSelection) {
		super(parentPanel, parentSelection, "PREMIUM_DEVICE_ACCESS");

		// Both URLs append the same configured path, with the same default, to two different
		// bases, and loadPage receives both.
		String gettingStartedURL = CommonUtils.getGettingStartedSever()
				+ Config.get("harmony.deviceAccessGettingStartedUrl", "/DA_Studio_Pages/DA_Welcome/da_product_inside.html");
		String gettingStartedDAURL = CommonUtils.getDAHttpUrl()
			+ Config.get("harmony.deviceAccessGettingStartedUrl", "/DA_Studio_Pages/DA_Welcome/da_product_inside.html");

		HTMLPagePanel gettingStartedPage = HTMLPagePanel.getHTMLPagePanel(m_context);
		gettingStartedPage.setCustomURLBuilder(new DAUrlBuilder(m_context));
		gettingStartedPage.loadPage(gettingStartedURL, gettingStartedDAURL);

		m_selectorPanel = new PremiumDeviceSelectorPanel("premium", m_context);
		
		// setup the tab manager support
		m_tabManagerSupport = new PremiumDeviceTabManagerSupport(m_tabManager, m_context);
		// Listeners are attached once, right after the support object is built around the tab
		// manager and the shared context.
		m_tabManagerSupport.attachDeviceListeners();

		m_tabManager.setLeftComponent(m_selectorPanel);
		m_tabManager.setDefaultComponent(gettingStartedPage);

		// Only the left edge gets a line, one pixel wide and gray; the other three sides have zero
		// width.
		setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, Color.gray));

		setLayout(new BorderLayout());
		add(m_tabManager.getTabbedPanel(), BorderLayout.CENTER);
	}
	
	protected void createTabManagerSupport() {
		// tab manager support is set up in the constructor
	}

	public URL getIcon16() {
		return PremiumDeviceAccessUIDefines.s_premiumDeviceAccessURL16;
	}

	public URL getIcon24() {
		return PremiumDeviceAccessUIDefines.s_premiumDeviceAccessURL24;
	}

	public URL getIcon32() {
		return PremiumDeviceAccessUIDefines.s_premiumDeviceAccessURL32;
	}

	public String getButtonText() {
		return PremiumDeviceAccessUIDefines.TITLE_ENTERPRISE_DEVICE_ACCESS;
	}

	public String getMenuText() {
		return PremiumDeviceAccessUIDefines.TITLE_ENTERPRISE_DEVICE_ACCESS;
	}

	public String getIconTooltip() {
		return PremiumDeviceAccessUIDefines.TITLE_ENTERPRISE_DEVICE_ACCESS;
	}

	public Action[] getChildActions() {
		// Each call returns a new array in the list's order: My Devices first, then Getting
		// Started.
		return m_actions.toArray(new Action[0]);
	}

	/*************************
	 * Private Methods
	 *************************/

	private List<Action> createActions() {
		final Action welcomeAction = new AbstractAction("Getting Started") {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Brings back the getting-started page that the constructor set as the default
				// component.
				m_tabManager.showDefaultComponent();
			}

		};

		final Action myDevicesAction = new AbstractAction("My Devices") {

			@Override
			public void actionPerformed(ActionEvent e) {
				final Collection<Tab> openTabs = m_tabManager.getOpenTabs();
				// With no open tabs the action does nothing; otherwise the first tab in the
				// collection's iteration order gets focus.
				if (!openTabs.isEmpty()) {
					m_tabManager.focusTab(openTabs.iterator().next());
				}
			}

		};
		return Arrays.asList(myDevicesAction, welcomeAction);
	}

}
