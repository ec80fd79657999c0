// Stand-in for the host studio's DAUrlBuilder: builds the addresses of links in server pages.
package com.mc.studio.utils;

import com.mc.studio.DAStudioContext;

public class DAUrlBuilder {

    private final DAStudioContext m_context;

    public DAUrlBuilder(DAStudioContext context) {
        m_context = context;
    }
}
