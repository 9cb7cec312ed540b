/*
 * Windows lookup that copies the fields of the WinProcessInfo.get result into a ProcessInfo.
 */
package com.jetbrains.rdserver.portForwarding.utils

import com.intellij.community.wintools.WinProcessInfo
import com.intellij.openapi.diagnostic.Logger

object WindowsProcessInfoUtil : ProcessInfoUtil {

  @Suppress("TestOnlyProblems")
  override fun get(pid: Long): ProcessInfoUtil.ProcessInfo =
    WinProcessInfo.get(pid).fold({
      ProcessInfoUtil.ProcessInfo(it.pid, it.commandLine, it.executable, it.parentId)
    }, {
      // A failed lookup is logged as a warning, not thrown, and yields the all-null record.
      Logger.getInstance(WindowsProcessInfoUtil::class.java).warn(it)
      ProcessInfoUtil.missingProcessInfo
    })
}
