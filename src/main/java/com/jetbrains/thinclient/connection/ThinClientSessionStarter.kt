/*
 * Starts a client session over a ClientConnection and keeps it open until the caller's coroutine
 * is cancelled, in one branch binding a licensing session to it. runWithConnection either just
 * runs the action or hands off to runConnected. runConnected resolves a product descriptor and a
 * registry through ReflectiveCalls, builds backend plugin entries with collectBackendPlugins, and
 * opens a registry entry inside a lifetime bracket whose opener calls createLicenseSession. An
 * application user-data key is set while the bracket is open and removed by its closing block.
 * Debug messages come from a small string table filled in init and read through decodeString,
 * which caches each entry after its first read.
 */
package com.jetbrains.thinclient.connection

import com.intellij.ide.P.X
import com.intellij.ide.P.i.Q
import com.intellij.ide.P.i.R
import com.intellij.ide.P.l.d
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.removeUserData
import com.intellij.platform.split.connection.l.i
import com.intellij.ui.LicensingFacade
import com.intellij.util.Producer
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.ReflectiveCalls
import com.jetbrains.codeWithMe.model.codeWithMeUnattendedHostControlModel
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.connection.exceptions.UnknownProductException
import com.jetbrains.thinclient.connection.license.FlsUrlResolver
import com.jetbrains.thinclient.ui.DisconnectHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.CompletableFuture
import java.util.function.BiConsumer
import kotlin.coroutines.coroutineContext

object ThinClientSessionStarter {
  // Encoded string table; entries are decoded on first use by decodeString
  private val encodedStrings: Array<String?>
  /**
   * Cache parallel to encodedStrings: slot n stays null until decodeString first reads entry n,
   * then holds the interned result returned on later calls.
   */
  private val decodedStrings: Array<String?>

  /**
   * Fills encodedStrings by walking data in chunks, and each decoded chunk is interned into the
   * next table slot. The first chunk length of each run is set before the run starts. Every later
   * length is read from the character just after the previous chunk. When the first run ends, a
   * second run with its own first length and mask is processed, and the loop stops after it. The
   * table has room for 12 entries.
   */
  init {
    val table = arrayOfNulls<String>(12)
    var count = 0
    var data = ""
    var dataLength = data.length
    var chunkLength = '/'.code
    var position = -1
    var mask = 120
    var lastPart = false
    while (true) {
      position++
      val chars = data.substring(position, position + chunkLength).toCharArray()
      for (index in chars.indices) {
        // The salt cycles through seven values. Characters 0, 7 and 14 of a chunk share one salt,
        // characters 1, 8 and 15 share the next, and so on.
        val salt = when (index % 7) {
          0 -> 59
          1 -> 6
          2 -> 125
          3 -> 32
          4 -> 20
          5 -> 109
          else -> 108
        }
        // The key is mask xor salt, so the same salt yields a different key in the second run,
        // whose mask differs.
        chars[index] = (chars[index].code xor (mask xor salt)).toChar()
      }
      table[count++] = String(chars).intern()
      // position now points at the length character of the next chunk, and the position++ at the
      // top of the loop steps over it.
      position += chunkLength
      if (position < dataLength) {
        chunkLength = data[position].code
        continue
      }
      if (lastPart) break
      // Switching runs resets position to -1 so that the increment at the loop top lands on index
      // 0.
      data = ""
      dataLength = data.length
      chunkLength = '\u000b'.code
      position = -1
      mask = 93
      lastPart = true
    }
    encodedStrings = table
    decodedStrings = arrayOfNulls(12)
  }

  private val LOG: Logger = Logger.getInstance(ThinClientSessionStarter::class.java)

  /**
   * Never returns normally. It ends only with an exception, including the cancellation that
   * awaitCancellation throws. When the session info's l() is true, runConnected takes over, and
   * because it returns Nothing, control never falls through to the plain path below. Otherwise
   * action runs in a child scope, and the call then waits for cancellation, so the scope stays
   * alive after action finishes.
   */
  suspend fun runWithConnection(
    connection: ClientConnection,
    action: suspend CoroutineScope.() -> Unit,
  ): Nothing {
    if (connection.getSessionInfo().l()) {
      runConnected(connection, action)
    }
    coroutineScope {
      action()
      awaitCancellation()
    }
  }

