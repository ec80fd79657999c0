/*
 * Shows one package's devices in a scrollable list, with a toolbar for filtering by name, choosing
 * a grouping mode and opening an advanced feature filter. Each toolbar control pushes its setting
 * straight into the shared PremiumDeviceList, and the list's refresh callbacks drive the small
 * busy label. The constructor only builds the components; initialize() must be called afterwards
 * so a background task can wait for device descriptors, fill the list and clear the panel's busy
 * state. The advanced filter dialog is shown and awaited in a background task, and the filters are
 * replaced only when the user confirms. cleanup() releases the list and the busy label before the
 * panel itself.
 */
package com.mc.device.access.premium.views.device.list;

import com.mc.common.resource.Messages;
import com.mc.common.util.ComponentSupportsCleanup;
import com.mc.common.util.DocumentListenerAdapter;
import com.mc.device.access.DeviceAccessContext;
import com.mc.device.access.DeviceModelManager;
import com.mc.device.access.premium.utils.DeviceGroupingMode;
import com.mc.device.access.premium.views.PremiumDeviceAccessUIDefines;
import com.mc.device.access.utils.DeviceFeatureFilter;
import com.mc.device.access.utils.DevicePackageFilter;
import com.mc.device.access.views.device.list.ListRefreshListener;
import com.mc.device.access.views.dialogs.AdvancedDeviceFilterDialog;
import com.mc.netobjects.DeviceMCDs;
import com.mc.obmodel.PackageInstance;
import com.mc.studio.views.menubar.actions.ReportIssue;
import com.mc.ui.framework.UIDefines;
import com.mc.ui.framework.components.labels.TinyBusyLabel;
import com.mc.ui.framework.components.panels.BusyPanel;
import com.mc.ui.framework.components.panels.ToolbarPanel;
import com.mc.ui.framework.utils.ComponentUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

import net.miginfocom.swing.MigLayout;

public class PremiumDevicesByGroupPanel extends BusyPanel implements ComponentSupportsCleanup
{
	private static final long serialVersionUID = 1L;
	
	private final DeviceAccessContext m_context;
	private final JTextField m_nameFilterField;
	private final TinyBusyLabel m_busyLabel;
	private final JComboBox m_groupModeBox;
	private final PremiumDeviceList m_deviceList;
	private final JButton m_advanceFilter;
	/**
	 * Card key used by the enclosing package panel's CardLayout, for example
	 * "premium-device-groups-42" for package ID 42.
	 */
	private final String m_panelID;
	
