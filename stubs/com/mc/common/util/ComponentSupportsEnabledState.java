// Stand-in for the host studio's ComponentSupportsEnabledState: a component with an enabled state.
package com.mc.common.util;

public interface ComponentSupportsEnabledState {
    void setEnabled(boolean enabled);
}
