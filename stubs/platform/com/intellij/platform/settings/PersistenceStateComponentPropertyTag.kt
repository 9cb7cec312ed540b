// Stand-in for the IDE platform: names the persistent component whose state a setting belongs to.
package com.intellij.platform.settings

class PersistenceStateComponentPropertyTag(val componentName: String) : SettingTag
