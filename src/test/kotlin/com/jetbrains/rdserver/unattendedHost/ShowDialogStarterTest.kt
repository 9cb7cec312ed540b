package com.jetbrains.rdserver.unattendedHost

import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Test
import kotlin.test.assertIs
import kotlin.test.assertTrue

class ShowDialogStarterTest {
  /** The dialog command hides the dialog names behind a packed table that is empty in this commit. */
  @Test
  fun `showing a dialog ends in the static initialiser of ShowDialogStarterCommand`() {
    val error = runCatching { runBlocking { ShowDialogStarterCommand("settings", ShowDialogStarter()).execute() } }.exceptionOrNull()
    assertIs<ExceptionInInitializerError>(error)
    val cause = assertIs<StringIndexOutOfBoundsException>(error.cause)
    assertTrue(cause.stackTrace.any { it.className.startsWith(ShowDialogStarterCommand::class.java.name) && it.methodName == "<clinit>" })
  }
}
