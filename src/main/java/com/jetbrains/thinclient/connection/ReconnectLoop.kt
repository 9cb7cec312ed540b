/*
 * Repeatedly tries to connect to the target in the state flow until one attempt succeeds, and
 * reports the outcome through the lifecycle's log and statistics calls. The run method starts a
 * side job, takes a parent lifetime, and then gives each attempt its own nested lifetime, which
 * ends when that attempt fails. Some failures end the loop by being rethrown. A failure of those
 * kinds is retried at once only if the target URI changed in the meantime, and any other failure
 * is retried after a configured delay. All log texts come from the companion's decrypt function,
 * which decodes them from packed tables and caches each result by slot.
 */
package com.jetbrains.thinclient.connection

import com.intellij.platform.split.connection.l.K.K
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.connection.errors.ConnectionFailure
import com.jetbrains.thinclient.connection.settings.session.SessionConfig
import com.jetbrains.thinclient.connection.state.ConnectionHolder
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlin.time.TimeSource

internal class ReconnectLoop(
  private val stateFlow: StateFlow<ConnectionInfo>,
  private val lifecycle: ConnectionLifecycle,
) {
  suspend fun run(scope: CoroutineScope) {
    // The Long constant is truncated to its low 32 bits, and every decrypt call below uses this
    // seed to pick a slot and mix the key.
    val seed = STRING_KEY.toInt()
    val initialConnectionInfo = stateFlow.value
    lifecycle.logMessage(ConnectionLifecycle.logger(),
      decrypt(896256660 + (-16560 and 0xffff), 896387730 - (-11924 and 0xffff), seed) + initialConnectionInfo.uri)

    // This job runs on the default dispatcher and is cancelled only after a successful connect, so
    // it lives exactly as long as the retry phase.
    val loopJob = scope.launch(Dispatchers.Default) {
      filter(initialConnectionInfo, scope)
    }
    lateinit var parent: LifetimeDefinition
    // Every attempt's lifetime is nested under this one, so terminating an attempt leaves the
    // parent and later attempts untouched.
    parent = lifecycle.connectionLifetimes.next()

    var expectedInfo = stateFlow.value
    val startTime = TimeSource.Monotonic.markNow()
    while (true) {
      scope.ensureActive()
      // The flow is re-read on each pass, so a URI changed between attempts is picked up by the
      // next attempt and also recorded for the URI comparison below.
      expectedInfo = stateFlow.value
      ConnectionHolder.stateHandler.setState(ConnectionStateKind.Connecting)

      val lifetimeDefinition: LifetimeDefinition = parent.createNested()

      // The try block either leaves the loop through break on success or yields the thrown failure
      // as a value.
      val failure: Throwable = try {
        lifecycle.connect(lifetimeDefinition.lifetime, expectedInfo)
        break
      }
      catch (ce: CancellationException) {
        // The attempt's lifetime is ended before cancellation propagates, so cancelling run
        // releases what the attempt set up.
        lifetimeDefinition.terminate()
        throw ce
      }
      catch (t: Throwable) {
        t
      }
      // The failed attempt's lifetime is terminated before reporting and any retry, so no two
      // attempt lifetimes are active at once.
      lifetimeDefinition.terminate()

      CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onReconnectionFailed(
        lifecycle.session().connectionStats().connectionKind(),
        true,
        lifecycle.session().connectionStats().transportKind(),
        lifecycle.session().pingModel().pingDirect.value.toInt(),
        lifecycle.session().pingModel().pingUiThread.value.toInt()
      )

      // There is no attempt limit. Only the two failure kinds here can end the loop, and every
      // other throwable is retried indefinitely.
      when (failure) {
        is K, is ConnectionFailure -> {
          // Such failures are retried right away only when the target URI has changed meanwhile
          val currentUri = stateFlow.value.uri
          if (expectedInfo.uri != currentUri) {
            lifecycle.logMessage(ConnectionLifecycle.logger(),
              decrypt(896256660 + (-16559 and 0xffff), 896387730 - (-1380 and 0xffff), seed) + currentUri +
              decrypt(896256660 + (-16558 and 0xffff), 896256660 + (-6031 and 0xffff), seed) + expectedInfo.uri +
              decrypt(896256660 + (-16557 and 0xffff), 896387730 - (-10704 and 0xffff), seed))
            continue
          }
          if (failure is K) {
            lifecycle.logFailure(ConnectionLifecycle.logger(),
              decrypt(896256660 + (-16564 and 0xffff), -896256660 + -(-1978 and 0xffff), seed) + failure.message +
              decrypt(896256660 + (-16563 and 0xffff), 896387730 - (-12050 and 0xffff), seed), failure)
          }
          else {
            lifecycle.logFailure(ConnectionLifecycle.logger(),
              decrypt(896256660 + (-16562 and 0xffff), -896256660 + -(-13557 and 0xffff), seed) + failure.message +
              decrypt(896256660 + (-16561 and 0xffff), -896256660 + -(-9914 and 0xffff), seed), failure)
          }
          // Rethrowing ends run without the success steps below, and loopJob is not cancelled on
          // this path.
          throw failure
        }
        else -> {
          val backoff = SessionConfig.getInstance().reconnectDelay()
          lifecycle.logFailure(ConnectionLifecycle.logger(),
            decrypt(896256660 + (-16552 and 0xffff), 896387730 - (-12458 and 0xffff), seed) + failure.message +
            decrypt(896256660 + (-16551 and 0xffff), 896256660 + (-3262 and 0xffff), seed) + backoff.toString(),
            failure)
          // The whole configured delay passes before the next attempt, and delay can be cancelled,
          // which ends run with a CancellationException.
          delay(backoff)
        }
      }
    }
    // This is measured from the mark taken before the first attempt, so it includes every failed
    // attempt and every backoff delay.
    val elapsed = startTime.elapsedNow()
    loopJob.cancel()
    // If the scope was cancelled while connect was finishing, this throws before success is
    // logged.
    scope.ensureActive()
    lifecycle.logReconnectionSucceeded(elapsed)
    lifecycle.logMessage(ConnectionLifecycle.logger(),
      decrypt(896256660 + (-16550 and 0xffff), -896256660 + -(-9580 and 0xffff), seed) + expectedInfo.uri +
      decrypt(896256660 + (-16549 and 0xffff), 896256660 + (-779 and 0xffff), seed) + elapsed.inWholeMilliseconds +
      decrypt(896256660 + (-16556 and 0xffff), -896256660 + -(-8054 and 0xffff), seed))
  }

  /**
   * This only wakes once a second to check for cancellation. Its job can end only when it is
   * cancelled, which happens after a successful connect.
   */
  private suspend fun filter(initialConnectionInfo: ConnectionInfo, scope: CoroutineScope) {
    while (true) {
      scope.ensureActive()
      delay(1000)
    }
  }

  private companion object {
    const val STRING_KEY = 45746593005166L

    val TABLE = intArrayOf(
      0xf7, 0x3b, 0x0b, 0xb8, 0xec, 0xf2, 0x95, 0xef, 0x05, 0x62, 0xa4, 0x88, 0x5e, 0x8c, 0xc5, 0xda,
      0x2e, 0x17, 0x6b, 0x27, 0xe9, 0x1f, 0x97, 0x0d, 0xc1, 0x29, 0x3e, 0x81, 0x2a, 0xc9, 0x00, 0xfd,
      0x7c, 0x36, 0xe8, 0xc8, 0x6d, 0xa3, 0xb3, 0xff, 0xe7, 0xa6, 0xb9, 0xaa, 0xad, 0x41, 0x63, 0x03,
      0x89, 0x9c, 0xfb, 0xe1, 0x4a, 0x50, 0xa5, 0xb6, 0xcf, 0x18, 0x5c, 0x8e, 0xd0, 0x28, 0x7d, 0xe4,
      0xd4, 0xe5, 0xaf, 0x9b, 0xf6, 0xcb, 0x1c, 0x90, 0x42, 0x68, 0x67, 0x5f, 0xeb, 0x75, 0x74, 0x04,
      0xfa, 0x06, 0x8b, 0x19, 0x33, 0xfc, 0x02, 0x7f, 0x1e, 0xc4, 0xa9, 0x69, 0x8f, 0x26, 0x47, 0x96,
      0x4d, 0xce, 0x99, 0xc0, 0x35, 0x9d, 0x6e, 0x09, 0xf5, 0xf3, 0x34, 0x54, 0x12, 0xd5, 0x2b, 0x1a,
      0x2c, 0x61, 0xfe, 0x9e, 0x22, 0xac, 0x6a, 0x71, 0x98, 0x20, 0x0a, 0xd8, 0xbb, 0x5a, 0x30, 0x2d,
      0x4e, 0x77, 0xba, 0xb4, 0x10, 0xc6, 0xea, 0xf0, 0xa0, 0xa8, 0x4f, 0x53, 0x85, 0xa2, 0xae, 0xd3,
      0xee, 0x1b, 0x15, 0xd7, 0x7e, 0xe3, 0x31, 0xcd, 0xb5, 0x0f, 0x83, 0xf9, 0x2f, 0x70, 0xb0, 0x76,
      0x37, 0x40, 0x72, 0xe2, 0x60, 0xbd, 0x21, 0x86, 0x9a, 0xc3, 0xde, 0xd1, 0x91, 0x3d, 0x38, 0x39,
      0x9f, 0x52, 0xed, 0x43, 0x57, 0x01, 0x59, 0x6c, 0xbe, 0x80, 0xbf, 0x25, 0xdc, 0x3f, 0x82, 0x48,
      0xd9, 0x49, 0x4b, 0x23, 0x13, 0x78, 0x51, 0x46, 0x56, 0x1d, 0x58, 0xd2, 0x11, 0xb1, 0x4c, 0x8a,
      0xe6, 0x64, 0xf4, 0xf8, 0xb2, 0x55, 0x87, 0x94, 0x65, 0x84, 0x79, 0x14, 0xdb, 0x3a, 0xd6, 0xca,
      0x5b, 0x66, 0xb7, 0x6f, 0x07, 0x44, 0xdd, 0x08, 0xf1, 0xa7, 0x93, 0x16, 0x5d, 0x32, 0x7b, 0xa1,
      0x0e, 0xbc, 0x7a, 0x92, 0xcc, 0xe0, 0x45, 0x24, 0x73, 0xdf, 0xab, 0xc7, 0x0c, 0xc2, 0x8d, 0x3c
    )

    val CHUNK_KEYS = intArrayOf(103, 11, 72, 32, 69, 90, 50)

    val encryptedStrings: Array<String?>
    /**
     * This holds one cache entry per slot. A slot is filled the first time decrypt reaches it and
     * reused after that.
     */
    val decryptedStrings = arrayOfNulls<String>(14)

    init {
      val strings = arrayOfNulls<String>(14)
      var count = 0
      // Two packed parts: each chunk is preceded by its length; the first part starts with a
      // chunk of 43 chars and uses key 98, the second starts with a chunk of 3 chars and uses key 4
      for ((blob, firstLength, key) in listOf(Triple("", 43, 98), Triple("", 3, 4))) {
        var length = firstLength
        var pos = -1
        while (true) {
          pos++
          val chars = blob.substring(pos, pos + length).toCharArray()
          for (j in chars.indices) {
            // Each char is XORed with the part key combined with a per-position key from
            // CHUNK_KEYS, and the position key cycles every 7 chars.
            chars[j] = (chars[j].code xor (key xor CHUNK_KEYS[j % 7])).toChar()
          }
          strings[count++] = String(chars).intern()
          pos += length
          if (pos >= blob.length) break
          // The char after a chunk holds the next chunk's length, and pos++ at the top of the loop
          // steps past it.
          length = blob[pos].code
        }
      }
      encryptedStrings = strings
    }

    fun decrypt(index: Int, key: Int, seed: Int): String {
      // The slot is derived from the index and the seed rather than the index alone, and masking
      // keeps it within 16 bits before it indexes the 14-entry arrays.
      val slot = (index xor seed xor 0x778a) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The shift depends on the first encoded char, so it is read before any chars are decoded.
        val shift = TABLE[chars[0].code and 0xff]
        val mixed = key xor seed
        // Even positions start from the low byte of key xor seed and odd positions from the next
        // byte. Both are taken modulo 256, so for a low byte of 0x10 and a shift of 0x30 the
        // result is -0x20 + 256 = 0xE0.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // The key is rotated right by 3 within 8 bits and then mixed with the decoded char.
            // For example, 0x41 rotates to 0x28, and XOR with 0x20 gives 0x08.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