  /**
   * Resolves the product descriptor and fails with UnknownProductException if it is null. It then
   * collects backend plugins, resolves the registry, opens a registry entry inside a lifetime
   * bracket and runs action. Each reflective invoke unwraps InvocationTargetException, so callers
   * see the exception the target threw, not the reflective wrapper.
   */
  private suspend fun runConnected(
    connection: ClientConnection,
    action: suspend CoroutineScope.() -> Unit,
  ): Nothing {
    // The argument seeds for the two lookups below are derived from this base by XOR, while the
    // method lookups take the base itself.
    val seed = 113177095454169L
    val descriptorSeed = seed xor 0x5a8918cab877L
    val registrySeed = seed xor 0x33300264cf26L
    val sessionInfo = connection.getSessionInfo()
    val productInfo = connection.getProductInfo()
    // Calls are resolved reflectively by their keys
    val descriptorArgs = ReflectiveCalls.arguments(productInfo.i(), descriptorSeed)
    val descriptorMethod = ReflectiveCalls.method(4150702525663591068L, seed)
    val platformProductDescriptor = try {
      descriptorMethod.invoke(null, *descriptorArgs) as X?
    } catch (e: InvocationTargetException) {
      throw e.targetException
    }
    if (platformProductDescriptor == null) {
      throw UnknownProductException(productInfo)
    }
    val protocol = connection.getProtocol()
    // Plugins are collected before the registry is resolved, so a failure there aborts before any
    // registry entry is opened.
    val backendPlugins = collectBackendPlugins(protocol, productInfo)
    val registryArgs = ReflectiveCalls.arguments(registrySeed)
    val registryMethod = ReflectiveCalls.method(4171777679531876154L, seed)
    val registry = try {
      registryMethod.invoke(null, *registryArgs) as R
    } catch (e: InvocationTargetException) {
      throw e.targetException
    }
    // Read before the bracket opens and used only by its closing block. The opening block reads
    // K() again for its own key.
    val sessionId = connection.getSessionInfo().K()
    @Suppress("UNCHECKED_CAST")
    val userDataKey = ReflectiveCalls.field(4171819455056197864L, seed).get(null) as Key<String>
    // Owns the lifetime of the opened session, and terminating it runs the closing block of the
    // bracket below.
    val ld = LifetimeDefinition()

    try {
      val lifetime = ld.lifetime
      // bracketOrThrow runs the first block now and registers the second to run when the lifetime
      // terminates.
      val session = lifetime.bracketOrThrow(
        {
          val openSeed = 75328216113635L
          val openArgumentSeed = openSeed xor 0x14919d7bb802L
          LOG.debug { decodeString(-1215281040 - 16341, -1215281040 - -13555, openSeed.toInt()) }
          // The user-data value is set before the registry entry is opened and removed by the
          // closing block only after the entry is closed.
          application.putUserData(userDataKey, connection.getSessionInfo().K())
          val sessionKey = sessionInfo.K()
          // Called through the Function passed to the registry's open method. Its String argument
          // is ignored, and the session is built from the captured connection, product info,
          // descriptor and plugin list. The flsUrl is resolved from the server certificate and
          // from the text returned by a reflective no-argument call on extensionId.
          val createSession: (String) -> Q = { _ ->
            val certificateSeed = 12548273594860L
            val certificate = connection.getServerCertificate()
            val extensionId = com.intellij.platform.split.connection.l.d.k.P()
            val extensionIdArgs = ReflectiveCalls.noArguments()
            val extensionIdMethod = ReflectiveCalls.method(-1896035082834047509L, certificateSeed)
            val extensionIdText = try {
              extensionIdMethod.invoke(extensionId, *extensionIdArgs) as String
            } catch (e: InvocationTargetException) {
              throw e.targetException
            }
            createLicenseSession(
              protocol,
              productInfo,
              platformProductDescriptor,
              backendPlugins,
              FlsUrlResolver.resolve(certificate, extensionIdText),
            )
          }
          // The Function adapter casts its argument to String before calling createSession, so a
          // non-String argument fails with ClassCastException.
          val openArgs = ReflectiveCalls.arguments(
            sessionKey,
            openArgumentSeed,
            java.util.function.Function<Any?, Q> { createSession(it as String) },
          )
          val openMethod = ReflectiveCalls.method(2711417084389906175L, openSeed)
          try {
            // The Q returned here is the value of the opening block and becomes session.
            openMethod.invoke(registry, *openArgs) as Q
          } catch (e: InvocationTargetException) {
            throw e.targetException
          }
        },
        {
          val closeSeed = 10522016882748L
          // Closing uses the sessionId read earlier. If the close call throws, removeUserData
          // below is not reached and the user-data value stays set.
          val closeArgs = ReflectiveCalls.arguments(sessionId, closeSeed xor 0x401e40263fc8L)
          val closeMethod = ReflectiveCalls.method(2627901142532482677L, closeSeed)
          try {
            closeMethod.invoke(registry, *closeArgs)
          } catch (e: InvocationTargetException) {
            throw e.targetException
          }
          application.removeUserData(userDataKey)
        },
      )
      // action runs back in the caller's captured context after a hop through Dispatchers.IO, so
      // it keeps the caller's dispatcher and context elements.
      val context = coroutineContext
      withContext(Dispatchers.IO) {
        withContext(context) {
          action()
        }
      }
      // Holds the session open after action returns. The CancellationException that ends the wait
      // goes to the catch below.
      awaitCancellation()
    } catch (e: Throwable) {
      // Terminating the lifetime runs the bracket's closing block. The exception, including
      // cancellation, is then rethrown unchanged.
      ld.terminate(false)
      throw e
    }
  }

