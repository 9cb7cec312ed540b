/*
 * A balloon notification group that is not logged by default, used to warn that trace scenarios
 * are enabled.
 */
package com.jetbrains.rd.platform.diagnostics

import com.intellij.notification.NotificationDisplayType
import com.intellij.notification.NotificationGroup

internal val GROUP = NotificationGroup("TraceScenariosEnabledNotification",
                                              NotificationDisplayType.BALLOON, false)
