/*
 * Handles each incoming link request for a link connection loop, either steering an existing
 * connection or starting a new one. A new-connection request first checks whether the previous
 * connection process is still running; if so, it writes the new URL into that process's state
 * flow; otherwise it asks the connection factory to connect and branches on the kind of result.
 * Three result kinds log and terminate the loop, while a connector result launches a tracking
 * coroutine and records it as the last connection. A disconnect request cancels and awaits that
 * coroutine. The last connection and last link live in refs shared with the caller, and every log
 * text comes from a companion table that is decoded lazily and cached per index.
 */
package com.jetbrains.thinclient.link

import com.intellij.platform.split.connection.l.s
import com.jetbrains.thinclient.connection.ConnectionFactory
import com.jetbrains.thinclient.connection.ConnectionInfo
import com.jetbrains.thinclient.connection.backend.session.ConnectionHolder
import com.jetbrains.thinclient.connection2.ConnectedResult
import com.jetbrains.thinclient.connection2.ConnectionFailure
import com.jetbrains.thinclient.connection2.ThinClientConnector
import com.jetbrains.thinclient.connection2.VersionMismatch
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.cancelAndJoin
import kotlin.jvm.internal.Ref
import java.net.URI

/**
 * The two refs are read and written in place, so the caller observes the last link and connection
 * process this collector recorded.
 */
