// Stand-in for the host studio's Messages: the shared user interface strings.
package com.mc.common.resource;

public class Messages {
    public static final String MSG_COMPONENT_ACQUIRE_DEVICE = "Acquire";
    public static final String MSG_COMPONENT_RELEASE_DEVICE = "Release";
    public static final String MSG_COMPONENT_WAIT_FOR_DEVICE = "Wait";
    public static final String MSG_COMPONENT_STOP_WAITING = "Stop Waiting";
    public static final String MSG_COMPONENT_REPORT_AN_ISSUE = "Report an Issue";
    public static final String MSG_COMPONENT_PROJECTS = "Projects";
    public static final String MSG_COMPONENT_CLOSE = "Close";
    public static final String MSG_COMPONENT_POP_IN = "Pop In";
    public static final String MSG_COMPONENT_POP_OUT = "Pop Out";
    public static final String MSG_COMPONENT_UNKNOWN = "Unknown";
}
