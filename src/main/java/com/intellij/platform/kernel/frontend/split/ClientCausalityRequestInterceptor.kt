/*
 * Intercepts outgoing RPC call requests to attach causality metadata, and incoming call results to
 * wait on causality before returning. Each request passes first through withClock, which adds the
 * client's compressed vector clock from the bound database. It then passes through
 * withPatchEngine, which adds the frontend's last queued request id. Either step returns the
 * request unchanged when its data is unavailable. On a result, a clock found in its metadata is
 * awaited, and a timeout is rethrown as RpcCausalityTimeout. Metadata keys and log texts come from
 * decryptString, which decodes entries of a table built once in init and caches them.
 */
package com.intellij.platform.kernel.frontend.split

import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.rd.platform.codeWithMe.patchEngine.PatchEngineSynchronizationData
import com.jetbrains.rdclient.client.getFrontendSessionOrNull
import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import com.jetbrains.rhizomedb.DbContext

import fleet.kernel.TimedOutWaitingForClockException
import fleet.kernel.Transactor
import fleet.kernel.await
import fleet.kernel.db
import fleet.kernel.rebase.clientClock
import fleet.rpc.client.RpcCausalityTimeout
import fleet.rpc.client.RpcInterceptor
import fleet.rpc.core.RpcMessage
import fleet.util.CompressedVectorClock
import fleet.util.WithoutCausalityContextElement
import fleet.util.logging.KLoggers

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

import kotlin.coroutines.coroutineContext

internal object ClientCausalityRequestInterceptor : RpcInterceptor {
  /**
   * Encoded entries filled once by init; decryptString reads them by index and never writes this
   * array.
   */
  private val encryptedStrings: Array<String?>
  /**
   * Decoded entries, at the same indexes as encryptedStrings; a null slot means that entry has not
   * been decoded yet.
   */
  private val decryptedStrings: Array<String?>

  // Builds the encoded string table from its packed, length-prefixed chunks.
  init {
    // The table has room for ten entries, so an eleventh chunk would throw
    // ArrayIndexOutOfBoundsException.
    val table = arrayOfNulls<String>(10)
    var count = 0
    var source = ""
    var length = source.length
    // Length of the first chunk; each later chunk's length is read from the char just after the
    // previous chunk.
    var chunkLength = '/'.code
    var position = -1
    var xorKey = 85
    var secondPart = false
    while (true) {
      // Starting at -1 makes the first chunk begin at index 0; later, this increment steps past
      // the length char.
      position++
      val chars = source.substring(position, position + chunkLength).toCharArray()
      var j = 0
      // The body runs before the check, so a zero-length chunk would still index chars[0] and
      // throw.
      do {
        // Each char is XORed with xorKey combined with a salt picked by its index modulo 7, so the
        // salt pattern repeats every seven chars.
        val salt = when (j % 7) {
          0 -> 79
          1 -> 108
          2 -> 84
          3 -> 75
          4 -> 81
          5 -> 114
          else -> 57
        }
        chars[j] = (chars[j].code xor (xorKey xor salt)).toChar()
        j++
      }
      while (j < chars.size)
      table[count++] = String(chars).intern()
      position += chunkLength
      // More chunks remain in the current source, so the char at position gives the next chunk's
      // length.
      if (position < length) {
        chunkLength = source[position].code
        continue
      }
      // Ending after the second source is exhausted; after the first, the lines below switch to
      // the second source with its own start length and key.
      if (secondPart) {
        break
      }
      source = ""
      length = source.length
      chunkLength = '\''.code
      position = -1
      xorKey = 70
      secondPart = true
    }
    encryptedStrings = table
    decryptedStrings = arrayOfNulls(10)
  }

  private val log = KLoggers.logger(ClientCausalityRequestInterceptor::class)

  private val clockSerializer =
    CompressedVectorClock.serializer().nullable

  private val patchEngineSerializer =
    PatchEngineSynchronizationData.serializer().nullable

  override suspend fun interceptCallRequest(request: RpcMessage.CallRequest): RpcMessage.CallRequest {
    // The clock step runs first, then the patch-engine step; each returns either a modified copy
    // or the same request.
    return request.withClock().withPatchEngine()
  }

