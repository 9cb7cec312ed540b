package com.jetbrains.thinclient.connection2

/** What asking to connect to a link gives: already connected, a failure, a version mismatch, or a connector to run. */
interface ConnectionResult

/** The client is already connected to the link's host. */
object ConnectedResult : ConnectionResult

/** The link can't be connected to. */
class ConnectionFailure(val message: String) : ConnectionResult

/** Client and host builds don't fit together. */
class VersionMismatch(val clientBuild: String, val serverBuild: String) : ConnectionResult

/** A connection that can be started; [displayName] names it to the user. */
interface Connectable : ConnectionResult {
  val displayName: String

  suspend fun connect()
}
