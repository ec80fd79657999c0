// Stand-in for the host studio's DeviceMCDs: a set of device MCDs sent to the server.
package com.mc.netobjects;

import java.util.Arrays;

public class DeviceMCDs {

    private final int[] m_mcds;

    public DeviceMCDs(int... mcds) {
        m_mcds = mcds.clone();
    }

    public boolean contains(int mcd) {
        return Arrays.stream(m_mcds).anyMatch(value -> value == mcd);
    }
}
