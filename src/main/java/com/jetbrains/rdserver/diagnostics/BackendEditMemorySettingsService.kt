/*
 * Chooses which VM options file the memory settings use and routes saves to match. In performance
 * testing or unattended mode it may choose the platform options file, and heap changes go through
 * BackendOptionsManipulator. Otherwise it uses the inherited behaviour.
 */
package com.jetbrains.rdserver.diagnostics

import com.intellij.diagnostic.EditMemorySettingsServiceImpl
import com.intellij.diagnostic.VMOptions
import com.jetbrains.rdserver.unattendedHost.UnattendedHostManager
import java.nio.file.Path

internal class BackendEditMemorySettingsService : EditMemorySettingsServiceImpl() {
  override fun getUserOptionsFile(): Path {
    val isIdePerformanceTesting = BackendDiagnosticsService.isIdePerformanceTesting()
    val unattendedMode = UnattendedHostManager.getInstance().isUnattendedMode
    return if (isIdePerformanceTesting || unattendedMode)
      // With both flags set, the platform file is used. With only unattended mode,
      // shouldEditBundledVmOptions() decides. Performance testing alone keeps the user file.
      if (if (isIdePerformanceTesting) unattendedMode else BackendOptionsManipulator.shouldEditBundledVmOptions())
        VMOptions.getPlatformOptionsFile()!!
      else
        super.getUserOptionsFile()!!
    else
      super.getUserOptionsFile()!!
  }

  override fun save(option: VMOptions.MemoryKind, value: Int) {
    val isIdePerformanceTesting = BackendDiagnosticsService.isIdePerformanceTesting()
    if (isIdePerformanceTesting || UnattendedHostManager.getInstance().isUnattendedMode) {
      if (option == VMOptions.MemoryKind.HEAP) {
        BackendOptionsManipulator.setXmxValue(value)
        // Only in performance testing is the heap size also saved through the regular settings
        if (!isIdePerformanceTesting) return
      }
    }
    // Non-heap kinds, and every kind outside these modes, reach the inherited save.
    super.save(option, value)
  }
}
