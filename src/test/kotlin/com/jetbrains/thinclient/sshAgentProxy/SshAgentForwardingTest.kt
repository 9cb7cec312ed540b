/*
 * Generates fresh ed25519 and RSA keys with ssh-keygen and loads them into an isolated agent
 * through its connector. The host's requests are then sent through SshAgentConnectionOverProxy
 * over a jsch AgentProxy. The test is skipped, not failed, when the binaries folder or ssh-keygen
 * is missing or when key generation fails. The connector is stopped in finally whatever the
 * outcome.
 */
package com.jetbrains.thinclient.sshAgentProxy

import com.jcraft.jsch.agentproxy.AgentProxy
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SuccessSignRequestResult
import org.junit.jupiter.api.Assumptions.assumeTrue
import java.nio.ByteBuffer
import java.nio.file.Files
import java.nio.file.Path
import java.util.Base64
import kotlin.test.Test
import kotlin.test.assertContentEquals
import kotlin.test.assertEquals
import kotlin.test.assertIs

/** A key file given by the user answers the host's identity and sign requests through an agent of the client's own. */
class SshAgentForwardingTest {
  @Test
  fun `a specified key is offered and signs, an unknown key fails, RSA follows the host's SHA-2 flag`() {
    // runCatching turns a failed lookup into null, so the assumption below skips the test instead
    // of erroring.
    val folder = runCatching { MsysSshAgentBinariesLocator.getMsysSshAgentDirectory() }.getOrNull()
    assumeTrue(folder != null && Files.isExecutable(folder.resolve("ssh-keygen")), "no OpenSSH programs on the PATH")
    val ed25519 = keygen(folder!!, "ed25519")
    val rsa = keygen(folder, "rsa")
    val blob = publicBlob(ed25519)
    val data = "data".toByteArray()

    val connector = IsolatedSshAgentConnector.createConnector(IsolatedSshAgentConnector.createIdeaAskPassSupport()) { folder.toFile() }
    try {
      // Keys are cleared first, so the single identity asserted below is the one just added.
      connector.clearKeys()
      connector.addSshKey(ed25519.toFile())
      val connection = SshAgentConnectionOverProxy(AgentProxy(connector))

      assertContentEquals(blob, connection.requestIdentities(RequestIdentitiesArg(null)).single().keyBlob)
      val signed = assertIs<SuccessSignRequestResult>(connection.sign(SignRequestArg(blob, data, 0u, null, null)))
      assertEquals("ssh-ed25519", algorithm(signed.signature))
      // Bumping the last byte of a copy of the blob gives a key the agent does not hold, so
      // signing fails; copyOf leaves blob itself unchanged.
      assertIs<FailureSignRequestResult>(connection.sign(SignRequestArg(blob.copyOf().also { it[it.size - 1]++ }, data, 0u, null, null)))

      connector.clearKeys()
      connector.addSshKey(rsa.toFile())
      // Flag 4 is the agent protocol's request for an RSA SHA-2 512 signature, which the algorithm
      // name rsa-sha2-512 confirms.
      val rsaSigned = assertIs<SuccessSignRequestResult>(connection.sign(SignRequestArg(publicBlob(rsa), data, 4u, null, null)))
      assertEquals("rsa-sha2-512", algorithm(rsaSigned.signature))
    }
    finally {
      connector.stop()
    }
  }

  private fun keygen(folder: Path, type: String): Path {
    val key = Files.createTempDirectory("ssh-key").resolve("id_$type")
    // -q suppresses output, -N "" sets an empty passphrase so the key can be added without a
    // prompt, and -f sets the private key path. The public key is written beside it with .pub
    // appended.
    val process = ProcessBuilder(folder.resolve("ssh-keygen").toString(), "-q", "-t", type, "-N", "", "-f", key.toString())
      .redirectErrorStream(true).start()
    // The merged output is read to the end so the process cannot block on a full pipe before
    // waitFor.
    process.inputStream.readAllBytes()
    assumeTrue(process.waitFor() == 0, "ssh-keygen failed")
    return key
  }

  /**
   * A .pub line holds the type, the base64 key blob and a comment, separated by spaces. The second
   * field decodes to the blob the agent reports.
   */
  private fun publicBlob(key: Path): ByteArray =
    Base64.getDecoder().decode(Files.readString(Path.of("$key.pub")).trim().split(" ")[1])

  /**
   * An SSH signature starts with a 4-byte big-endian length followed by the algorithm name; for
   * example, a length of 11 reads ssh-ed25519 from offset 4.
   */
  private fun algorithm(signature: ByteArray): String = String(signature, 4, ByteBuffer.wrap(signature).int)
}
