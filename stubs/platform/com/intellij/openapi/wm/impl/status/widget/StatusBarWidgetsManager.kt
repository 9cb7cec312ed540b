// Stand-in for the IDE platform: a project's status bar widgets manager (there is no status bar here to put widgets on).
package com.intellij.openapi.wm.impl.status.widget

import com.intellij.openapi.components.Service

@Service(Service.Level.PROJECT)
class StatusBarWidgetsManager
