package com.jetbrains.rdserver.toolWindow

import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class ToolWindowModeTest {
  /** How a tool window is shown to a client is decided from ids in the provider's hidden-string table, empty in this commit. */
  @Test
  fun `the mode of a tool window for a client ends in the provider's hidden-string table`() {
    assertThrows<ExceptionInInitializerError> { BackendToolWindowModeProvider.isSafeToolWindow("Project") }
  }
}
