/*
 * Routes CEF message-router queries that arrive as RdCefQuery to locally registered
 * CefMessageRouterHandler instances and turns each outcome into an RdCefQueryResponse. handleQuery
 * asks the handlers in list order, and the first one that accepts a query gets a fresh callback;
 * the coroutine then suspends on that callback until the query completes or is cancelled. While a
 * query waits, its callback sits in pendingQueries under the accepting handler. removeHandler and
 * cancelPending find callbacks there to cancel them, and handleQuery removes its own entry when it
 * finishes. The companion builds a string table when the class loads and decodes an entry on first
 * use, for cancel reasons and debug log text.
 */
package com.jetbrains.rdserver.cef

import com.intellij.util.containers.MultiMap
import com.jetbrains.rd.ide.model.RdCefQuery
import com.jetbrains.rd.ide.model.RdCefQueryFailure
import com.jetbrains.rd.ide.model.RdCefQueryResponse
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import org.cef.browser.CefBrowser
import org.cef.browser.CefMessageRouter
import org.cef.handler.CefMessageRouterHandler

class BackendCefMessageRouter(config: CefMessageRouter.CefMessageRouterConfig?) : CefMessageRouter(config) {
  /**
   * Kept in priority order. CopyOnWriteArrayList lets handleQuery iterate over a snapshot while
   * handlers are added or removed concurrently, without a ConcurrentModificationException.
   */
  private val handlers = CopyOnWriteArrayList<CefMessageRouterHandler>()
  /**
   * Every read and write of this map below is wrapped in synchronized on the map itself, so one
   * handler can hold callbacks for several concurrent queries.
   */
  private val pendingQueries = MultiMap<CefMessageRouterHandler, CompletableCefQueryCallback>()

  override fun dispose() {
  }

  /**
   * With first = true the handler goes to index 0, so handleQuery consults it before all earlier
   * ones. It always returns true and never checks for duplicates, so a handler added twice is
   * asked twice.
   */
  override fun addHandler(handler: CefMessageRouterHandler, first: Boolean): Boolean {
    if (first) {
      handlers.add(0, handler)
    } else {
      handlers.add(handler)
    }
    return true
  }

  override fun removeHandler(handler: CefMessageRouterHandler): Boolean {
    // CopyOnWriteArrayList.remove drops only the first occurrence of the handler.
    val removed = handlers.remove(handler)
    if (removed) {
      synchronized(pendingQueries) {
        // Cancels each callback still waiting under the removed handler, using a reason string
        // from the table. The map entries are not removed here; handleQuery's finally block
        // removes them.
        for (callback in pendingQueries.get(handler)) {
          callback.cancel(decodeString(1799328960 + (-12103 and 0xffff), 1799328960 + (-24963 and 0xffff), 27674969872938L.toInt()))
        }
      }
    }
    return removed
  }

  override fun cancelPending(browser: CefBrowser?, handler: CefMessageRouterHandler?) {
    synchronized(pendingQueries) {
      for (entry in pendingQueries.entrySet()) {
        // A null handler or browser acts as a wildcard. cancelPending(null, h) cancels h's
        // callbacks in every browser, cancelPending(b, null) cancels every handler's callbacks for
        // browser b, and passing both as null cancels everything pending.
        if (handler == null || handler == entry.key) {
          for (callback in entry.value) {
            if (browser == null || browser == callback.browser) {
              callback.cancel(decodeString(1952811930 + (-27867 and 0xffff), -1952811930 - (-21858 and 0xffff), 26854477652457L.toInt()))
            }
          }
        }
      }
    }
  }

  /**
   * Handlers that return false from onQuery are skipped. The first that returns true owns the
   * query, and no later handler is asked. The result is whatever the callback's await yields, a
   * failure with code -1 when the wait ends in OurCancellationException, or a failure with code -1
   * and a null message when no handler accepts, including when the list is empty.
   */
  suspend fun handleQuery(browser: CefBrowser, query: RdCefQuery): RdCefQueryResponse {
    log(browser, query, BackendCefMessageRouterHandleQueryClosure2(query))
    val frame = query.frame.fromModel()
    for (handler in handlers) {
      // Each handler gets its own new callback, so a handler that declines leaves no state behind.
      val callback = CompletableCefQueryCallback(browser)
      val handled = handler.onQuery(browser, frame, query.queryId, query.request, query.persistent, callback)
      if (handled) {
        log(browser, query, BackendCefMessageRouterHandleQueryClosure3x1(handler))
        synchronized(pendingQueries) {
          // The callback is registered only after the handler has accepted the query, so
          // cancelPending and removeHandler can reach it while await is suspended.
          pendingQueries.putValue(handler, callback)
        }
        val result = try {
          callback.await()
        }
        catch (ex: CancellationException) {
          handler.onQueryCanceled(browser, frame, query.queryId)
          log(browser, query, BackendCefMessageRouterHandleQueryResultClosure3x1)
          throw ex
        }
        catch (ex: OurCancellationException) {
          handler.onQueryCanceled(browser, frame, query.queryId)
          log(browser, query, BackendCefMessageRouterHandleQueryResultClosure3x2(ex))
          return RdCefQueryFailure(-1, ex.message)
        }
        finally {
          // Runs on success, failure and cancellation alike, and removes only this callback, so
          // other queries of the same handler stay pending.
          synchronized(pendingQueries) {
            pendingQueries.remove(handler, callback)
          }
        }
        log(browser, query, BackendCefMessageRouterHandleQueryClosure3x3(result))
        return result
      }
    }
    log(browser, query, BackendCefMessageRouterHandleQueryClosure4)
    return RdCefQueryFailure(-1, null)
  }

