package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.PathManager
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Test
import java.nio.file.Files
import java.nio.file.Path
import kotlin.io.path.createTempDirectory
import kotlin.io.path.writeText
import kotlin.test.assertEquals
import kotlin.test.assertTrue

/** The command that registers the installation makes the folder and a link in it to the IDE's home. */
class RegisterBackendLocationTest {
  @Test
  fun `the link to the home is made, remade on a second run, and a file in its place is refused`() = runBlocking {
    val starter = UnattendedRegisterBackendLocationStarter()
    val cwd = createTempDirectory("backends")
    val home = Path.of(PathManager.getHomePath()).toAbsolutePath()

    val first = starter.processExternalCommandLine(listOf(UnattendedRegisterBackendLocationStarter.COMMAND, "dist"), cwd.toString())
    assertEquals(0, first.exitCode)
    val link = Path.of(first.message)
    assertEquals(cwd.resolve("dist").toAbsolutePath(), link.parent)
    assertTrue(Files.isSymbolicLink(link))
    assertEquals(home, Files.readSymbolicLink(link))

    assertEquals(0, starter.processExternalCommandLine(listOf(UnattendedRegisterBackendLocationStarter.COMMAND, "dist"), cwd.toString()).exitCode)

    Files.delete(link)
    link.writeText("not a link")
    assertEquals(1, starter.processExternalCommandLine(listOf(UnattendedRegisterBackendLocationStarter.COMMAND, "dist"), cwd.toString()).exitCode)
    assertEquals(1, starter.processExternalCommandLine(listOf(UnattendedRegisterBackendLocationStarter.COMMAND), null).exitCode)
  }
}
