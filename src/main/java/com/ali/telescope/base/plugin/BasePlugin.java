/*
 * Plugin base whose onCreate stores the application and plugin config for subclasses; the JSON
 * config argument is not kept.
 */
package com.ali.telescope.base.plugin;

import android.app.Application;

import org.json.JSONObject;

public class BasePlugin {

    protected Application application;
    protected PluginConfig pluginConfig;

    public void onCreate(Application application, PluginConfig pluginConfig, JSONObject config) {
        this.application = application;
        this.pluginConfig = pluginConfig;
    }
}