  /**
   * Builds the licensing session in one of two ways, both of which receive the same two callbacks,
   * the original config directory and the default project. The first callback disconnects the
   * client. The second mirrors licensing state into the protocol model.
   */
  private fun createLicenseSession(
    protocol: IProtocol,
    productInfo: i,
    platformProductDescriptor: X,
    backendPlugins: List<d>,
    flsUrl: String,
  ): Q {
    val seed = 128812626585324L
    val pluginIdSeed = seed xor 0x40566ea3d48L
    val clientSeed = seed xor 0x7ae9bc66e739L
    val standaloneSeed = seed xor 0x1a0a54930dd3L
    // Disconnects when a check reports unlicensed or the protocol lifetime is no longer alive. The
    // project argument is ignored, and liveness is read inside runBlockingCancellable.
    val onLicenseChecked = BiConsumer<Project, Boolean> { _, licensed ->
      if (!licensed || !runBlockingCancellable { protocol.lifetime.isAlive }) {
        DisconnectHelper.forceDisconnect()
      }
    }
    // Forwards each licensing facade change to the protocol model's licensingFacadeJson property.
    // The facade is turned into a String by a reflective no-argument call on it, and the project
    // argument is ignored.
    val onLicensingFacadeChanged = BiConsumer<Project, LicensingFacade> { _, facade ->
      val facadeSeed = 81311550935839L
      val licensingFacadeJson = protocol.codeWithMeUnattendedHostControlModel.licensingFacadeJson
      val jsonArgs = ReflectiveCalls.noArguments()
      val jsonMethod = ReflectiveCalls.method(1682977048082690110L, facadeSeed)
      val json = try {
        jsonMethod.invoke(facade, *jsonArgs) as String
      } catch (e: InvocationTargetException) {
        throw e.targetException
      }
      licensingFacadeJson.set(json)
    }
    val configDir = PathManager.getOriginalConfigDir().toFile()
    // Wrapped in an already completed future, so consumers get the default project without
    // waiting.
    val defaultProject = CompletableFuture.completedFuture(ProjectManager.getInstance().defaultProject)

    // The n(...) path with clientSeed is taken only when P() is true and some plugin in l()
    // carries the expected id.
    if (productInfo.P()) {
      // The static owner field and the expected id are resolved again for each plugin checked.
      // firstOrNull stops at the first match, and an empty list yields null and the fallback
      // below.
      val matchingPlugin = productInfo.l().firstOrNull { plugin ->
        val pluginId = plugin.P()
        val owner = ReflectiveCalls.field(-6724295361945453226L, seed).get(null)
        val expectedArgs = ReflectiveCalls.arguments(pluginIdSeed)
        val expectedMethod = ReflectiveCalls.method(-6370316564116071141L, seed)
        val expectedId = try {
          expectedMethod.invoke(owner, *expectedArgs) as String
        } catch (e: InvocationTargetException) {
          throw e.targetException
        }
        pluginId == expectedId
      }
      if (matchingPlugin != null) {
        return com.intellij.ide.P.i.n(
          platformProductDescriptor,
          productInfo.l_2(),
          productInfo.l_3(),
          backendPlugins,
          flsUrl,
          defaultProject,
          onLicenseChecked,
          onLicensingFacadeChanged,
          configDir,
          clientSeed,
        )
      }
    }
    // Reached in every other case. Unlike the path above, this call also passes l_4(), b() and
    // standaloneSeed, and it takes no clientSeed.
    return com.intellij.ide.P.i.g(
      platformProductDescriptor,
      productInfo.l_2(),
      productInfo.l_3(),
      productInfo.l_4(),
      standaloneSeed,
      productInfo.b(),
      backendPlugins,
      flsUrl,
      defaultProject,
      onLicenseChecked,
      onLicensingFacadeChanged,
      configDir,
    )
  }

