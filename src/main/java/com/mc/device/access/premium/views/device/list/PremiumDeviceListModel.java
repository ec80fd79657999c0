/*
 * Builds the rows of the premium device list and pushes them into the owning list. A refresh reads
 * all device groups from the shared initializer and, for the current grouping mode, may split them
 * under sorted category headers; it then emits each header, followed by each group and that
 * group's shown devices. Filter, name-filter, grouping-mode and expansion changes, plus
 * initializer change events after initialize, go through scheduleListRefresh. That method queues a
 * background refresh unless one is running, and otherwise folds the request into a single
 * follow-up. Listeners hear when a refresh starts and ends, and the renderer reads per-group
 * device counts recorded during the refresh.
 */
package com.mc.device.access.premium.views.device.list;

import com.mc.common.util.ListenerSupport;
import com.mc.device.access.DeviceAccessContext;
import com.mc.device.access.DeviceFilter;
import com.mc.device.access.controllers.DeviceController;
import com.mc.device.access.premium.PremiumDeviceAccessInitializer;
import com.mc.device.access.premium.controllers.DeviceGroupController;
import com.mc.device.access.premium.utils.DeviceGroupingMode;
import com.mc.device.access.premium.utils.DeviceGroupingUtils;
import com.mc.device.access.utils.DeviceControllerComparator;
import com.mc.device.access.utils.DeviceNameFilter;
import com.mc.device.access.views.device.list.ListRefreshListener;
import com.mc.ui.framework.utils.ControllerComparator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PremiumDeviceListModel {

    static final int DEVICE_CHUNK_SIZE = 500;

    private final DeviceAccessContext m_context;
    private final ListenerSupport<ListRefreshListener> m_refreshListeners = new ListenerSupport<>(
            "refresh listeners");
    private final PremiumDeviceAccessInitializer m_deviceGroupInitializer;
    private final PremiumDeviceList m_list;
    private final DefaultListSelectionModel m_listSelectionModel;
    private final ChangeListener m_deviceChangeListener;
    private final Collection<DeviceFilter> m_deviceFilters = new ArrayList<>();
    /**
     * These are the guard flags for scheduleListRefresh: the first marks a refresh in progress,
     * and the second records that another refresh was requested while it ran. They are atomic
     * because the refresh runs as a background task while new requests can arrive from other
     * threads.
     */
    private AtomicBoolean m_isRefreshing = new AtomicBoolean(false);
    private AtomicBoolean m_isRefreshScheduled = new AtomicBoolean(false);

    private DeviceGroupingMode m_groupMode = DeviceGroupingMode.NONE;
    private String m_filter = null;
    /**
     * Holds the rows currently shown, in display order: category header strings, group controllers
     * and device controllers. It starts empty and is replaced only when a refresh produces
     * different rows.
     */
    private List<Object> m_listObjects = Collections.emptyList();
    /**
     * Written by addDeviceGroupToList for every group it adds, keyed by the group and its header.
     * Read by the renderer through getVisibleDeviceCount.
     */
    private Map<List<Object>, Integer> m_visibleDevicesCount = new HashMap<>();

    /**
     * Installs this model's renderer and a multi-interval selection model on the list; the change
     * listener is created here but is only registered by initialize and removed by cleanup.
     */
    PremiumDeviceListModel(final PremiumDeviceList deviceList, final DeviceAccessContext context) {
        assert (deviceList != null);
        assert (context != null);

        m_context = context;

        m_deviceChangeListener = new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent e) {
                scheduleListRefresh();
            }
        };

        m_deviceGroupInitializer = PremiumDeviceAccessInitializer.getInstance();

        m_list = deviceList;
        m_listSelectionModel = createSelectionModel();

        deviceList.setCellRenderer(new PremiumDeviceListRenderer());
        deviceList.setSelectionModel(m_listSelectionModel);
    }

    public void addListRefreshListener(ListRefreshListener listener) {
        m_refreshListeners.addListener(listener);
    }

    /**
     * Registers for group changes and then builds the rows at once on the calling thread, without
     * going through the refresh flags.
     */
    void initialize() {
        m_deviceGroupInitializer.addChangeListener(m_deviceChangeListener);
        refreshList();
    }

    void addFilter(DeviceFilter filter) {
        m_deviceFilters.add(filter);
    }

    void removeAllFilters() {
        synchronized (m_deviceFilters) {
            m_deviceFilters.clear();
        }
    }

    DeviceGroupController getDeviceGroup(DeviceController device) {
        return m_deviceGroupInitializer.getDeviceGroup(device);
    }

    int indexOf(DeviceController device) {
        return m_listObjects.indexOf(device);
    }

    Object get(int i) {
        return m_listObjects.get(i);
    }

    int size() {
        return m_listObjects.size();
    }

    void setGroupingMode(final DeviceGroupingMode groupingMode) {
        if (groupingMode == null) {
            throw new IllegalArgumentException("No grouping mode specified");
        }

        m_groupMode = groupingMode;
        scheduleListRefresh();
    }

    DeviceGroupingMode getGroupingMode() {
        return m_groupMode;
    }

    void setNameFilter(final String filter) {
        m_filter = filter;
        scheduleListRefresh();
    }

    /**
     * Replaces all filters under the same lock that isIncluded takes, so a running refresh does
     * not see the collection between clear and addAll; a null argument is rejected before anything
     * is cleared.
     */
    public void setFilters(Collection<DeviceFilter> filters) {
        if (filters == null) {
            throw new IllegalArgumentException("No filters specified");
        }

        synchronized (m_deviceFilters) {
            m_deviceFilters.clear();
            m_deviceFilters.addAll(filters);
        }

        scheduleListRefresh();
    }

    void cleanup() {
        m_deviceGroupInitializer.removeChangeListener(m_deviceChangeListener);
    }

    /**
     * Walks upward from the row to the nearest header string. For rows ["A", G1, d1, "B", G2], row
     * 2 gives "A" and row 4 gives "B". Without headers every row returns null, which matches the
     * null category stored for flat lists.
     */
    String findParentCategory(int listRow) {
        for (int i = listRow; i >= 0; i--) {
            Object object = get(i);
            if (object instanceof String) {
                return (String) object;
            }
        }
        return null;
    }

    /**
     * @param deviceGroup
     *            A device group for which to return the visible devices count
     * @param category
     *            The header above the group's row, or null when the list has no headers
     * @return the visible devices count for the device group under that header
     */
    int getVisibleDeviceCount(DeviceGroupController deviceGroup, String category) {
        // The key is rebuilt as a two-element list; lists compare element by element, so it finds
        // the entry stored for the same group and header.
        return m_visibleDevicesCount.get(Arrays.asList(deviceGroup, category)).intValue();
    }

    /**
     * If idle, marks a refresh as running, notifies listeners and queues it. Otherwise it sets the
     * pending flag, and takes it back to start the refresh itself if the running one has ended
     * meanwhile. refreshList clears the running flag in its finally block before the pending flag
     * is checked, so the follow-up call can start.
     */
    void scheduleListRefresh() {
        if (m_isRefreshing.compareAndSet(false, true)) {
            fireListRefreshState(true);
            m_context.getBackgroundTaskManager().executeQueuedTask("refresh device group list",
                    new Runnable() {
                        @Override
                        public void run() {
                            refreshList();
                            if (m_isRefreshScheduled.compareAndSet(true, false)) {
                                scheduleListRefresh();
                            }
                        }
                    });
        } else {
            // Two requests made during one run both set this single boolean, so they yield only
            // one follow-up refresh.
            m_isRefreshScheduled.set(true);
            if (!m_isRefreshing.get() && m_isRefreshScheduled.compareAndSet(true, false)) {
                scheduleListRefresh();
            }
        }
    }

    private void refreshList() {

        try {
            Collection<DeviceGroupController> deviceGroups = m_deviceGroupInitializer
                    .getDeviceGroups();

            // When the name filter is active it replaces the device filters, so devices are
            // matched by name alone, both when sorting groups into categories and in
            // addDeviceGroupToList.
            boolean shouldCheckNameFilter = DeviceNameFilter.shouldActivateFilter(m_filter);

            List<Object> includedObjects = new ArrayList<>();

            List<String> categories = DeviceGroupingUtils.retrieveGroupCategories(m_groupMode,
                    m_context);
            // Headers are emitted in this sorted order; with one category or none, the list stays
            // flat without headers.
            Collections.sort(categories);
            if (categories.size() > 1) {
                // Each group is placed under the category of every device that passes, so a group
                // whose devices span two categories appears under both headers, with a separate
                // count for each.
                Map<String, Set<DeviceGroupController>> groupsByCategory = new HashMap<String, Set<DeviceGroupController>>();
                for (DeviceGroupController group : deviceGroups) {
                    for (DeviceController groupDevice : group.getDevices()) {
                        if (shouldCheckNameFilter ? DeviceNameFilter.isIncluded(m_filter,
                                groupDevice.getModel()) : isIncluded(groupDevice)) {
                            String category = DeviceGroupingUtils.retrieveDeviceCategory(
                                    groupDevice.getModel(), m_groupMode);
                            Set<DeviceGroupController> groupList = groupsByCategory.get(category);
                            if (groupList == null) {
                                groupList = new HashSet<DeviceGroupController>();
                                groupsByCategory.put(category, groupList);
                            }
                            groupList.add(group);
                        }
                    }

                }
                for (String category : categories) {
                    Set<DeviceGroupController> categoryGroups = groupsByCategory.get(category);
                    // Categories with no matching group get no header row.
                    if (categoryGroups != null && !categoryGroups.isEmpty()) {
                        List<DeviceGroupController> sortedCategoryGroups = new ArrayList<>(
                                categoryGroups);
                        Collections.sort(sortedCategoryGroups, new ControllerComparator());
                        includedObjects.add(category);
                        for (DeviceGroupController group : sortedCategoryGroups) {
                            addDeviceGroupToList(group, category, includedObjects,
                                    shouldCheckNameFilter);
                        }
                    }

                }
            } else {
                List<DeviceGroupController> singleGroup = new ArrayList<>(
                        m_deviceGroupInitializer.getDeviceGroups());
                Collections.sort(singleGroup, new ControllerComparator());

                for (DeviceGroupController group : singleGroup) {
                    // Without a name filter, a group must pass the group check; with one, every
                    // group is passed on and addDeviceGroupToList decides.
                    if (!shouldCheckNameFilter && !isIncluded(group)) {
                        continue;
                    }

                    addDeviceGroupToList(group, null, includedObjects, shouldCheckNameFilter);
                }
            }
            // The rows are collected in a fresh list and swapped in as a whole by populateList.
            populateList(includedObjects);
        } finally {
            // This block runs even if building the rows throws, so the running flag is cleared and
            // listeners get the end notification; otherwise every later scheduleListRefresh would
            // only set the pending flag.
            m_isRefreshing.set(false);
            fireListRefreshState(false);
        }
    }

    private DefaultListSelectionModel createSelectionModel() {
        DefaultListSelectionModel selectionModel = new DefaultListSelectionModel();
        selectionModel.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        return selectionModel;
    }

    private void fireListRefreshState(final boolean isRefreshing) {
        m_refreshListeners.fire(new ListenerSupport.FireOp<ListRefreshListener>() {
            @Override
            public void fire(ListRefreshListener listener) {
                listener.listRefreshStateChanged(isRefreshing);
            }
        });
    }

    private void populateList(List<Object> listObjects) {
        Object[] newDevices = listObjects != null ? listObjects.toArray() : null;
        Object[] oldDevices = m_listObjects != null ? m_listObjects.toArray() : null;

        // Arrays.equals compares element by element in order, so setListData, which replaces the
        // list's model, is skipped when a refresh yields the same rows.
        if (!Arrays.equals(newDevices, oldDevices)) {
            m_listObjects = listObjects;
            m_list.setListData(newDevices);
        }
    }

    private void addDeviceGroupToList(DeviceGroupController group, String category,
            List<Object> listObjects, boolean shouldActivateNameFilter) {

        Collection<DeviceController> includedDevices = new ArrayList<>();

        boolean atLeastOneDeviceAddedToNameFilter = false;
        // The count stored below is the number of devices that pass, not the number shown: a
        // collapsed group with five passing devices, one of them locked, shows one device row but
        // reports five.
        for (DeviceController device : group.getVisibleDevices(category, m_groupMode)) {
            if (shouldActivateNameFilter) {
                if (DeviceNameFilter.isIncluded(m_filter, device.getModel())) {
                    includedDevices.add(device);
                    atLeastOneDeviceAddedToNameFilter = true;
                }
            } else if (isIncluded(device)) {
                includedDevices.add(device);
            }
        }

        List<DeviceController> visibleDevices = new ArrayList<>();

        // Collapsed groups still show their locked devices.
        if (m_list.isExpanded(group)) {
            visibleDevices.addAll(includedDevices);
        } else {
            for (DeviceController device : includedDevices) {
                if (device.getModel().isLocked()) {
                    visibleDevices.add(device);
                }
            }
        }

        // With the name filter on, the group row is added only if some device name matched; since
        // no other device is included in that case, an unmatched group contributes no rows at all.
        if (shouldActivateNameFilter) {
            if (atLeastOneDeviceAddedToNameFilter) {
                listObjects.add(group);
            }
        } else {
            listObjects.add(group);
        }
        Collections.sort(visibleDevices, new DeviceControllerComparator());
        listObjects.addAll(visibleDevices);

        m_visibleDevicesCount.put(Arrays.asList(group, category), includedDevices.size());
    }

    /**
     * A group passes only if DeviceGroupingUtils.matchesFilter accepts it for the current filter
     * text and at least one of its devices passes every device filter, so a group with no devices
     * never passes.
     */
    private boolean isIncluded(DeviceGroupController group) {
        if (!DeviceGroupingUtils.matchesFilter(group, m_filter)) {
            return false;
        }

        for (DeviceController device : group.getDevices()) {
            if (isIncluded(device)) {
                return true;
            }
        }

        return false;
    }

    /**
     * A device passes when every filter accepts its model, so an empty filter collection accepts
     * all devices. The lock is the same one taken by setFilters and removeAllFilters.
     */
    private boolean isIncluded(DeviceController device) {
        synchronized (m_deviceFilters) {
            for (DeviceFilter filter : m_deviceFilters) {
                if (!filter.isIncluded(device.getModel())) {
                    return false;
                }
            }
        }

        return true;
    }
}
