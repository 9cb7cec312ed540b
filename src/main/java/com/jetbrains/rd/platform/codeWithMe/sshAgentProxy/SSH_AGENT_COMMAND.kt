package com.jetbrains.rd.platform.codeWithMe.sshAgentProxy

/** Message codes of the SSH agent protocol that the forwarded agent handles. */
@Suppress("EnumEntryName", "ClassName")
enum class SSH_AGENT_COMMAND(val value: Byte) {
  SSH_AGENT_FAILURE(5),
  SSH_AGENT_SUCCESS(6),
  SSH_AGENTC_REQUEST_IDENTITIES(11),
  SSH_AGENT_IDENTITIES_ANSWER(12),
  SSH_AGENTC_SIGN_REQUEST(13),
  SSH_AGENT_SIGN_RESPONSE(14),
  SSH_AGENTC_EXTENSION(27)
}
