// Stand-in for the host studio's DeviceLockState: a lab device's acquisition state as we see it.
package com.mc.device.access.models;

public class DeviceLockState {

    public enum AcquisitionState {
        /** Resting state: we neither hold nor wait for the device. */
        NOT_ACQUIRED,
        BEING_ACQUIRED,
        ACQUIRED,
        BEING_RELEASED,
        BEING_WAITED_FOR,
        WAITED_FOR,
        BEING_STOPPED_WAITING,
        ERROR
    }

    public final AcquisitionState acquisitionState;
    /** True while the lab cleans the device. */
    public final boolean isCleaned;
    public final boolean isOnline;
    public final boolean isLockedByOther;
    public final int packageInstanceID;

    public DeviceLockState(AcquisitionState acquisitionState, String labState, int packageInstanceID) {
        this.acquisitionState = acquisitionState;
        this.isCleaned = DeviceModel.STATE_CLEANUP.equals(labState);
        this.isOnline = !DeviceModel.STATE_OFFLINE.equals(labState);
        this.isLockedByOther = DeviceModel.STATE_BUSY.equals(labState);
        this.packageInstanceID = packageInstanceID;
    }
}
