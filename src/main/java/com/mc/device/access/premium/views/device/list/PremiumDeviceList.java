package com.mc.device.access.premium.views.device.list;

import com.mc.common.util.ComponentSupportsCleanup;
import com.mc.device.access.DeviceAccessContext;
import com.mc.device.access.DeviceFilter;
import com.mc.device.access.controllers.DeviceController;
import com.mc.device.access.premium.controllers.DeviceGroupController;
import com.mc.device.access.premium.utils.DeviceGroupingMode;
import com.mc.device.access.premium.utils.PremiumDevicePackageUtils;
import com.mc.device.access.views.device.list.ListRefreshListener;
import com.mc.ui.framework.utils.ContextMenuUtils;
import com.mc.ui.framework.utils.ListEventForwarder;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;

import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * List whose rows are category header strings, device groups and devices. Which groups are
 * expanded is kept here, not in the model, and the model reads it on each refresh.
 */
public class PremiumDeviceList extends JList implements ComponentSupportsCleanup {

    private static final long serialVersionUID = 1L;

    private final DeviceFilter m_filter;
    private final DeviceAccessContext m_context;
    private final PremiumDeviceListModel m_listModel;
    /**
     * Membership relies on DeviceGroupController equality, so the same controller instance must be
     * passed to expand and to collapse.
     */
    private final Collection<DeviceGroupController> m_expandedItems = new HashSet<>();

    public PremiumDeviceList(final DeviceFilter filter, final DeviceAccessContext context) {

        if (filter == null) {
            throw new IllegalArgumentException("No filter specified");
        }

        if (context == null) {
            throw new IllegalArgumentException("No context specified");
        }

        m_filter = filter;
        m_context = context;
        // The model constructor installs the cell renderer and a multi-interval selection model on
        // this list.
        m_listModel = new PremiumDeviceListModel(this, context);

        // The list stays empty until initialize() runs the first refresh.
        m_listModel.addFilter(m_filter);

        ListEventForwarder eventForwarder = new ListEventForwarder(this);
        eventForwarder.initialize();

        addMouseListener(new ListMouseListener());
    }

    public void addListRefreshListener(ListRefreshListener listener) {
        m_listModel.addListRefreshListener(listener);
    }

    /**
     * Registers for device group changes and refreshes once; call cleanup() when the list is
     * discarded.
     */
    public void initialize() {
        m_listModel.initialize();
    }

    public void setGroupingMode(final DeviceGroupingMode groupingMode) {
        m_listModel.setGroupingMode(groupingMode);
    }

    public void setNameFilter(final String filter) {
        m_listModel.setNameFilter(filter);
    }

    public void setFilters(Collection<DeviceFilter> filters) {
        m_listModel.setFilters(filters);
    }

    public void removeAllFilters() {
        m_listModel.removeAllFilters();
    }

    public void setFilters(DeviceFilter... filters) {
        setFilters(Arrays.asList(filters));
    }

    @Override
    public void cleanup() {
        m_listModel.cleanup();
    }

    /**
     * Sets a device group as expanded status.
     * 
     * @param deviceGroup
     *            The device group of the intended modification.
     * @param isExpanded
     *            If true will change to expanded status, else will change to
     *            collapsed.
     * @throws IllegalArgumentException
     *             If the input parameter is null
     */
    public void setExpanded(DeviceGroupController deviceGroup, boolean isExpanded) {
        if (deviceGroup == null) {
            throw new IllegalArgumentException("No device group specified");
        }

        if (isExpanded) {
            m_expandedItems.add(deviceGroup);
        } else {
            m_expandedItems.remove(deviceGroup);
        }
        // The refresh is queued, so the expand or collapse shows up only after the background
        // refresh completes.
        m_listModel.scheduleListRefresh();
    }

    /**
     * 
     * @param deviceGroup
     *            The device group for which the status is requested
     * @return True if the device group is expanded, otherwise false
     */
    public boolean isExpanded(DeviceGroupController deviceGroup) {
        return m_expandedItems.contains(deviceGroup);
    }

