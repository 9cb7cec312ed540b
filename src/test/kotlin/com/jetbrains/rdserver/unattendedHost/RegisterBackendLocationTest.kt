/*
 * Runs UnattendedRegisterBackendLocationStarter in-process and as a launcher process. In-process,
 * the command with a folder name relative to the working directory creates that folder with a
 * symbolic link to the IDE home, reports the link's path as its message and exits 0. A second run
 * also exits 0, while a plain file where the link goes or a missing folder argument ends with 1.
 * The launcher run checks that a missing folder prints the usage to stderr and exits 1.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.PathManager
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Test
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.TimeUnit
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
    // Absolute because the link's target read below is compared with it as is.
    val home = Path.of(PathManager.getHomePath()).toAbsolutePath()

    val first = starter.processExternalCommandLine(listOf(UnattendedRegisterBackendLocationStarter.COMMAND, "dist"), cwd.toString())
    assertEquals(0, first.exitCode)
    val link = Path.of(first.message)
    assertEquals(cwd.resolve("dist").toAbsolutePath(), link.parent)
    assertTrue(Files.isSymbolicLink(link))
    assertEquals(home, Files.readSymbolicLink(link))

    assertEquals(0, starter.processExternalCommandLine(listOf(UnattendedRegisterBackendLocationStarter.COMMAND, "dist"), cwd.toString()).exitCode)

    // Replacing the link with a regular file under the same name makes the next run refuse it with
    // exit code 1.
    Files.delete(link)
    link.writeText("not a link")
    assertEquals(1, starter.processExternalCommandLine(listOf(UnattendedRegisterBackendLocationStarter.COMMAND, "dist"), cwd.toString()).exitCode)
    // With no folder argument and no working directory the command also exits 1.
    assertEquals(1, starter.processExternalCommandLine(listOf(UnattendedRegisterBackendLocationStarter.COMMAND), null).exitCode)
  }

  @Test
  fun `the launcher run without a folder prints the usage and ends with the starter's exit code`() {
    val java = Path.of(System.getProperty("java.home"), "bin", "java").toString()
    val error = Files.createTempFile("launcher", ".err")
    // Starts a new headless JVM on the test class path through com.intellij.idea.Main; stdout is
    // dropped and stderr is kept in a file for the usage check.
    val process = ProcessBuilder(java, "-Djava.awt.headless=true", "-cp", System.getProperty("java.class.path"), "com.intellij.idea.Main",
                                 UnattendedRegisterBackendLocationStarter.COMMAND)
      .redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectError(error.toFile()).start()
    assertTrue(process.waitFor(2, TimeUnit.MINUTES))
    assertEquals(1, process.exitValue())
    assertTrue("Usage: ${UnattendedRegisterBackendLocationStarter.COMMAND} <folder>" in Files.readString(error))
  }
}