	public PremiumDevicesByGroupPanel(PackageInstance packageInstance, String propertyPrefix, DeviceAccessContext context)
	{
		if (packageInstance == null)
		{
			throw new IllegalArgumentException("No package instance specified");
		}
		
		if (context == null)
		{
			throw new IllegalArgumentException("No context specified");
		}
		
		m_context = context;
		m_panelID = "premium-device-groups-" + packageInstance.getID();
		// Every list starts restricted to this panel's package, and the advanced filter dialog
		// keeps that package filter in place when it replaces the filters.
		m_deviceList = new PremiumDeviceList(new DevicePackageFilter(packageInstance), m_context);
		
		// The busy label is shown and animated only while the list reports that it is refreshing.
		m_deviceList.addListRefreshListener(new ListRefreshListener()
		{
			@Override
			public void listRefreshStateChanged(boolean isRefreshing)
			{
				m_busyLabel.setVisible(isRefreshing);
				m_busyLabel.setBusy(isRefreshing);
			}
		});
		
		JLabel filterLabel = new JLabel("Filter:");
		m_nameFilterField = new JTextField();
		// Each document change, whether an insert or a removal, sends the whole current text to
		// the list, so typing "ab" filters first by "a" and then by "ab".
		m_nameFilterField.getDocument().addDocumentListener(new DocumentListenerAdapter()
		{
			public void documentChanged(DocumentEvent e) 
			{
				m_deviceList.setNameFilter(m_nameFilterField.getText());
			}
		});
		
		JLabel groupByLabel = new JLabel("Group by:");
		
		// The selector holds every DeviceGroupingMode constant, and the renderer below supplies
		// the display text for each one.
		m_groupModeBox = new JComboBox(DeviceGroupingMode.values());
		m_groupModeBox.setRenderer(new DeviceGroupingRenderer());
		m_groupModeBox.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				m_deviceList.setGroupingMode((DeviceGroupingMode)m_groupModeBox.getSelectedItem());
			}
		});
		
		m_advanceFilter=new JButton(new ImageIcon(UIDefines.IMG_DEVICE_ADVANCE_FILTER));
		m_advanceFilter.setFocusable(true);
		m_advanceFilter.setContentAreaFilled(false);
		m_advanceFilter.setFocusPainted(false);
		m_advanceFilter.setToolTipText("Advanced Device Filter");
		
		// One modal dialog is created per panel and reused on every click, so its state carries
		// over between openings.
		final AdvancedDeviceFilterDialog optionsDialog =
			new AdvancedDeviceFilterDialog("Advanced Device Filter", true, m_context);
		
		m_advanceFilter.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e) 
			{
				// Puts back the normal icon, because the pressed icon set by the mouse listener
				// may still be showing when the action fires.
				m_advanceFilter.setIcon(new ImageIcon(UIDefines.IMG_DEVICE_ADVANCE_FILTER));
				// the dialog is awaited off the event thread
				m_context.getBackgroundTaskManager().executeTask("Advanced Device Filter", new Runnable()
				{
					@Override
					public void run() 
					{
						optionsDialog.showDialog();
						try 
						{
							// Blocks this background thread until the dialog is closed. The result
							// is true only for OK, and a cancelled dialog leaves the current
							// filters unchanged.
							boolean okClicked=optionsDialog.waitUntilDisposeRequested();
							if(okClicked)
							{
								DeviceMCDs[] deviceMCDs=optionsDialog.getFilteredDeviceMCDs();
								// A null result means that no feature restriction was chosen, so
								// only the package filter is reapplied. A non-null array adds a
								// feature filter on top of the package filter.
								if(deviceMCDs!=null)
								{
									m_deviceList.setFilters(new DevicePackageFilter(packageInstance), new DeviceFeatureFilter(deviceMCDs));
								}
								else
								{
									m_deviceList.removeAllFilters();
									m_deviceList.setFilters(new DevicePackageFilter(packageInstance));
								}
							}
						} 
						catch (InterruptedException e)
						{
							// On interruption the stack trace is printed and the filters are left
							// as they were.
							e.printStackTrace();
						}
					}
				});
			}
		});
		
		// Swaps the button icon to follow the mouse: hover on enter, the pressed image on press,
		// and the normal image on release or exit. Clicks are handled by the action listener.
		m_advanceFilter.addMouseListener(new MouseListener() 
		{	
			@Override
			public void mouseReleased(MouseEvent e) {
				m_advanceFilter.setIcon(new ImageIcon(UIDefines.IMG_DEVICE_ADVANCE_FILTER));
			}
			
			@Override
			public void mousePressed(MouseEvent e) {
				m_advanceFilter.setIcon(new ImageIcon(UIDefines.IMG_DEVICE_ADVANCE_FILTER_ONCLICK));
			}
			
			@Override
			public void mouseExited(MouseEvent e) {
				m_advanceFilter.setIcon(new ImageIcon(UIDefines.IMG_DEVICE_ADVANCE_FILTER));
			}
			

			@Override
			public void mouseEntered(MouseEvent e) {
				m_advanceFilter.setIcon(new ImageIcon(UIDefines.IMG_DEVICE_ADVANCE_FILTER_ONHOVER));
			}
			
			@Override
			public void mouseClicked(MouseEvent e) {
			}
		});
		
		m_busyLabel = new TinyBusyLabel();
		
		JScrollPane deviceListWrapper = new JScrollPane(m_deviceList);
		ComponentUtils.removeBorder(deviceListWrapper);
		deviceListWrapper.setBorder(BorderFactory.createLineBorder(Color.lightGray));
		
		// The top toolbar has two rows: the filter label, text field, busy label and
		// advanced-filter button, and then the group-by label and its selector. Only the text
		// field and the selector stretch.
		ToolbarPanel topPanel = new ToolbarPanel(new MigLayout("fillx", "7[]5[]3[]7", "3[]3[]3"));
		topPanel.setBorder(BorderFactory.createMatteBorder(1, 1, 0, 1, Color.lightGray));
		ComponentUtils.makeWhite(topPanel);
		
		topPanel.add(filterLabel, "align right");
		topPanel.add(m_nameFilterField, "growx");
		topPanel.add(m_busyLabel, "shrinkx");
		topPanel.add(m_advanceFilter, "shrinkx, aligny center, wrap");
		topPanel.add(groupByLabel, "align right");
		topPanel.add(m_groupModeBox, "growx, wrap");
		
		// A single column at least 265 pixels wide, with the toolbar above and the list below
		// taking the remaining space.
		setLayout(new MigLayout("fill", "0[265::]0 ", "0[]0[]0"));
		ComponentUtils.makeWhite(this);
		add(topPanel, "growx, wrap");
		add(deviceListWrapper, "grow");
	}
	
	/**
	 * Marks the panel busy at once, then loads in the background. The list is initialized only
	 * after the device manager has loaded its descriptors. On success the busy state is cleared;
	 * on any exception the failure is reported and the panel switches to an error message with a
	 * report-issue action.
	 */
	public void initialize()
	{
		setBusyLabel("Loading devices...");
		setBusy(true);
		
		m_context.getBackgroundTaskManager().executeTask("load device groups", 
			new Runnable()
			{
				@Override
				public void run()
				{
					DeviceModelManager deviceManager = m_context.getDeviceManager();
					try
					{
						deviceManager.waitUntilDescriptorsAreLoaded();
						
						m_deviceList.initialize();
						
						setBusy(false);
					}
					catch (Exception e)
					{
						m_context.reportException(PremiumDeviceAccessUIDefines.MSG_COMPONENT_UNABLE_TO_LOAD_DEVICE_GROUP_LIST, e);
						setErrorAction(new ReportIssue(m_context.getMainFrame()));
						setErrorMessage(PremiumDeviceAccessUIDefines.MSG_COMPONENT_UNABLE_TO_LOAD_DEVICE_GROUP_LIST);
					}
				}
			});
	}
	
	public String getPageID()
	{
		return m_panelID;
	}
	
	@Override
	public void cleanup() 
	{
		// Releases the child components first and the panel's own resources last.
		m_deviceList.cleanup();
		m_busyLabel.cleanup();
		super.cleanup();
	}
	
	/**
	 * Maps each known grouping mode to its display message, with any other value, null included,
	 * shown as unknown.
	 */
	private static class DeviceGroupingRenderer extends DefaultListCellRenderer
	{
		private static final long serialVersionUID = 1L;

		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) 
		{
			String stringValue;
			if (value == DeviceGroupingMode.NONE)
			{
				stringValue = PremiumDeviceAccessUIDefines.MSG_COMPONENT_NONE;
			}
			else if (value == DeviceGroupingMode.CARRIER)
			{
				stringValue = PremiumDeviceAccessUIDefines.MSG_COMPONENT_CARRIER;
			}
			else if (value == DeviceGroupingMode.OS)
			{
				stringValue = PremiumDeviceAccessUIDefines.MSG_COMPONENT_OS;
			}
			else if (value == DeviceGroupingMode.SCREEN_SIZE)
			{
				stringValue = PremiumDeviceAccessUIDefines.MSG_COMPONENT_SCREEN_SIZE;
			}
			else
			{
				stringValue = Messages.MSG_COMPONENT_UNKNOWN;
			}

			return super.getListCellRendererComponent(list, stringValue, index, isSelected, cellHasFocus);
		}
	}
}
