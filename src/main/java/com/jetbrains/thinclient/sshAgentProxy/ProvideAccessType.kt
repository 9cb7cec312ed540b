package com.jetbrains.thinclient.sshAgentProxy

/** How long the user's answer to an SSH request holds: for this request only, or for the whole session. */
enum class ProvideAccessType {
  AllowForThisRequest,
  AllowForSession,
}
