/*
 * Lets the user pick one package in a combo box and shows that package's device panel, using a
 * CardLayout that holds one PremiumDevicesByGroupPanel per package plus a "no packages" message
 * page. The selector lists only unrestricted packages plus an "other packages" entry that runs the
 * request-more-packages action and then restores the previous choice. The chosen package ID is
 * saved in the UI state tracker under the given property prefix, so a new panel reopens on the
 * same package. Construction builds all pages; initialize() must then be called to start each
 * page's background device load.
 */
package com.mc.device.access.premium.views.device.list;

import com.mc.common.Log;
import com.mc.device.access.DeviceAccessContext;
import com.mc.device.access.actions.RequestMorePackages;
import com.mc.device.access.utils.DevicePackageFilter;
import com.mc.device.access.utils.PackageInstanceRenderer;
import com.mc.device.access.views.device_selector.MessageSelectorPage;
import com.mc.obmodel.PackageInstance;
import com.mc.ui.framework.UIStateTracker;
import com.mc.ui.framework.utils.ComponentUtils;

import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class PremiumDevicesByPackagePanel extends JPanel 
{
	private static final String NO_PACKAGES_AVAILABLE = "NO_PACKAGES_AVAILABLE";

	private static final long serialVersionUID = 1L;
	
	protected final String m_propertyPrefix;
	protected final DeviceAccessContext m_context;
	/**
	 * Holds a page for every package from the device manager, restricted ones included, even
	 * though the selector never lists restricted packages.
	 */
	protected final Map<PackageInstance, PremiumDevicesByGroupPanel> m_groupPages;
	protected final JComboBox m_packageSelector;
	protected final JPanel m_packagePagePanel;
	/**
	 * ID of the package whose page was last shown, or 0 when the no-packages page is showing. It
	 * is used to restore the selector after an "other packages" request.
	 */
	private int m_lastSelectedPackageID = 0;
	
	public PremiumDevicesByPackagePanel(String propertyPrefix, DeviceAccessContext context)
	{
		if (context == null)
		{
			throw new IllegalArgumentException("No context specified");
		}
		
		m_context = context;
		m_propertyPrefix = propertyPrefix;
		Collection<PackageInstance> packages = m_context.getDeviceManager().getPackages();
		
		UIStateTracker stateTracker = m_context.getUIStateTracker();
		
		// A saved ID of 0, or none at all, falls back to the first listed package. With packages A
		// (restricted), B and C, this gives B.
		PackageInstance selectedPackage = findPackage(
				stateTracker.get(m_propertyPrefix + "selected_premium_package_id", 0));
		
		DefaultComboBoxModel packageModel = createPackageSelectorModel(packages);
		
		m_packageSelector = new JComboBox(packageModel);
		m_packageSelector.setRenderer(new PackageInstanceRenderer());
		// The selection is set before the listener is attached, so this call triggers no page
		// switch; the explicit call near the end of the constructor does that.
		m_packageSelector.setSelectedItem(selectedPackage);		
		m_packageSelector.addActionListener(new ActionListener() 
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				Object selectedItem = m_packageSelector.getSelectedItem();
				
				// Only packages that have a page are acted on. A null or unknown item takes the
				// last branch, which records ID 0 and logs an error.
				if (selectedItem instanceof PackageInstance)
				{
					PackageInstance packageInstance = (PackageInstance)selectedItem;
					if (m_groupPages.containsKey(packageInstance))
					{
						handlePackageSelected(packageInstance);
					}
				}
				else if (selectedItem == PackageInstanceRenderer.s_otherPackagesItem)
				{
					handleOtherPackagesRequested();
				}
				else
				{
					handlePackageSelected(null);
				}
			}
		});
		
		// The listener reads this map, which is safe because no selection events reach it until
		// construction has finished.
		m_groupPages = createPackagePanels(packages);
		m_packagePagePanel = new JPanel(new CardLayout());
		for (PremiumDevicesByGroupPanel page : m_groupPages.values())
		{
			m_packagePagePanel.add(page, page.getPageID());
		}
		
		MessageSelectorPage noPackagesPage = createNoPackagesPage();
		m_packagePagePanel.add(noPackagesPage, noPackagesPage.getPageID());
		
		setLayout(new MigLayout("fill", "0[265::]0 ", "0[]7[]0"));
		ComponentUtils.makeWhite(this);
		add(m_packageSelector, "growx, hidemode 2, wrap");
		add(m_packagePagePanel, "grow,  wrap");
		
		// With no packages at all, the selector is hidden and only the message page is shown.
		if (!packages.isEmpty())
		{
			handlePackageSelected(selectedPackage);
		}
		else
		{
			m_packageSelector.setVisible(false);
			showNoPackagesPage();
		}
	}

	/**
	 * Each page starts its own background load, so pages of packages that are not selected load as
	 * well.
	 */
	public void initialize()
	{
		for (PremiumDevicesByGroupPanel page : m_groupPages.values())
		{
			page.initialize();
		}
	}
	
	/**
	 * Returns the package with this ID; for 0 or an unknown ID, the first package from the device
	 * manager that the selector lists, or the first package when all are restricted; null if there
	 * are none.
	 */
	private PackageInstance findPackage(int id)
	{
		PackageInstance result = null;
		
		// ID 0 means that no package was saved, so the data-access lookup is skipped.
		if (id != 0)
		{
			result = (PackageInstance)
				m_context.getDataAccess().findObject(PackageInstance.class, id);
		}
		
		if (result == null)
		{
			List<PackageInstance> allPackages = m_context.getDeviceManager().getPackages();
			for (PackageInstance daPackage : allPackages)
			{
				if (!DevicePackageFilter.isRestrictedPackage(daPackage))
				{
					return daPackage;
				}
			}
			if (!allPackages.isEmpty())
			{
				result = allPackages.get(0);
			}
		}
		
		return result;
	}
	
	private MessageSelectorPage createNoPackagesPage()
	{
		MessageSelectorPage result = new MessageSelectorPage(NO_PACKAGES_AVAILABLE, m_context);
		result.setMessage("<html><head/><body><font size='3' face='Tahoma'><p>No packages available. <br>Use My DeviceAnywhere to <br>adjust package restrictions" +
				"</p></font></body></html>");
		return result;
	}
	
	/**
	 * The "other packages" entry is always added last, after any unrestricted packages, so it
	 * appears even when every package is restricted.
	 */
	private DefaultComboBoxModel createPackageSelectorModel(Collection<PackageInstance> packages)
	{
		DefaultComboBoxModel result = new DefaultComboBoxModel();
		
		for (PackageInstance daPackage : packages)
		{
			if (!DevicePackageFilter.isRestrictedPackage(daPackage))
			{
				result.addElement(daPackage);
			}
		}
		result.addElement(PackageInstanceRenderer.s_otherPackagesItem);
		
		return result;
	}
	
	private Map<PackageInstance, PremiumDevicesByGroupPanel> createPackagePanels(Collection<PackageInstance> packages)
	{
		Map<PackageInstance, PremiumDevicesByGroupPanel> result = new HashMap<PackageInstance, PremiumDevicesByGroupPanel>();
		
		for (PackageInstance daPackage : packages)
		{
			PremiumDevicesByGroupPanel groupPanel = new PremiumDevicesByGroupPanel(daPackage, m_propertyPrefix, m_context);
			result.put(daPackage, groupPanel);
		}
		
		return result;
	}
	
	private void handlePackageSelected(PackageInstance selectedItem)
	{
		// The ID is stored before the page is switched, and 0 is stored for a null selection,
		// which makes the next constructor fall back to the default package.
		m_context.getUIStateTracker().put(m_propertyPrefix + "selected_premium_package_id",
				selectedItem != null ? selectedItem.getID() : 0);

		if (selectedItem != null)
		{
			// The page is looked up from the map built in the constructor, so the package must be
			// one of those returned by the device manager at that time.
			PremiumDevicesByGroupPanel page = m_groupPages.get(selectedItem);
			CardLayout cardLayout = (CardLayout) m_packagePagePanel.getLayout();
			cardLayout.show(m_packagePagePanel, page.getPageID());
			m_lastSelectedPackageID = selectedItem.getID();
		}
		else
		{
			Log.error("Programming error: no package selected");
		}
	}
	
	private void showNoPackagesPage()
	{
		CardLayout cardLayout = (CardLayout) m_packagePagePanel.getLayout();
		cardLayout.show(m_packagePagePanel, NO_PACKAGES_AVAILABLE);
		m_lastSelectedPackageID = 0;
	}
	
	private void handleOtherPackagesRequested()
	{
		// Runs the request action at once with a synthetic event, and only then puts the selector
		// back.
		new RequestMorePackages(m_context).actionPerformed(new ActionEvent(this, 0, "add"));
		
		// restore the previously selected package in the selector
		PackageInstance selectedPackage = findPackage(m_lastSelectedPackageID);
		
		m_packageSelector.setSelectedItem(selectedPackage);
		
		handlePackageSelected(selectedPackage);
	}
}
