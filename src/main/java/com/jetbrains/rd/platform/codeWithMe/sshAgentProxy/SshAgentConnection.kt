package com.jetbrains.rd.platform.codeWithMe.sshAgentProxy

import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SignRequestResult
import com.jetbrains.codeWithMe.model.SshKeyIdentity

/** An SSH agent that answers identity and sign requests: the client's own agent, or the host's way to reach it. */
interface SshAgentConnection {
  fun requestIdentities(arg: RequestIdentitiesArg): List<SshKeyIdentity>

  fun sign(arg: SignRequestArg): SignRequestResult
}