  /**
   * Turns each entry of productInfo.l() into a d through a reflective static factory and keeps
   * list order. An empty list gives an empty result. Any factory exception, once unwrapped, aborts
   * the whole mapping. Each entry gets a Producer that reports whether the protocol lifetime is
   * still alive when it is asked.
   */
  private fun collectBackendPlugins(protocol: IProtocol, productInfo: i): List<d> {
    val seed = 40460736311380L
    val plugins = productInfo.l().map { pluginInfo ->
      LOG.debug {
        "${decodeString(2144436270 - (-6396).toChar().code, -2144436270 - -(-16487).toChar().code, seed.toInt())}${pluginInfo.i()}"
      }
      // The plugin id is built from K(), while i() is passed separately and also logged. P() fills
      // four argument positions.
      val pluginId = PluginId.getId(pluginInfo.K())
      val candidateArgs = ReflectiveCalls.arguments(
        pluginInfo.i(),
        pluginId,
        pluginInfo.P(),
        pluginInfo.P(),
        pluginInfo.P(),
        pluginInfo.P(),
        Producer { runBlockingCancellable { protocol.lifetime.isAlive } },
      )
      val candidateMethod = ReflectiveCalls.method(-5469806413444997466L, seed)
      try {
        candidateMethod.invoke(null, *candidateArgs) as d
      } catch (e: InvocationTargetException) {
        throw e.targetException
      }
    }

    // Logs the number of entries built. It is reached only after every entry was created.
    LOG.debug {
      decodeString(2144436270 - (-6397).toChar().code, -2144436270 - -(-8133).toChar().code, seed.toInt()) + plugins.size
    }
    return plugins
  }