internal class ConnectionTrackerCollector(
  private val lastConnection: Ref.ObjectRef<LinkConnectionLoop.ConnectionProcess?>,
  private val lastLink: Ref.ObjectRef<URI?>,
  private val linkLoop: LinkConnectionLoop,
  private val scope: CoroutineScope,
) : FlowCollector<LinkRequest> {
  /**
   * Requests are handled one at a time because emit suspends; a disconnect's cancel and join
   * therefore finishes before the next request is looked at.
   */
  override suspend fun emit(value: LinkRequest) {
    // Converting the Long with toInt keeps only its low 32 bits; this key is passed with every
    // decryptString call below.
    val stringKey = 55387179438524L.toInt()

    when (value) {
      is LinkConnectionLoop.NewConnection -> {
        val toConnect = value.url
        // The call below, and the update of the last link, run only when the requested URL differs
        // from the one recorded last, so repeating a URL skips both.
        if (lastLink.element != toConnect) {
          s.d.P().l(false)
          lastLink.element = toConnect
        }
        val last = lastConnection.element
        // A recorded process whose job has already completed counts as gone, so the request falls
        // through to a fresh connection attempt instead of being redirected.
        if (last != null && last.job.isActive) {
          val url = last.urlFlow.value.uri
          LinkConnectionLoop.logger.info(
            decryptString(718787880 + (-32381).toChar().code, -718787880 - 21602, stringKey) + url +
            decryptString(718787880 + (-32384).toChar().code, 718787880 + 29926, stringKey) + toConnect)
          // The running process keeps its job; only the URL held in its flow changes.
          last.urlFlow.value = ConnectionInfo(toConnect)
        }
        else {
          val connectionFlowArguments = ConnectionFlowArguments(linkLoop.userName, toConnect)
          // Only the connector result keeps the loop running; each of the other three branches
          // logs, terminates the loop and returns.
          when (val connectionResult = ConnectionFactory.instance.connect(connectionFlowArguments)) {
            is ConnectedResult -> {
              val address = ConnectionHolder.getInstance().getSession().P()
              LinkConnectionLoop.logger.info(
                decryptString(718787880 + (-32383).toChar().code, -718787880 + -(-24373).toChar().code, stringKey) + address)
              linkLoop.terminate()
              return
            }
            is ConnectionFailure -> {
              LinkConnectionLoop.logger.error(
                decryptString(718787880 + (-32378).toChar().code, -718787880 + -(-31389).toChar().code, stringKey) + toConnect)
              linkLoop.terminate()
              return
            }
            is VersionMismatch -> {
              LinkConnectionLoop.logger.error(
                decryptString(718787880 + (-32377).toChar().code, 718787880 + 20328, stringKey) + connectionResult.clientBuild +
                decryptString(718787880 + (-32380).toChar().code, 718787880 + 28213, stringKey) + connectionResult.serverBuild)
              linkLoop.terminate()
              return
            }
            is ThinClientConnector -> {
              LinkConnectionLoop.logger.info(
                decryptString(718787880 + (-32379).toChar().code, -718787880 + -(-29107).toChar().code, stringKey))
              // The same flow object goes into the recorded process and into the tracking
              // coroutine, so a later redirect writes into the flow that coroutine was given.
              val urlFlow = MutableStateFlow(ConnectionInfo(toConnect))
              lastConnection.element = LinkConnectionLoop.ConnectionProcess(urlFlow, scope.launch(
                CoroutineName(decryptString(718787880 + (-32390).toChar().code, -718787880 + -(-30577).toChar().code, stringKey))) {
                trackConnection(linkLoop, urlFlow, connectionResult)
              })
            }
          }
        }
      }
      is LinkConnectionLoop.Disconnect -> {
        LinkConnectionLoop.logger.info(
          decryptString(718787880 + (-32382).toChar().code, -718787880 - 19322, stringKey))
        // The safe calls make this a no-op when nothing was recorded; otherwise emit suspends
        // until the tracking job has finished.
        lastConnection.element?.job?.cancelAndJoin()
        lastConnection.element = null
      }
    }
  }

  companion object {
    /**
     * Holds the entries produced by the init block; it is indexed by the value computed in
     * decryptString.
     */
    private val encryptedStrings: Array<String?>;

    /**
     * Cache of decoded results, one slot per entry, filled on first use.
     */
    private val decryptedStrings: Array<String?>;

    init {
      // Both tables together fill at most ten slots, since count is shared across them.
      val strings = arrayOfNulls<String>(10)
      var count = 0
      // Each table holds packed entries; every entry after the first is preceded by its length
      for ((table, firstLength, seed) in listOf(Triple("", 54, 18), Triple("", 15, 108))) {
        var position = 0
        var length = firstLength
        while (true) {
          // The entry spans length characters starting at the current position.
          val chars = table.substring(position, position + length).toCharArray()
          var j = 0
          do {
            // The mask repeats every seven characters and restarts at zero for each entry.
            val mask = when (j % 7) {
              0 -> 109
              1 -> 20
              2 -> 27
              3 -> 44
              4 -> 53
              5 -> 111
              else -> 85
            }
            // Each character is xored with the seed combined with its position's mask, so the same
            // character decodes differently at different positions.
            chars[j] = (chars[j].code xor (seed xor mask)).toChar()
            j++
          } while (j < chars.size)
          strings[count++] = String(chars).intern()
          position += length
          // Reaching the end of the table ends that table; otherwise the next character holds the
          // length of the following entry.
          if (position >= table.length) {
            break
          }
          length = table[position].code
          // Skips the length character so the next substring starts at the entry's first
          // character.
          position++
        }
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(10)
    }

    private fun decryptString(slot: Int, salt: Int, key: Int): String {
      // Only the low 16 bits of the combined value are kept as the slot index.
      val index = (slot xor key xor 0xffff8716.toInt()) and 0xffff;
      // Decoding happens once per index; later calls return the cached string.
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray();
        // The low byte of the entry's first character selects the offset subtracted from both
        // starting keys.
        val offset: Int = when (chars[0].code and 0xff) {
          0 -> 145
          1 -> 217
          2 -> 21
          3 -> 185
          4 -> 220
          5 -> 96
          6 -> 148
          7 -> 159
          8 -> 69
          9 -> 201
          10 -> 156
          11 -> 115
          12 -> 92
          13 -> 181
          14 -> 4
          15 -> 207
          16 -> 136
          17 -> 60
          18 -> 137
          19 -> 114
          20 -> 224
          21 -> 130
          22 -> 234
          23 -> 25
          24 -> 250
          25 -> 246
          26 -> 59
          27 -> 255
          28 -> 132
          29 -> 19
          30 -> 111
          31 -> 120
          32 -> 83
          33 -> 122
          34 -> 231
          35 -> 105
          36 -> 161
          37 -> 6
          38 -> 46
          39 -> 42
          40 -> 228
          41 -> 75
          42 -> 41
          43 -> 142
          44 -> 118
          45 -> 134
          46 -> 213
          47 -> 127
          48 -> 155
          49 -> 240
          50 -> 143
          51 -> 27
          52 -> 37
          53 -> 162
          54 -> 98
          55 -> 57
          56 -> 226
          57 -> 80
          58 -> 77
          59 -> 28
          60 -> 99
          61 -> 9
          62 -> 107
          63 -> 112
          64 -> 5
          65 -> 86
          66 -> 54
          67 -> 245
          68 -> 221
          69 -> 87
          70 -> 13
          71 -> 235
          72 -> 129
          73 -> 249
          74 -> 43
          75 -> 106
          76 -> 85
          77 -> 166
          78 -> 214
          79 -> 32
          80 -> 35
          81 -> 82
          82 -> 104
          83 -> 62
          84 -> 34
          85 -> 81
          86 -> 11
          87 -> 102
          88 -> 45
          89 -> 91
          90 -> 195
          91 -> 210
          92 -> 128
          93 -> 192
          94 -> 212
          95 -> 88
          96 -> 117
          97 -> 164
          98 -> 163
          99 -> 209
          100 -> 218
          101 -> 63
          102 -> 171
          103 -> 144
          104 -> 251
          105 -> 147
          106 -> 150
          107 -> 242
          108 -> 179
          109 -> 146
          110 -> 119
          111 -> 14
          112 -> 33
          113 -> 139
          114 -> 237
          115 -> 193
          116 -> 64
          117 -> 52
          118 -> 10
          119 -> 216
          120 -> 39
          121 -> 49
          122 -> 167
          123 -> 232
          124 -> 227
          125 -> 126
          126 -> 79
          127 -> 219
          128 -> 173
          129 -> 252
          130 -> 170
          131 -> 7
          132 -> 135
          133 -> 165
          134 -> 48
          135 -> 238
          136 -> 194
          137 -> 50
          138 -> 23
          139 -> 109
          140 -> 253
          141 -> 157
          142 -> 66
          143 -> 177
          144 -> 186
          145 -> 123
          146 -> 47
          147 -> 211
          148 -> 236
          149 -> 89
          150 -> 29
          151 -> 225
          152 -> 40
          153 -> 206
          154 -> 239
          155 -> 103
          156 -> 94
          157 -> 154
          158 -> 93
          159 -> 113
          160 -> 18
          161 -> 1
          162 -> 73
          163 -> 133
          164 -> 202
          165 -> 8
          166 -> 223
          167 -> 229
          168 -> 61
          169 -> 108
          170 -> 70
          171 -> 116
          172 -> 121
          173 -> 151
          174 -> 169
          175 -> 153
          176 -> 199
          177 -> 168
          178 -> 15
          179 -> 71
          180 -> 247
          181 -> 208
          182 -> 178
          183 -> 76
          184 -> 55
          185 -> 175
          186 -> 65
          187 -> 188
          188 -> 191
          189 -> 51
          190 -> 101
          191 -> 196
          192 -> 44
          193 -> 12
          194 -> 204
          195 -> 215
          196 -> 20
          197 -> 189
          198 -> 182
          199 -> 97
          200 -> 53
          201 -> 17
          202 -> 176
          203 -> 138
          204 -> 205
          205 -> 203
          206 -> 183
          207 -> 174
          208 -> 67
          209 -> 90
          210 -> 149
          211 -> 24
          212 -> 197
          213 -> 184
          214 -> 78
          215 -> 0
          216 -> 68
          217 -> 74
          218 -> 243
          219 -> 131
          220 -> 158
          221 -> 141
          222 -> 180
          223 -> 244
          224 -> 140
          225 -> 187
          226 -> 16
          227 -> 222
          228 -> 248
          229 -> 254
          230 -> 110
          231 -> 233
          232 -> 198
          233 -> 72
          234 -> 241
          235 -> 124
          236 -> 125
          237 -> 100
          238 -> 230
          239 -> 152
          240 -> 26
          241 -> 2
          242 -> 190
          243 -> 160
          244 -> 22
          245 -> 56
          246 -> 31
          247 -> 84
          248 -> 95
          249 -> 30
          250 -> 38
          251 -> 3
          252 -> 58
          253 -> 172
          254 -> 200
          else -> 36
        };
        // Even positions start from the low byte of the salt-and-key mix and odd positions from
        // its second byte.
        val mixed = salt xor key;
        var evenKey = (mixed and 0xff) - offset;
        // Wraps the difference into 0..255; for example a low byte of 10 with an offset of 30
        // gives minus 20, which becomes 236.
        if (evenKey < 0) {
          evenKey += 256;
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset;
        if (oddKey < 0) {
          oddKey += 256;
        }
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar();
            // The key is rotated right by three within eight bits and then xored with the
            // character just decoded, so each later key depends on the decoded text; for example a
            // key of 1 rotates to 32 before the xor.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff;
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar();
            // Odd positions advance their own key the same way, independently of the even chain.
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff;
          }
        }
        // Interning makes repeated lookups of the same index return one shared string instance.
        decryptedStrings[index] = String(chars).intern();
      }
      return decryptedStrings[index]!!;
    }
  };
}
