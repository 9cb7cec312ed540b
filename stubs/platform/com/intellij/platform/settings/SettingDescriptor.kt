// Stand-in for the IDE platform: the description of one stored setting (its key and the plug-in that owns it).
package com.intellij.platform.settings

import com.intellij.openapi.extensions.PluginId

class SettingDescriptor<T>(val key: String, val pluginId: PluginId, val tags: Collection<SettingTag> = emptyList())
