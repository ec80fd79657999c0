package com.mc.device.access.premium.actions;

import com.mc.common.Log;
import com.mc.device.access.features.admin.views.EditDeviceKnownIssuesDialog;
import com.mc.device.access.premium.controllers.DeviceGroupController;
import com.mc.obmodel.DeviceGroup;
import com.mc.obmodel.DeviceGroupKnownIssue;
import com.mc.obmodel.Muser;
import com.mc.studio.DAStudioContext;
import com.mc.ui.framework.actions.BackgroundActionBase;
import com.mc.ui.framework.controllers.DataOperation;

import java.awt.event.ActionEvent;

/**
 * Edits known issues for a device group.
 */
public class EditDeviceGroupKnownIssues extends BackgroundActionBase {

    private static final long serialVersionUID = 1L;

    /** Device group to alter. */
    private final DeviceGroupController m_deviceGroup;
    /** Context. */
    private final DAStudioContext m_context;
    
    /**
     * Creates an action.
     * 
     * @param deviceGroup a device group to edit.
     * @param context a context to use.
     */
    public EditDeviceGroupKnownIssues(DeviceGroupController deviceGroup, DAStudioContext context) {
        super("Edit Known Issues...", context);
        
        if (deviceGroup == null) {
            throw new IllegalArgumentException("No device group specified");
        }
    
        m_deviceGroup = deviceGroup;
        m_context = context;
    }

    @Override
    protected void execute(ActionEvent e) throws Exception {
        EditDeviceKnownIssuesDialog dialog =
                new EditDeviceKnownIssuesDialog(m_deviceGroup.getName(), m_context);
        // Stored values are loaded before the dialog is shown, so it opens with the current issue
        // state.
        loadKnownIssues(dialog);
        dialog.showDialog();
        
        // Blocks this background action until the dialog closes. True means the user chose to
        // save.
        boolean shouldSave = dialog.waitUntilDisposeRequested();
        if (shouldSave) {
            saveKnownIssues(dialog.getSelectedKnownIssues());
        }
    }

    /**
     * Loads known issues from persistency. 
     * 
     * @param dialog a dialog to set loaded values.
     */
    private void loadKnownIssues(EditDeviceKnownIssuesDialog dialog) {
        // The model is null when no group record has been saved yet; the dialog then keeps its
        // defaults.
        DeviceGroup deviceGroup = m_deviceGroup.getModel();
        DeviceGroupKnownIssue[] knownIssues =
                deviceGroup != null ? deviceGroup.getDeviceGroupKnownIssues() : null;
        
        // Only one known issue is expected per device group
        if (knownIssues != null && knownIssues.length >= 1) {
            // Only the first issue is shown. Any extra ones are logged as corrupt data and left
            // unchanged.
            DeviceGroupKnownIssue knownIssue = knownIssues[0];
            dialog.setLastUpdatedMessage(
                    retrieveLastUser(knownIssue), knownIssue.getLastModifiedAt());
            dialog.setKnownIssuesSpec(new EditDeviceKnownIssuesDialog.KnownIssuesSpec(
                    knownIssue.getIsIssuePresent(), knownIssue.getIsGhosted(),
                    knownIssue.getIssueDescription()));
            
            if (knownIssues.length > 1) {
                Log.error("Data corrupt: more then one known issue for device group with key " + 
                        m_deviceGroup.getGroupID());
            }
        }
    }

    /**
     * Retrieves last user that updated known issues. 
     * 
     * @param knownIssue a known issue.
     * @return a user that updated the specified object. 
     */
    private String retrieveLastUser(DeviceGroupKnownIssue knownIssue) {
        Muser user = knownIssue.getLastMofifiedByMuser();
        if (user != null) {
            return user.getFirstName() + " " + user.getLastName();
        } else {
            return "unknown user";
        }
    }

    /**
     * Retrieves user's inputs and saves them to persistency.
     * 
     * @param selectedKnownIssues a known issues specification to save.
     */
    private void saveKnownIssues(final EditDeviceKnownIssuesDialog.KnownIssuesSpec selectedKnownIssues) {
        // All updates below go into one data operation and are committed together at the end.
        DataOperation dataOperation =
                m_context.getDataManager().createDataOperation("update known issue");
        dataOperation.addDataUpdate(new Runnable() {
            public void run() {
                boolean deviceGroupCreated = false;
                DeviceGroup deviceGroup = m_deviceGroup.getModel(); 
                // No saved group yet: one is created on the first save, using the controller's
                // name and group ID as its key.
                if (deviceGroup == null) {
                    // Create a new one
                    deviceGroup =
                            new DeviceGroup(m_context.getDataAccess(), true);
                    deviceGroup.setName(m_deviceGroup.getName());
                    deviceGroup.setDeviceGroupKey(m_deviceGroup.getGroupID());
                    deviceGroup.setCreatedAt();
                    deviceGroupCreated = true;
                }
                
                // Only one known issue is expected per device group, reuse if
                // any, otheriwse create a new one
                DeviceGroupKnownIssue knownIssue; 
                DeviceGroupKnownIssue[] knownIssues = deviceGroup.getDeviceGroupKnownIssues();
                // The first existing issue is reused, so repeated saves update one record instead
                // of adding new ones.
                if (knownIssues.length >= 1) {
                    knownIssue = knownIssues[0];
                } else {
                    knownIssue = deviceGroup.newDeviceGroupKnownIssue();
                }
                knownIssue.setIsIssuePresent(selectedKnownIssues.hasIssues());
                knownIssue.setIsGhosted(selectedKnownIssues.isGhosted());
                knownIssue.setIssueDescription(selectedKnownIssues.getIssueDescription());
                // Records the current user and time, so the next load can show who last changed
                // it.
                knownIssue.setLastMofifiedByMuser(m_context.getDataAccess().getMuser());
                knownIssue.setLastModifiedAt();

                if (deviceGroupCreated) {
                    // The new group is passed to the controller only after its issue has been
                    // filled in.
                    m_deviceGroup.handleDeviceGroupAdded(deviceGroup);
                }
                // Refresh views explicitly
                m_deviceGroup.refreshViews();
            }
        });
        dataOperation.commit();
   }
}
