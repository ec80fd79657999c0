// Stand-in for the host studio's FeatureException: a feature failed to start or build its editor.
package com.mc.studio.features.manager;

public class FeatureException extends Exception {

    private static final long serialVersionUID = 1L;
}
