/*
 * Pairs a bridge service name with its plugin class name. The plugin field stays null until
 * PluginManager makes the instance on first use.
 */
package com.tortarix.support.web.model;

/**
 * A service name of the bridge, the plugin class that serves it, and its instance once made.
 */
public class PluginEntry {
    public String service;
    public String pluginClass;
    public XWebPlugin plugin;

    public PluginEntry(String service, String pluginClass) {
        this.service = service;
        this.pluginClass = pluginClass;
    }
}
