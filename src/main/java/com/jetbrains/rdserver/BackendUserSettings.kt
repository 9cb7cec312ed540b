package com.jetbrains.rdserver

import com.intellij.codeWithMe.ClientId
import com.intellij.remoteDev.util.LocalUserSettings
import com.jetbrains.rd.platform.util.getApplicationOrNull

/**
 * Returns the host user name; without an application or in unit test mode the default local client id is used.
 */
object BackendUserSettings {
  fun getHostUserName(): String {
    val isUnitTestMode = getApplicationOrNull()?.isUnitTestMode != false
    return if (isUnitTestMode) {
      ClientId.defaultLocalId.value
    }
    else {
      LocalUserSettings.getUserName()
    }
  }
}
