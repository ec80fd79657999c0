// Stand-in for the host studio's Controller: a named controller of the user interface.
package com.mc.ui.framework.controllers;

public interface Controller {
    String getName();
}
