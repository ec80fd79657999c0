// Stand-in for the host studio's ComponentSupportsCleanup: a component that frees its resources.
package com.mc.common.util;

public interface ComponentSupportsCleanup {
    void cleanup();
}
