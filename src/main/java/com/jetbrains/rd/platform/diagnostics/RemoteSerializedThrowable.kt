package com.jetbrains.rd.platform.diagnostics

/**
 * A throwable rebuilt from its protocol form: it keeps the remote class name and messages,
 * carries the remote stack trace, and shows the header prefix (if any) before its text.
 */
class RemoteSerializedThrowable(
  private val remoteMessage: String?,
  private val remoteLocalizedMessage: String?,
  val classFqn: String,
  remoteStackTrace: Array<StackTraceElement>,
  cause: Throwable?,
  val headerPrefix: String?,
) : Throwable(remoteMessage, cause) {
  init {
    stackTrace = remoteStackTrace
  }

  override val message: String? get() = remoteMessage

  override fun getLocalizedMessage(): String? = remoteLocalizedMessage

  override fun fillInStackTrace(): Throwable = this

  override fun toString(): String {
    val text = localizedMessage
    val body = if (text != null) "$classFqn: $text" else classFqn
    return if (headerPrefix != null) "$headerPrefix$body" else body
  }
}