    /**
     * 
     * @param deviceGroup
     *            A device group for which to return the visible devices count
     * @param index
     *            The list row of the device group
     * @return the visible devices count for the device group under the row's header
     */
    public int getVisibleDeviceCount(DeviceGroupController deviceGroup, int index) {
        // Valid only for groups placed in the list by a refresh. For any other group the count
        // lookup yields null and unboxing throws.
        return m_listModel.getVisibleDeviceCount(deviceGroup, m_listModel.findParentCategory(index));
    }

    /**
     * @return the grouping mode associated with the current list
     */
    public DeviceGroupingMode getGroupingMode() {
        return m_listModel.getGroupingMode();
    }

    /**
     * True when the device is the last row or the next row is not a device, such as a group or a
     * category. Example: [cat, groupA, dev1, dev2, groupB] gives false for dev1 and true for dev2.
     * Not found (-1) and index 0 give false; a device row always follows its group row, so it
     * never sits at 0.
     */
    boolean isLastInGroup(DeviceController device) {
        int index = m_listModel.indexOf(device);

        if (index > 0) {
            if (index < m_listModel.size() - 1) {

                Object nextObject = m_listModel.get(index + 1);
                final boolean nextIsDeviceObject = nextObject instanceof DeviceController;

                return !nextIsDeviceObject;
            }

            return true;
        }

        return false;
    }

    DeviceGroupController getDeviceGroup(DeviceController device) {
        return m_listModel.getDeviceGroup(device);
    }

    // ----- private methods

    private JMenu createContextMenu(final DeviceGroupController deviceGroup, final String category) {
        return deviceGroup.buildContextMenu(this, category, m_listModel.getGroupingMode());
    }

    private JMenu createContextMenu(final DeviceController device) {
        // Device menus are built for the premium package of the context's customer.
        return device.buildContextMenu(PremiumDevicePackageUtils.findPremiumPackageID(m_context
                .getDataAccess().getCustomer()));
    }

    // ----- private classes

    private class ListMouseListener extends MouseAdapter {

        /**
         * Selection and the popup check run on both press and release because platforms differ on
         * which event is the popup trigger.
         */
        @Override
        public void mousePressed(MouseEvent e) {
            selectItem(e);
            maybeShowPopup(e);
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            selectItem(e);
            maybeShowPopup(e);
        }

        @Override
        public void mouseMoved(MouseEvent e) {
            // do nothing
        }

        private void selectItem(MouseEvent e) {
            // locationToIndex returns the nearest row, or -1 when the list is empty.
            int listRow = locationToIndex(e.getPoint());

            // set the selection to the row where the mouse click occurred - if
            // a row was clicked
            if (listRow != (getSelectedIndex())) {
                setSelectedIndex(listRow);
            }

            // set the focus on the list so the next key event will navigate
            // through the list and give it focus by messing with the swing
            // thread queue
            if (!hasFocus()) {
                // Focus is requested later on the event thread rather than inside the mouse
                // handler.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        requestFocus();
                    }
                });
            }
        }

        private void maybeShowPopup(MouseEvent e) {
            final int listRow = locationToIndex(e.getPoint());

            if ((e.isPopupTrigger()) && (listRow >= 0)) {
                JPopupMenu menu = null;
                Object object = getModel().getElementAt(listRow);
                if (object instanceof DeviceGroupController) {
                    // The nearest category header above the row, or null when the list has no
                    // headers.
                    String itemCategory = m_listModel.findParentCategory(listRow);
                    menu = ContextMenuUtils
                            .toPopupMenu(createContextMenu((DeviceGroupController) object,
                                    itemCategory));
                } else if (object instanceof DeviceController) {
                    menu = ContextMenuUtils.toPopupMenu(createContextMenu((DeviceController) object));

                }

                // JPopupMenu.show needs its invoker on screen. Category header rows build no menu,
                // so menu stays null for them.
                if ((menu != null) && (e.getComponent().isShowing())) {
                    menu.show(e.getComponent(), e.getX(), e.getY());
                }
            }
        }
    }
}
