/*
 * Routes incoming command items to the foreign command processor. Start descriptors open a command
 * and finish descriptors close it, each first converted to an event by the model support.
 */
package com.jetbrains.rd.platform.codeWithMe.undo

import com.intellij.openapi.command.impl.ForeignCommandProcessor
import com.jetbrains.rd.ide.model.RdCmdItem
import com.jetbrains.rd.ide.model.RdPatchCmdFinish
import com.jetbrains.rd.ide.model.RdPatchCmdStart

class RdCmdItemHandler(private val modelSupport : RdAbstractCmdModelSupport) {

  fun perform(item: RdCmdItem) {
    val descriptor = item.descriptor
    // Descriptors of any other type are ignored, because the when has no else branch.
    when (descriptor) {
      is RdPatchCmdStart -> startCommand(descriptor)
      is RdPatchCmdFinish -> finishCommand(descriptor)
    }
  }

  private fun startCommand(cmdStart: RdPatchCmdStart) {
    val cmdStartEvent = modelSupport.getCmdEvent(cmdStart)
    ForeignCommandProcessor.getInstance().startCommand(cmdStartEvent)
  }

  private fun finishCommand(cmdFinish: RdPatchCmdFinish) {
    val cmdFinishEvent = modelSupport.getCmdEvent(cmdFinish)
    ForeignCommandProcessor.getInstance().finishCommand(cmdFinishEvent)
  }
}
