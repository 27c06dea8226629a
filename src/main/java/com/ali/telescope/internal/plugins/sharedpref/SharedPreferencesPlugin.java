/*
 * Plugin that runs the base creation step and then hands the application to a SharedPreferences
 * installer. Neither the plugin config nor the JSON config is read here.
 */
package com.ali.telescope.internal.plugins.sharedpref;

import android.app.Application;

import com.ali.telescope.base.plugin.BasePlugin;
import com.ali.telescope.base.plugin.PluginConfig;
import com.ali.telescope.internal.plugins.sharedpref.wrapper.SharedPreferencesInstaller;

import org.json.JSONObject;

public class SharedPreferencesPlugin extends BasePlugin {
    @Override
    public void onCreate(Application application, PluginConfig pluginConfig, JSONObject config) {
        super.onCreate(application, pluginConfig, config);

        SharedPreferencesInstaller installer = new SharedPreferencesInstaller();
        installer.install(application);
    }
}