  private fun log(browser: CefBrowser, query: RdCefQuery, messageProvider: () -> String) {
    // messageProvider runs only when debug logging is enabled, so building the message costs
    // nothing otherwise.
    if (!LOG.isDebugEnabled) {
      return
    }

    val browserId = browser.getIdentifier()
    val queryId = query.queryId
    val message = messageProvider()
    // All three log fragments below are decoded with this same key.
    val key = 8394819748856L.toInt()
    LOG.debug(decodeString(1841271360 + (-21920 and 0xffff), -1841271360 - (-29005 and 0xffff), key) + browserId +
              decodeString(1841271360 + (-21919 and 0xffff), -1841271360 - 32187, key) + queryId +
              decodeString(1841271360 + (-21918 and 0xffff), 1841271360 + (-21469 and 0xffff), key) + message)
  }

  companion object {
    // encoded string table, unpacked once per class
    private val encodedStrings: Array<String?>
    // lazily decoded strings, same indices as encodedStrings
    private val decodedStrings: Array<String?>

    init {
      // Eleven slots, filled in order by unpack; count is the next free slot.
      val strings = arrayOfNulls<String>(11)
      var count = 0

      // a blob is a sequence of chunks, each one after the first is prefixed by its length
      fun unpack(blob: String, firstLength: Int, key: Int) {
        var length = firstLength
        // offset starts at -1 because the loop increments it before each read. With firstLength 7,
        // the first chunk covers positions 0 to 6. offset then becomes 7, the character at 7 gives
        // the next length, and the increment moves past it to 8.
        var offset = -1
        while (true) {
          offset++
          val chars = blob.substring(offset, offset + length).toCharArray()
          var j = 0
          do {
            // The per-character constant repeats every 7 positions and is XORed together with the
            // blob key.
            val mix = when (j % 7) {
              0 -> 84
              1 -> 15
              2 -> 64
              3 -> 111
              4 -> 88
              5 -> 4
              else -> 49
            }
            chars[j] = (chars[j].code xor (key xor mix)).toChar()
            j++
          }
          while (j < chars.size)
          // Interned so that equal decoded strings share one instance.
          strings[count++] = String(chars).intern()
          offset += length
          // Stops once the last chunk ends exactly at, or past, the end of the blob.
          if (offset >= blob.length) {
            break
          }
          length = blob[offset].code
        }
      }

      unpack("", 7, 122)
      unpack("", 6, 79)
      encodedStrings = strings
      decodedStrings = arrayOfNulls(11)
    }

    // decodes the table entry selected by the given numbers and caches it
    private fun decodeString(i: Int, i1: Int, i2: Int): String {
      // The table index is the low 16 bits of i XOR i2 XOR a fixed constant, so callers encode the
      // index in the arithmetic of their arguments.
      val index = (i xor i2 xor 0xffffff50.toInt()) and 0xffff
      // Each entry is decoded at most once here and then served from decodedStrings.
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        // The low byte of the first encoded character selects a per-string key from this 256-entry
        // table. Values 0 to 254 are listed, and the else branch covers 255.
        val key = when (chars[0].code and 0xff) {
          0 -> 102
          1 -> 173
          2 -> 112
          3 -> 168
          4 -> 104
          5 -> 200
          6 -> 225
          7 -> 61
          8 -> 184
          9 -> 63
          10 -> 76
          11 -> 118
          12 -> 5
          13 -> 119
          14 -> 219
          15 -> 229
          16 -> 113
          17 -> 22
          18 -> 241
          19 -> 99
          20 -> 56
          21 -> 71
          22 -> 74
          23 -> 107
          24 -> 182
          25 -> 24
          26 -> 149
          27 -> 59
          28 -> 0
          29 -> 139
          30 -> 150
          31 -> 186
          32 -> 246
          33 -> 133
          34 -> 40
          35 -> 36
          36 -> 11
          37 -> 154
          38 -> 211
          39 -> 64
          40 -> 100
          41 -> 226
          42 -> 81
          43 -> 247
          44 -> 177
          45 -> 95
          46 -> 41
          47 -> 55
          48 -> 203
          49 -> 33
          50 -> 1
          51 -> 199
          52 -> 222
          53 -> 181
          54 -> 254
          55 -> 30
          56 -> 196
          57 -> 45
          58 -> 58
          59 -> 80
          60 -> 153
          61 -> 18
          62 -> 251
          63 -> 19
          64 -> 123
          65 -> 141
          66 -> 67
          67 -> 245
          68 -> 21
          69 -> 69
          70 -> 88
          71 -> 25
          72 -> 155
          73 -> 158
          74 -> 228
          75 -> 159
          76 -> 116
          77 -> 8
          78 -> 205
          79 -> 164
          80 -> 194
          81 -> 23
          82 -> 197
          83 -> 31
          84 -> 72
          85 -> 128
          86 -> 84
          87 -> 161
          88 -> 134
          89 -> 138
          90 -> 34
          91 -> 86
          92 -> 151
          93 -> 210
          94 -> 171
          95 -> 136
          96 -> 188
          97 -> 162
          98 -> 89
          99 -> 129
          100 -> 42
          101 -> 143
          102 -> 148
          103 -> 170
          104 -> 110
          105 -> 51
          106 -> 183
          107 -> 105
          108 -> 230
          109 -> 10
          110 -> 248
          111 -> 191
          112 -> 35
          113 -> 250
          114 -> 157
          115 -> 16
          116 -> 17
          117 -> 92
          118 -> 189
          119 -> 124
          120 -> 46
          121 -> 218
          122 -> 82
          123 -> 43
          124 -> 37
          125 -> 193
          126 -> 204
          127 -> 94
          128 -> 239
          129 -> 232
          130 -> 117
          131 -> 202
          132 -> 176
          133 -> 38
          134 -> 217
          135 -> 190
          136 -> 101
          137 -> 4
          138 -> 223
          139 -> 220
          140 -> 49
          141 -> 14
          142 -> 98
          143 -> 44
          144 -> 156
          145 -> 233
          146 -> 213
          147 -> 172
          148 -> 187
          149 -> 163
          150 -> 209
          151 -> 127
          152 -> 253
          153 -> 120
          154 -> 12
          155 -> 27
          156 -> 152
          157 -> 60
          158 -> 174
          159 -> 214
          160 -> 2
          161 -> 207
          162 -> 175
          163 -> 126
          164 -> 70
          165 -> 15
          166 -> 237
          167 -> 137
          168 -> 165
          169 -> 147
          170 -> 75
          171 -> 160
          172 -> 238
          173 -> 221
          174 -> 6
          175 -> 146
          176 -> 111
          177 -> 29
          178 -> 243
          179 -> 227
          180 -> 108
          181 -> 235
          182 -> 192
          183 -> 7
          184 -> 234
          185 -> 78
          186 -> 145
          187 -> 201
          188 -> 97
          189 -> 121
          190 -> 26
          191 -> 65
          192 -> 96
          193 -> 73
          194 -> 50
          195 -> 131
          196 -> 206
          197 -> 68
          198 -> 242
          199 -> 77
          200 -> 54
          201 -> 39
          202 -> 236
          203 -> 212
          204 -> 90
          205 -> 240
          206 -> 32
          207 -> 47
          208 -> 20
          209 -> 66
          210 -> 52
          211 -> 178
          212 -> 85
          213 -> 48
          214 -> 198
          215 -> 169
          216 -> 93
          217 -> 28
          218 -> 231
          219 -> 91
          220 -> 125
          221 -> 215
          222 -> 103
          223 -> 115
          224 -> 9
          225 -> 195
          226 -> 53
          227 -> 167
          228 -> 62
          229 -> 144
          230 -> 3
          231 -> 252
          232 -> 140
          233 -> 106
          234 -> 166
          235 -> 83
          236 -> 249
          237 -> 122
          238 -> 216
          239 -> 224
          240 -> 114
          241 -> 87
          242 -> 109
          243 -> 130
          244 -> 180
          245 -> 132
          246 -> 57
          247 -> 255
          248 -> 142
          249 -> 244
          250 -> 179
          251 -> 135
          252 -> 208
          253 -> 13
          254 -> 79
          else -> 185
        }
        // Even positions and odd positions each get a running key. Each key is a byte of i1 XOR i2
        // minus the table key, wrapped into 0 to 255. For example, a low byte of 10 with key 30
        // gives 10 - 30 = -20, which becomes 236.
        val mask = i1 xor i2
        var evenKey = (mask and 0xff) - key
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mask and 0xffff) ushr 8) - key
        if (oddKey < 0) {
          oddKey += 256
        }
        for (j in chars.indices) {
          val c = chars[j]
          if (j % 2 == 0) {
            chars[j] = (c.code xor evenKey).toChar()
            // The key is rotated right by 3 within 8 bits and then XORed with the decoded
            // character, so each character depends on all earlier characters of the same parity.
            // For example, key 0x01 rotates to 0x20 before the XOR.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (c.code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // The decoded string is cached so later calls return it without decoding again.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }
}