  private suspend fun RpcMessage.CallRequest.withClock(): RpcMessage.CallRequest {
    val seed = 48587980498461L
    // A WithoutCausalityContextElement in the calling coroutine's context opts this call out of
    // clock propagation.
    val context = coroutineContext[WithoutCausalityContextElement]
    if (context != null) {
      return this
    }
    // Without a bound DbContext the request goes out with no clock, and db() is not called.
    if (!DbContext.isBound()) {
      return this
    }
    // A missing client clock also leaves the request unchanged.
    val clock = db().clientClock
                ?: return this
    val jsonElement = Json.encodeToJsonElement(clockSerializer, clock.compressed())
    // Map plus with a pair builds a new map in which this value replaces any existing one under
    // the same key; copy keeps the other request fields.
    return copy(meta = meta + (decryptString(-984466770 + -(-11430).toChar().code, 984466770 + (-4315).toChar().code, seed.toInt()) to jsonElement))
  }

  /**
   * Not suspending, since it reads only application and session state.
   */
  private fun RpcMessage.CallRequest.withPatchEngine(): RpcMessage.CallRequest {
    val seed = 17990267553710L
    // The chain yields null when there is no frontend session, when the session is disposed, or
    // when the last queued id is -1; any of these returns the request unchanged.
    val data = ApplicationManager.getApplication().getFrontendSessionOrNull()?.takeUnless { it.isDisposed }
                 ?.let { FrontendAsyncRequestExecutor.getInstance(it).lastQueuedRequest }
                 ?.takeIf { it != -1L }
                 ?.let { PatchEngineSynchronizationData(it) }
               ?: return this
    val jsonElement = Json.encodeToJsonElement(patchEngineSerializer, data)
    return copy(meta = meta + (decryptString(-1350414210 + -(-30311).toChar().code, 1350414210 + 21519, seed.toInt()) to jsonElement))
  }

  override suspend fun interceptCallResult(displayName: String, result: RpcMessage.CallResult) {
    val seed = 29025135378708L
    // A result without this metadata entry returns at once, with no waiting.
    val causalityJson = result.meta[decryptString(-253620450 - -12602, -253620450 - -13295, seed.toInt())] ?: return
    // The serializer is nullable, so a JSON null decodes to null and is likewise treated as
    // nothing to wait for.
    val causalityResult = Json.decodeFromJsonElement(clockSerializer, causalityJson) ?: return
    // The level check skips building the message string when tracing is off.
    if (log.isTraceEnabled) {
      log.trace(decryptString(-253620450 - -12603, 253620450 - 4149, seed.toInt()) + coroutineContext[Transactor] +
                decryptString(-253620450 - -12604, -253620450 - -5702, seed.toInt()) + causalityResult)
    }
    try {
      // Suspends until the received clock is reached, so the caller only sees the result after
      // that.
      causalityResult.await()
    }
    catch (e: TimedOutWaitingForClockException) {
      if (log.isWarnEnabled) {
        log.warn(e, displayName + decryptString(-253620450 - -12605, 253620450 + 2509, seed.toInt()))
      }
      // The original timeout is kept as the cause of the rethrown exception.
      throw RpcCausalityTimeout(decryptString(-253620450 - -12598, 253620450 - 14612, seed.toInt()), e)
    }
  }

