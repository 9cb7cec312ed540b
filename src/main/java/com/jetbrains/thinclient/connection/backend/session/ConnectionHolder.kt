package com.jetbrains.thinclient.connection.backend.session

/** Holds the client's current session with a host once it is connected. */
class ConnectionHolder {
  /** A connected session with a host. */
  fun interface Session {
    /** The host's address. */
    fun P(): String
  }

  @Volatile
  private var session: Session? = null

  fun setSession(session: Session?) {
    this.session = session
  }

  /** The connected session; fails when there is none. */
  fun getSession(): Session = session ?: throw IllegalStateException("Not connected")

  fun getSessionOrNull(): Session? = session

  companion object {
    private val instance = ConnectionHolder()

    @JvmStatic
    fun getInstance(): ConnectionHolder = instance
  }
}
