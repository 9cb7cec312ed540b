// Stand-in for the IDE platform: a marker attached to a setting descriptor.
package com.intellij.platform.settings

interface SettingTag
