package com.jetbrains.thinclient.sshAgentProxy

import com.jcraft.jsch.agentproxy.AgentProxy
import com.jcraft.jsch.agentproxy.Buffer
import com.jcraft.jsch.agentproxy.Connector
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SignRequestResult
import com.jetbrains.codeWithMe.model.SshKeyIdentity
import com.jetbrains.codeWithMe.model.SuccessSignRequestResult
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection

/** Answers the host's SSH agent requests with a local agent reached through [proxy]. */
class SshAgentConnectionOverProxy(private val proxy: AgentProxy) : SshAgentConnection {
  override fun requestIdentities(arg: RequestIdentitiesArg): List<SshKeyIdentity> =
    proxy.identities.map { SshKeyIdentity(it.blob, it.comment) }

  /** The agent's signature; an agent that refuses (e.g. holds no such key) gives an empty answer, which fails. */
  override fun sign(arg: SignRequestArg): SignRequestResult {
    val agent = if (arg.flags == 0u) proxy else AgentProxy(SignFlagsConnector(proxy.connector, arg.flags.toInt()))
    val signature = agent.sign(arg.keyBlob, arg.data)
    return if (signature == null || signature.isEmpty()) FailureSignRequestResult() else SuccessSignRequestResult(signature)
  }

  /**
   * [AgentProxy.sign] always sends the sign request's flags as 0; this puts the host's flags (such as the RSA SHA-2
   * ones) into the request's last four bytes before it goes to the agent.
   */
  private class SignFlagsConnector(private val connector: Connector, private val flags: Int) : Connector by connector {
    override fun query(buffer: Buffer) {
      val end = buffer.length
      if (end >= 9 && buffer.buffer[4] == SSH2_AGENTC_SIGN_REQUEST) {
        for (i in 0 until 4) buffer.buffer[end - 4 + i] = (flags ushr (24 - 8 * i)).toByte()
      }
      connector.query(buffer)
    }
  }

  companion object {
    private const val SSH2_AGENTC_SIGN_REQUEST: Byte = 13
  }
}