  // Decodes an entry of the string table on first use and caches it.
  private fun decryptString(id: Int, key: Int, seed: Int): String {
    // Only the low 16 bits count, and the index must land in 0..9 or the array access throws. For
    // example, id xor seed equal to 0x14A gives 0x14A xor 0x148 = 2.
    val index = (id xor seed xor 0x148) and 0xffff
    if (decryptedStrings[index] == null) {
      val chars = encryptedStrings[index]!!.toCharArray()
      // The shift is chosen by the low byte of the first encoded char; the else branch covers the
      // value 255.
      val shift = when (chars[0].code and 0xff) {
        0 -> 218
        1 -> 237
        2 -> 113
        3 -> 2
        4 -> 239
        5 -> 47
        6 -> 28
        7 -> 92
        8 -> 236
        9 -> 139
        10 -> 200
        11 -> 57
        12 -> 169
        13 -> 50
        14 -> 141
        15 -> 229
        16 -> 243
        17 -> 157
        18 -> 227
        19 -> 191
        20 -> 177
        21 -> 40
        22 -> 132
        23 -> 131
        24 -> 90
        25 -> 158
        26 -> 41
        27 -> 248
        28 -> 9
        29 -> 137
        30 -> 230
        31 -> 79
        32 -> 145
        33 -> 16
        34 -> 121
        35 -> 78
        36 -> 116
        37 -> 190
        38 -> 85
        39 -> 13
        40 -> 66
        41 -> 53
        42 -> 22
        43 -> 219
        44 -> 166
        45 -> 103
        46 -> 64
        47 -> 72
        48 -> 71
        49 -> 60
        50 -> 110
        51 -> 68
        52 -> 234
        53 -> 186
        54 -> 233
        55 -> 101
        56 -> 232
        57 -> 238
        58 -> 32
        59 -> 202
        60 -> 217
        61 -> 38
        62 -> 70
        63 -> 114
        64 -> 75
        65 -> 199
        66 -> 106
        67 -> 187
        68 -> 249
        69 -> 174
        70 -> 130
        71 -> 214
        72 -> 223
        73 -> 115
        74 -> 127
        75 -> 20
        76 -> 102
        77 -> 216
        78 -> 240
        79 -> 30
        80 -> 183
        81 -> 213
        82 -> 119
        83 -> 62
        84 -> 154
        85 -> 42
        86 -> 35
        87 -> 225
        88 -> 61
        89 -> 252
        90 -> 0
        91 -> 83
        92 -> 128
        93 -> 254
        94 -> 147
        95 -> 12
        96 -> 33
        97 -> 124
        98 -> 250
        99 -> 74
        100 -> 149
        101 -> 180
        102 -> 172
        103 -> 194
        104 -> 142
        105 -> 48
        106 -> 163
        107 -> 195
        108 -> 96
        109 -> 122
        110 -> 207
        111 -> 67
        112 -> 86
        113 -> 176
        114 -> 84
        115 -> 27
        116 -> 54
        117 -> 87
        118 -> 73
        119 -> 179
        120 -> 222
        121 -> 159
        122 -> 45
        123 -> 160
        124 -> 37
        125 -> 220
        126 -> 193
        127 -> 112
        128 -> 155
        129 -> 138
        130 -> 215
        131 -> 39
        132 -> 46
        133 -> 25
        134 -> 98
        135 -> 153
        136 -> 242
        137 -> 181
        138 -> 56
        139 -> 82
        140 -> 26
        141 -> 125
        142 -> 255
        143 -> 100
        144 -> 6
        145 -> 76
        146 -> 134
        147 -> 51
        148 -> 146
        149 -> 3
        150 -> 201
        151 -> 164
        152 -> 192
        153 -> 4
        154 -> 151
        155 -> 97
        156 -> 11
        157 -> 171
        158 -> 93
        159 -> 245
        160 -> 211
        161 -> 34
        162 -> 212
        163 -> 126
        164 -> 105
        165 -> 196
        166 -> 95
        167 -> 99
        168 -> 77
        169 -> 135
        170 -> 231
        171 -> 133
        172 -> 148
        173 -> 253
        174 -> 156
        175 -> 210
        176 -> 203
        177 -> 88
        178 -> 152
        179 -> 251
        180 -> 104
        181 -> 17
        182 -> 118
        183 -> 244
        184 -> 185
        185 -> 161
        186 -> 52
        187 -> 198
        188 -> 235
        189 -> 204
        190 -> 19
        191 -> 209
        192 -> 150
        193 -> 58
        194 -> 80
        195 -> 24
        196 -> 189
        197 -> 208
        198 -> 111
        199 -> 43
        200 -> 184
        201 -> 182
        202 -> 165
        203 -> 197
        204 -> 81
        205 -> 168
        206 -> 55
        207 -> 21
        208 -> 10
        209 -> 91
        210 -> 107
        211 -> 162
        212 -> 140
        213 -> 15
        214 -> 5
        215 -> 59
        216 -> 120
        217 -> 108
        218 -> 49
        219 -> 1
        220 -> 129
        221 -> 36
        222 -> 117
        223 -> 23
        224 -> 94
        225 -> 31
        226 -> 246
        227 -> 44
        228 -> 29
        229 -> 123
        230 -> 228
        231 -> 14
        232 -> 170
        233 -> 241
        234 -> 167
        235 -> 143
        236 -> 188
        237 -> 7
        238 -> 8
        239 -> 206
        240 -> 173
        241 -> 205
        242 -> 89
        243 -> 224
        244 -> 63
        245 -> 136
        246 -> 109
        247 -> 65
        248 -> 144
        249 -> 18
        250 -> 69
        251 -> 226
        252 -> 175
        253 -> 221
        254 -> 247
        else -> 178
      }
      // The low byte of mixed seeds the even-position key and the second byte seeds the
      // odd-position key.
      val mixed = key xor seed
      // The subtraction is wrapped back into 0..255; for example, a low byte of 10 with shift 20
      // gives -10, then 246.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // After each char is decoded, the key is rotated right by 3 within 8 bits and XORed with
          // that decoded char. Each key therefore depends on earlier decoded chars of the same
          // parity, so decoding must run front to back.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      // Caching lets later calls with the same index skip decoding; intern returns a shared
      // instance for equal strings.
      decryptedStrings[index] = String(chars).intern()
    }
    return decryptedStrings[index]!!
  }
}
