package com.jetbrains.thinclient.sshAgentProxy.state

import com.jetbrains.thinclient.sshAgentProxy.ConnectionParams
import com.jetbrains.thinclient.sshAgentProxy.ProvideAccessType

/** What the user chose in the SSH request dialog: how to answer, and for how long. */
class AuthDialogState(
  var accessType: ProvideAccessType = ProvideAccessType.AllowForThisRequest,
  var connectionParams: ConnectionParams = ConnectionParams(),
)
