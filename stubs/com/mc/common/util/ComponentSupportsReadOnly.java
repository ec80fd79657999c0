// Stand-in for the host studio's ComponentSupportsReadOnly: a component that can be read-only.
package com.mc.common.util;

public interface ComponentSupportsReadOnly {
    boolean isReadOnly();

    void setReadOnly(boolean readOnly);
}
