// Stand-in for the IDE platform: what the launcher runs, chosen by the first command-line argument.
package com.intellij.openapi.application

import com.intellij.ide.CliResult

interface ApplicationStarter {
  companion object {
    const val NON_MODAL: Int = 1
    const val ANY_MODALITY: Int = 2
    const val NOT_IN_EDT: Int = 3
  }

  val commandName: String? get() = null

  val requiredModality: Int get() = NON_MODAL

  fun isHeadless(): Boolean = true

  fun premain(args: List<String>) {}

  fun main(args: List<String>)

  fun canProcessExternalCommandLine(): Boolean = false

  suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult =
    throw UnsupportedOperationException("Class " + javaClass.name + " must implement `processExternalCommandLine()`")
}
