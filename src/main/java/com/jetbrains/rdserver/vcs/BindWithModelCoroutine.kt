/*
 * Runs host.bindWithModel() as a two-argument suspend lambda over a CoroutineScope: invoke builds
 * a fresh instance through create, which keeps the same host, then starts it with a successful
 * Unit result. invokeSuspend returns Unit without suspending. It checks the label and the incoming
 * result only when RemoteDiffViewer.guardFlags() returns null.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jetbrains.rdserver.vcs

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.Result
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope

internal class BindWithModelCoroutine(
  private val host: BackendLocalChangesHost,
  completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {
  /**
   * Nothing here changes this from 0, so the state check in invokeSuspend only rethrows a failed
   * result.
   */
  private var label: Int = 0

  override fun invokeSuspend(result: Result<Any?>): Any? {
    val flags = RemoteDiffViewer.guardFlags()
    COROUTINE_SUSPENDED
    // A non-null flag array skips the state checks and binds directly
    if (flags == null) {
      if (this.label == 0) {
        // Rethrows the exception carried by a failed result; a successful value is discarded.
        result.getOrThrow()
      } else {
        throw IllegalStateException(stateErrorMessage)
      }
    }

    host.bindWithModel()
    return Unit
  }

  override operator fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? =
    (create(p1, p2) as BindWithModelCoroutine).invokeSuspend(Result.success(Unit))

  /**
   * The value argument is ignored; the new instance shares this host and resumes into the given
   * completion.
   */
  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
    return BindWithModelCoroutine(host, completion as Continuation<Any?>) as Continuation<Unit>
  }

  companion object {
    private val stateErrorMessage: String = decode("", 20, intArrayOf(15, 108, 84, 50, 9, 72, 59))

    // XOR-decodes an obfuscated string literal with the given key and per-position table
    private fun decode(encoded: String, key: Int, table: IntArray): String {
      val chars = encoded.toCharArray()
      var i = 0
      do {
        // The key is XORed with table[i % 7], so the table repeats every seven chars; for example,
        // position 8 uses table[1].
        chars[i] = (chars[i].code xor (key xor table[i % 7])).toChar()
        i++
      } while (i < chars.size)
      return String(chars).intern()
    }
  }
}
