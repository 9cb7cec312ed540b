/*
 * Builds a Swing dialog whose controls start from an AuthDialogState and, once the user confirms,
 * writes the choices back into that same state object. The controls read the state once, when the
 * object is created. show() blocks inside DialogWrapper and returns its exit code without touching
 * the state. Only applyChangesToState writes the state, so a caller that wants Cancel to change
 * nothing calls it only after an OK result.
 */
package com.jetbrains.thinclient.sshAgentProxy.ui

import com.intellij.openapi.ui.DialogWrapper
import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.thinclient.sshAgentProxy.ConnectionParams
import com.jetbrains.thinclient.sshAgentProxy.ForwardingType
import com.jetbrains.thinclient.sshAgentProxy.ProvideAccessType
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import kotlinx.coroutines.CoroutineScope
import javax.swing.BoxLayout
import javax.swing.ButtonGroup
import javax.swing.JCheckBox
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JRadioButton
import javax.swing.JTextField

/**
 * Asks the user whether the host may use an SSH key, on behalf of [requesterProcess]: through the local agent or
 * one key file, for this request or the whole session. The choice goes into [state] with [applyChangesToState].
 */
class SshAuthRequestDialog(
  private val coroutineScope: CoroutineScope,
  private val state: AuthDialogState,
  private val requesterProcess: SshRequesterProcessInfo?,
) {
  /**
   * If the state's forwarding type is neither of these two values, both buttons start unselected.
   */
  private val localAgent = JRadioButton("Use the local SSH agent", state.connectionParams.forwardingType == ForwardingType.LocalAgent)
  private val keyFile = JRadioButton("Use the key file:", state.connectionParams.forwardingType == ForwardingType.SpecifiedKey)
  /**
   * An explicit file path wins over the autodetected one, and with neither the field starts empty;
   * 30 is the column count.
   */
  private val keyPath = JTextField(state.connectionParams.filePath ?: state.connectionParams.autodetectedKeyPath.orEmpty(), 30)
  private val forSession = JCheckBox("Allow for this session", state.accessType == ProvideAccessType.AllowForSession)

  /**
   * This must be declared after the controls: init() calls createCenterPanel, which adds them, and
   * they would still be null if this initialiser ran first.
   */
  private val dialog = object : DialogWrapper(true) {
    init {
      title = "SSH key request"
      init()
    }

    override fun createCenterPanel(): JComponent = JPanel().apply {
      layout = BoxLayout(this, BoxLayout.Y_AXIS)
      // With command "git" and pid 42 this gives "git (pid 42)", a null command gives "process
      // (pid 42)", and no requester gives "the host".
      val requester = requesterProcess?.let { "${it.command ?: "process"} (pid ${it.pid})" } ?: "the host"
      add(JLabel("$requester asks to use an SSH key"))
      // Grouping makes the two radio buttons exclusive, so at most one forwarding type is
      // selected.
      ButtonGroup().apply { add(localAgent); add(keyFile) }
      add(localAgent)
      add(keyFile)
      add(keyPath)
      add(forSession)
    }
  }

  /** Shows the dialog and gives its exit code ([DialogWrapper.OK_EXIT_CODE] when allowed). */
  fun show(): Int {
    dialog.show()
    return dialog.exitCode
  }

  fun applyChangesToState() {
    state.accessType = if (forSession.isSelected) ProvideAccessType.AllowForSession else ProvideAccessType.AllowForThisRequest
    // The typed path is kept even when the local agent is chosen. A blank field becomes null, so
    // the next dialog falls back to the autodetected path, which is passed on unchanged.
    state.connectionParams = ConnectionParams(
      if (keyFile.isSelected) ForwardingType.SpecifiedKey else ForwardingType.LocalAgent,
      keyPath.text.trim().ifEmpty { null },
      state.connectionParams.autodetectedKeyPath,
    )
  }

  override fun toString(): String = "SshAuthRequestDialog($coroutineScope)"
}
