/*
 * Empty configuration type that BasePlugin.onCreate receives and stores.
 */
package com.ali.telescope.base.plugin;

public class PluginConfig {
}
