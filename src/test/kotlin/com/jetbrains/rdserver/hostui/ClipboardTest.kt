package com.jetbrains.rdserver.hostui

import com.jetbrains.rdserver.clipboard.isRemoteFileCopyingAllowed
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class ClipboardTest {
  /**
   * Before files copied on a client are pasted on the host, the host asks whether copying remote files is
   * allowed; GuestCopyPasteManager hides the setting's name and reads it through a hashed member id, so the
   * clipboard job ends there, in the first commit's own failure.
   */
  @Test
  fun `the remote file copy check ends in the hidden member lookup`() {
    assertThrows<UnsupportedOperationException> { isRemoteFileCopyingAllowed() }
  }
}