  /**
   * Returns table entry index, decoding it on first use and caching the result. The index is first
   * xor seed xor a constant, masked to 16 bits, and it must fall inside the 12-slot table. The low
   * byte of the first encoded character selects an offset. The low and high bytes of second xor
   * seed, each minus that offset and wrapped into 0..255, become the starting keys for even and
   * odd positions.
   */
  private fun decodeString(first: Int, second: Int, seed: Int): String {
    val index = (first xor seed xor 0x297c) and 0xffff
    if (decodedStrings[index] == null) {
      val chars = encodedStrings[index]!!.toCharArray()
      // This is a fixed mapping from the byte value to an offset, and byte 255 falls to else.
      val offset = when (chars[0].code and 0xff) {
        0 -> 167
        1 -> 242
        2 -> 61
        3 -> 70
        4 -> 107
        5 -> 190
        6 -> 180
        7 -> 151
        8 -> 23
        9 -> 199
        10 -> 81
        11 -> 239
        12 -> 243
        13 -> 165
        14 -> 253
        15 -> 56
        16 -> 228
        17 -> 33
        18 -> 31
        19 -> 87
        20 -> 15
        21 -> 102
        22 -> 19
        23 -> 57
        24 -> 183
        25 -> 159
        26 -> 35
        27 -> 34
        28 -> 43
        29 -> 153
        30 -> 181
        31 -> 135
        32 -> 65
        33 -> 223
        34 -> 45
        35 -> 69
        36 -> 156
        37 -> 41
        38 -> 39
        39 -> 55
        40 -> 147
        41 -> 134
        42 -> 191
        43 -> 202
        44 -> 241
        45 -> 144
        46 -> 4
        47 -> 234
        48 -> 244
        49 -> 40
        50 -> 75
        51 -> 121
        52 -> 11
        53 -> 79
        54 -> 0
        55 -> 51
        56 -> 58
        57 -> 30
        58 -> 194
        59 -> 73
        60 -> 169
        61 -> 53
        62 -> 92
        63 -> 110
        64 -> 21
        65 -> 17
        66 -> 152
        67 -> 84
        68 -> 189
        69 -> 86
        70 -> 76
        71 -> 200
        72 -> 209
        73 -> 216
        74 -> 140
        75 -> 187
        76 -> 139
        77 -> 166
        78 -> 115
        79 -> 233
        80 -> 178
        81 -> 148
        82 -> 204
        83 -> 104
        84 -> 214
        85 -> 211
        86 -> 249
        87 -> 203
        88 -> 13
        89 -> 105
        90 -> 164
        91 -> 250
        92 -> 6
        93 -> 71
        94 -> 9
        95 -> 143
        96 -> 66
        97 -> 238
        98 -> 141
        99 -> 174
        100 -> 232
        101 -> 59
        102 -> 106
        103 -> 222
        104 -> 161
        105 -> 77
        106 -> 63
        107 -> 124
        108 -> 231
        109 -> 113
        110 -> 117
        111 -> 89
        112 -> 162
        113 -> 88
        114 -> 229
        115 -> 215
        116 -> 158
        117 -> 38
        118 -> 217
        119 -> 196
        120 -> 184
        121 -> 252
        122 -> 99
        123 -> 32
        124 -> 118
        125 -> 205
        126 -> 46
        127 -> 155
        128 -> 101
        129 -> 245
        130 -> 116
        131 -> 8
        132 -> 163
        133 -> 236
        134 -> 146
        135 -> 97
        136 -> 119
        137 -> 123
        138 -> 247
        139 -> 226
        140 -> 172
        141 -> 108
        142 -> 96
        143 -> 44
        144 -> 67
        145 -> 246
        146 -> 52
        147 -> 22
        148 -> 221
        149 -> 168
        150 -> 157
        151 -> 5
        152 -> 83
        153 -> 72
        154 -> 193
        155 -> 54
        156 -> 198
        157 -> 218
        158 -> 2
        159 -> 175
        160 -> 224
        161 -> 47
        162 -> 185
        163 -> 225
        164 -> 111
        165 -> 255
        166 -> 160
        167 -> 132
        168 -> 182
        169 -> 127
        170 -> 20
        171 -> 95
        172 -> 128
        173 -> 48
        174 -> 137
        175 -> 85
        176 -> 138
        177 -> 109
        178 -> 25
        179 -> 68
        180 -> 176
        181 -> 82
        182 -> 240
        183 -> 142
        184 -> 136
        185 -> 192
        186 -> 186
        187 -> 220
        188 -> 170
        189 -> 210
        190 -> 251
        191 -> 94
        192 -> 179
        193 -> 171
        194 -> 93
        195 -> 3
        196 -> 78
        197 -> 177
        198 -> 60
        199 -> 14
        200 -> 103
        201 -> 219
        202 -> 16
        203 -> 36
        204 -> 1
        205 -> 29
        206 -> 7
        207 -> 98
        208 -> 64
        209 -> 28
        210 -> 212
        211 -> 26
        212 -> 197
        213 -> 62
        214 -> 129
        215 -> 173
        216 -> 227
        217 -> 37
        218 -> 195
        219 -> 235
        220 -> 154
        221 -> 114
        222 -> 50
        223 -> 237
        224 -> 208
        225 -> 91
        226 -> 24
        227 -> 42
        228 -> 100
        229 -> 131
        230 -> 206
        231 -> 133
        232 -> 90
        233 -> 122
        234 -> 213
        235 -> 150
        236 -> 149
        237 -> 145
        238 -> 248
        239 -> 125
        240 -> 12
        241 -> 112
        242 -> 18
        243 -> 120
        244 -> 27
        245 -> 254
        246 -> 74
        247 -> 126
        248 -> 207
        249 -> 201
        250 -> 130
        251 -> 230
        252 -> 49
        253 -> 188
        254 -> 10
        else -> 80
      }
      val mixed = second xor seed
      // Worked example: a low byte of 10 with offset 23 gives 10 - 23 = -13, which wraps to 243.
      var evenKey = (mixed and 0xff) - offset
      if (evenKey < 0) {
        evenKey += 256
      }
      // Masking with 0xffff and then shifting with ushr 8 takes bits 8 to 15, the second byte.
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate running keys. After each character is decoded, its key
      // is rotated right by 3 bits within a byte and XORed with the decoded character, so each key
      // depends on all earlier decoded characters of its parity. For example, key 1 rotates to 32.
      for (position in chars.indices) {
        if (position % 2 == 0) {
          chars[position] = (chars[position].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
        } else {
          chars[position] = (chars[position].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
        }
      }
      // Interning shares the instance with equal strings, and later calls return the cached value
      // without decoding again.
      decodedStrings[index] = String(chars).intern()
    }
    return decodedStrings[index]!!
  }
}
