/*
 * Answers SSH agent requests for a client app session: when the session starts, it binds
 * identity-listing and signing handlers on the session's agent proxy model and publishes whether
 * forwarding is enabled. Each request goes through configureConnectionWithUserNotification, which
 * checks the forwarding settings, reuses the settings' connection parameters when they pass
 * isConnectionParametersValid, and otherwise shows an auth dialog on the UI thread and records the
 * user's answer. The result is a connection either to the local agent or to a shared isolated
 * connector holding one key file. Failures become notifications plus an empty or failure result
 * instead of exceptions. Log and notification texts come from a companion string table that is
 * decoded on first use and cached per slot.
 */
package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.openapi.util.NlsContexts
import com.intellij.platform.split.connection.client.SplitConnectionManager
import com.intellij.ssh.SshConnectionService
import com.intellij.util.application
import com.intellij.util.text.nullize
import com.jcraft.jsch.agentproxy.AgentProxy
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SshAgentProxyModel
import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.codeWithMe.model.sshAgentProxyModel
import com.jetbrains.rd.framework.createBackgroundScheduler
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rdclient.client.protocol
import com.jetbrains.rdclient.connection.ClientSessionListener
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import com.jetbrains.thinclient.sshAgentProxy.state.SshAgentForwardingSettings
import com.jetbrains.thinclient.sshAgentProxy.ui.SshAuthRequestDialog
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import kotlinx.coroutines.CoroutineScope

/**
 * Listens for client session start-up; coroutineScope is used only to build the auth dialog.
 */
class SshAgentProxyEndPoint(private val coroutineScope: CoroutineScope) : ClientSessionListener {
  /**
   * Built once, on first access, and then shared by every SpecifiedKey request, which is why
   * createConnectionFromParams clears its keys before adding the selected one. The Msys agent
   * directory is passed as a lambda rather than a value.
   */
  private val getIsolatedAgentConnector: IsolatedSshAgentConnector by lazy {
    val askPassSupport = IsolatedSshAgentConnector.createIdeaAskPassSupport()
    IsolatedSshAgentConnector.createConnector(askPassSupport) {
      MsysSshAgentBinariesLocator.getMsysSshAgentDirectory().toFile()
    }
  }

  /**
   * A getter, so every access queries the connector factory again and wraps the result in a new
   * SshAgentConnectionOverProxy. When the factory yields null, the getter logs, shows an
   * informational notification and returns null. The connector name from the destructured pair is
   * used only for tracing.
   */
  private val sshAgentConnection: SshAgentConnection?
    get() {
      // The one key shared by every decryptString call in this getter; decryptString derives the
      // table slot from index xor key.
      val stringKey = 112700345285340L.toInt()
      return SshConnectionService.getInstance().agentProxyConnectorFactory.get()
        ?.let { (pageantConnector, pageantConnectorName) ->
          if (logger.isTraceEnabled) {
            logger.trace(decryptString(403433460 + 3388, -403433460 - -13582, stringKey) + pageantConnectorName)
          }
          SshAgentConnectionOverProxy(AgentProxy(pageantConnector))
        }
        ?: run {
          if (logger.isDebugEnabled) {
            logger.debug(decryptString(403433460 + 3391, -403433460 - -22867, stringKey), null)
          }
          notify(PlatformFrontendSplitBundle.message(decryptString(403433460 + 3390, 403433460 - 25710, stringKey)),
                 NotificationType.INFORMATION)
          null
        }
    }

  /**
   * The handlers are bound before the enabled flag is published, so the model has handlers by the
   * time enabled is set. The settings listener lives on a disposable nested in the session
   * lifetime, so it is dropped when the session ends.
   */
  override fun appSessionInitialized(lifetime: Lifetime, session: ClientAppSession) {
    // Both request handlers run on this scheduler. They can block there in invokeAndWait while the
    // auth dialog is open.
    val scheduler = createBackgroundScheduler(lifetime, this::class.java.name)
    val sshAgentProxyModel = session.protocol.sshAgentProxyModel
    initCallbacks(sshAgentProxyModel, scheduler)
    sshAgentProxyModel.enabled.set(SshAgentForwardingSettings.getInstance().forwardingEnabled)
    application.messageBus.connect(lifetime.createNestedDisposable()).apply {
      subscribe(SshAgentForwardingSettingsListener.TOPIC, SshAgentProxyEndPointAppSessionInitializedClosure(sshAgentProxyModel))
    }
  }

  private fun initCallbacks(sshAgentProxyModel: SshAgentProxyModel, scheduler: IScheduler) {
    with(sshAgentProxyModel) {
      // Lists identities. The handler's lifetime argument is unused, and a missing connection or
      // any Throwable from the agent yields an empty list rather than a failed task.
      requestIdentities.set(null, scheduler) { lifetime, req ->
        val stringKey = 115594339393567L.toInt()
        if (logger.isTraceEnabled) {
          logger.trace(decryptString(-410380170 - 26759, 410380170 + (-26832).toChar().code, stringKey))
        }
        // Identity requests carry no requester process, so the dialog gets null for it.
        val connection = configureConnectionWithUserNotification(decryptString(-410380170 - 26762, -410380170 - 21107, stringKey),
                                                                 null)
                         ?: return@set RdTask.fromResult(emptyList())
        try {
          // This call is inside the try, so agent errors are caught. Errors from
          // configureConnectionWithUserNotification above are outside it and propagate.
          RdTask.fromResult(connection.requestIdentities(RequestIdentitiesArg(null)))
        }
        catch (e: Throwable) {
          // The exception message is shown when present, otherwise a fallback text from the table.
          notify(PlatformFrontendSplitBundle.message(decryptString(-410380170 - 26761, 410380170 + 28568, stringKey),
                                                     e.message ?: decryptString(-410380170 - 26774, 410380170 + 25093, stringKey)),
                 NotificationType.WARNING)
          logger.warn(decryptString(-410380170 - 26788, -410380170 - 29776, stringKey), e)
          RdTask.fromResult(emptyList())
        }
      }

      // Signs on request. The whole arg goes to connection.sign, and any refusal or error is
      // reported as a FailureSignRequestResult.
      signRequest.set(null, scheduler) { lifetime, arg ->
        val stringKey = 30315379217344L.toInt()
        if (logger.isTraceEnabled) {
          logger.trace(decryptString(1500096150 - (-13688).toChar().code, -1500096150 - -(-9209).toChar().code, stringKey) + arg)
        }
        // Unlike identity requests, signing passes the requester process so the dialog can show
        // who is asking.
        val connection = configureConnectionWithUserNotification(
          decryptString(1500096150 - (-13683).toChar().code, -1500096150 - -(-13616).toChar().code, stringKey),
          arg.requesterProcess)
                         ?: return@set RdTask.fromResult(FailureSignRequestResult())
        try {
          val result = connection.sign(arg)
          if (logger.isTraceEnabled) {
            logger.trace(decryptString(1500096150 - (-13682).toChar().code, -1500096150 - -(-4715).toChar().code, stringKey))
          }
          RdTask.fromResult(result)
        }
        catch (e: Throwable) {
          notify(PlatformFrontendSplitBundle.message(
            decryptString(1500096150 - (-13685).toChar().code, -1500096150 - -(-6507).toChar().code, stringKey),
            e.message ?: decryptString(1500096150 - (-13737).toChar().code, -1500096150 - -(-7962).toChar().code, stringKey)),
                 NotificationType.WARNING)
          logger.warn(decryptString(1500096150 - (-13684).toChar().code, -1500096150 - -(-13218).toChar().code, stringKey), e)
          RdTask.fromResult(FailureSignRequestResult())
        }
      }
    }
  }

  /**
   * Returns null in three cases: forwarding is disabled, the user cancels the dialog, or
   * createConnectionFromParams fails. All other paths return that method's result.
   */
  private fun configureConnectionWithUserNotification(operationComment: String, requesterProcess: SshRequesterProcessInfo?): SshAgentConnection? {
    val stringKey = 58592268759147L.toInt()
    with(SshAgentForwardingSettings.getInstance()) {
      if (forwardingEnabled.not()) {
        if (logger.isTraceEnabled) {
          logger.trace(decryptString(324922530 - 11553, 324922530 - 27515, stringKey))
        }
        return null
      }

      // A missing split connection is only traced; the method goes on.
      if (SplitConnectionManager.getInstance().currentConnection == null) {
        if (logger.isTraceEnabled) {
          logger.trace(decryptString(324922530 - 11540, -324922530 - -8009, stringKey))
        }
      }
      // Reusing the last dialog state opens the dialog with the user's previous choices. The state
      // is changed only by applyChangesToState after OK.
      val state = lastDialogAuthState ?: AuthDialogState()

      // 1. If valid connection parameters are already set - use them without any dialog.
      connectionParams?.let {
        // Invalid stored parameters are not an error; control falls through to the dialog. The
        // return inside let leaves the whole method.
        if (isConnectionParametersValid(it)) {
          if (logger.isTraceEnabled) {
            logger.trace(decryptString(324922530 - 11539, -324922530 - -18738, stringKey) + it)
          }
          return createConnectionFromParams(it)
        }
      }

      // 2. Show dialog and get connection parameters from the user.
      var okPressed = false
      if (logger.isTraceEnabled) {
        logger.trace(decryptString(324922530 - 11542, -324922530 - 3748, stringKey))
      }

      // invokeAndWait runs the dialog on the UI thread and blocks the calling thread until it
      // closes. That is why the captured okPressed can be read right after.
      application.invokeAndWait {
        val dialog = SshAuthRequestDialog(coroutineScope, state, requesterProcess)
        okPressed = dialog.show() == DialogWrapper.OK_EXIT_CODE
        if (okPressed) {
          dialog.applyChangesToState()
        }
      }
      if (okPressed.not()) {
        if (logger.isDebugEnabled) {
          logger.debug("$operationComment${decryptString(324922530 - 11541, -324922530 - -1679, stringKey)}", null)
        }
        return null
      }

      // Saved only after OK, so cancelling keeps the earlier state for the next dialog.
      lastDialogAuthState = state

      // 3. Store connection parameters for reuse.
      when (state.accessType) {
        ProvideAccessType.AllowForThisRequest -> {
          if (logger.isTraceEnabled) {
            logger.trace(decryptString(324922530 - 11544, -324922530 - -26663, stringKey))
          }
        }
        ProvideAccessType.AllowForSession -> {
          currentSessionParams = state.connectionParams
        }
      }
      // Parameters from the dialog are used directly, without going through
      // isConnectionParametersValid.
      return createConnectionFromParams(state.connectionParams)
    }
  }

  /**
   * Exceptions on both branches are logged, shown as informational notifications and turned into
   * null, so callers only ever check for null.
   */
  private fun createConnectionFromParams(connectionParams: ConnectionParams): SshAgentConnection? {
    val stringKey = 51070117862499L.toInt()
    return when (connectionParams.forwardingType) {
      ForwardingType.LocalAgent -> {
        try {
          // The try's value is the connection itself. A null from the getter returns null without
          // a second notification, since the getter already showed one.
          sshAgentConnection ?: return null
        }
        catch (e: Throwable) {
          logger.warn(decryptString(-1338224700 - 31809, 1338224700 + (-28478).toChar().code, stringKey), e)
          notify(PlatformFrontendSplitBundle.message(
            decryptString(-1338224700 - 31812, -1338224700 + -(-22499).toChar().code, stringKey),
            e.message ?: decryptString(-1338224700 - 31811, 1338224700 + 21318, stringKey)),
                 NotificationType.INFORMATION)
          return null
        }
      }
      ForwardingType.SpecifiedKey -> {
        try {
          // Clearing first leaves the shared connector holding only the selected key. The first
          // access to the lazy connector happens inside this try, so creation errors are caught
          // too. The key is loaded from resolvedKeyPath, not filePath.
          getIsolatedAgentConnector.apply {
            clearKeys()
            addSshKey(File(connectionParams.resolvedKeyPath))
          }.let { SshAgentConnectionOverProxy(AgentProxy(it)) }
        } catch (e: Throwable) {
          logger.warn(decryptString(-1338224700 - 31782, 1338224700 + (-22663).toChar().code, stringKey), e)
          notify(PlatformFrontendSplitBundle.message(
            decryptString(-1338224700 - 31781, -1338224700 + -(-21666).toChar().code, stringKey),
            e.message ?: decryptString(-1338224700 - 31784, 1338224700 + (-31305).toChar().code, stringKey)),
                 NotificationType.INFORMATION)
          null
        }
      }
    }
  }

  /**
   * Group id and title come from the string table. Passing null to notify shows the notification
   * without a project.
   */
  private fun notify(message: @NlsContexts.NotificationContent String, notificationType: NotificationType) {
    val stringKey = 8357726023151L.toInt()
    Notification(decryptString(-280358730 - -20827, -280358730 - -17979, stringKey),
                 PlatformFrontendSplitBundle.message(decryptString(-280358730 - -20832, 280358730 - 19062, stringKey)),
                 message, notificationType).notify(null)
  }

  /**
   * Checks if the connection parameters are valid.
   * If the forwarding type is SpecifiedKey, checks if the file path is not empty and exists.
   * If the forwarding type is not SpecifiedKey, returns true.
   */
  private fun isConnectionParametersValid(connectionParams: ConnectionParams): Boolean {
    val stringKey = 79071035552426L.toInt()
    if (logger.isTraceEnabled) {
      logger.trace(decryptString(687593220 + (-22962).toChar().code, -687593220 + -(-30809).toChar().code, stringKey) + connectionParams)
    }
    if (connectionParams.forwardingType != ForwardingType.SpecifiedKey) {
      if (logger.isTraceEnabled) {
        logger.trace(decryptString(687593220 + (-22950).toChar().code, 687593220 + 22322, stringKey))
      }
      return true
    }
    // nullize(true) turns a blank filePath into null, so blank input falls back to
    // autodetectedKeyPath. For example, filePath "  " with autodetected "/home/u/.ssh/id_ed25519"
    // checks the latter.
    val pathString = connectionParams.filePath.nullize(true) ?: connectionParams.autodetectedKeyPath
    if (pathString.isNullOrBlank()) {
      if (logger.isTraceEnabled) {
        logger.trace(decryptString(687593220 + (-22963).toChar().code, -687593220 - 29523, stringKey) + connectionParams)
      }
      return false
    }
    val filePath = Path.of(pathString)
    // Files.notExists is false when existence cannot be determined, so such a path counts as
    // valid.
    val notExists = Files.notExists(filePath)
    if (notExists) {
      if (logger.isTraceEnabled) {
        logger.trace(decryptString(687593220 + (-22949).toChar().code, -687593220 + -(-32660).toChar().code, stringKey) + pathString)
      }
      return false
    }
    if (logger.isTraceEnabled) {
      logger.trace(decryptString(687593220 + (-22950).toChar().code, 687593220 + 22322, stringKey))
    }
    return true
  }

  /**
   * The string table and its cache both have 43 slots, indexed by the slot that decryptString
   * computes.
   */
  companion object {
    /**
     * Declaration order matters: encryptedStrings and decryptedStrings must be initialized before
     * notificationGroupId and unknownError, since those call decryptString during companion
     * initialization.
     */
    private val encryptedStrings: Array<String?> = decodeStringTable()

    private val decryptedStrings = arrayOfNulls<String>(43)

    private val notificationGroupId: String = decryptString(-110979050, -110970604, 39234415269842L.toInt())

    private val unknownError: String = decryptString(-110979051, 110982019, 39234415269842L.toInt())

    private val logger: Logger = Logger.getInstance(SshAgentProxyEndPoint::class.java)

    // Splits the two length-prefixed blobs into table entries, unmasking each entry with the blob's mask.
    private fun decodeStringTable(): Array<String?> {
      val table = arrayOfNulls<String>(43)
      var count = 0
      // Each blob is a run of chunks. The first chunk is 14 characters long, and every later chunk
      // is preceded by one character whose code gives its length.
      for ((blob, blobMask) in listOf("" to 32, "" to 50)) {
        var position = -1
        var chunkLength = 14
        while (true) {
          // position starts at -1 so the first chunk begins at 0. Later, this step skips the
          // length character.
          position++
          val chars = blob.substring(position, position + chunkLength).toCharArray()
          for (j in chars.indices) {
            // Character j is xored with blobMask xor the constant for j % 7, so the mask pattern
            // repeats every seven characters.
            val charMask = when (j % 7) {
              0 -> 61
              1 -> 65
              2 -> 43
              3 -> 13
              4 -> 96
              5 -> 12
              else -> 39
            }
            chars[j] = (chars[j].code xor (blobMask xor charMask)).toChar()
          }
          // count runs across both blobs, so the second blob's entries follow the first blob's in
          // the shared table.
          table[count++] = String(chars).intern()
          // For example, a 14-character chunk at positions 0 to 13 leaves position at 14. The code
          // of the character there becomes the next length, and the next chunk starts at 15.
          position += chunkLength
          if (position >= blob.length) break
          chunkLength = blob[position].code
        }
      }
      return table
    }

    // Decrypts a table entry on first use and caches the result.
    private fun decryptString(index: Int, mask: Int, key: Int): String {
      // Only the low 16 bits are kept. For example, if index xor key ends in 0x0fe8, the slot is
      // 0x0fe8 xor 0x0fed = 5. Callers choose index so the slot falls within the table.
      val slot = (index xor key xor 0xfed) and 0xffff
      // Each slot is decoded at most once; later calls return the cached string.
      decryptedStrings[slot]?.let { return it }
      val chars = encryptedStrings[slot]!!.toCharArray()
      // The low byte of the entry's first character picks the starting shift; that character is
      // then decoded along with the rest.
      val shift = when (chars[0].code and 0xff) {
        0 -> 134
        1 -> 219
        2 -> 16
        3 -> 88
        4 -> 4
        5 -> 59
        6 -> 157
        7 -> 55
        8 -> 211
        9 -> 95
        10 -> 174
        11 -> 141
        12 -> 85
        13 -> 27
        14 -> 168
        15 -> 44
        16 -> 102
        17 -> 61
        18 -> 115
        19 -> 111
        20 -> 236
        21 -> 165
        22 -> 124
        23 -> 171
        24 -> 92
        25 -> 203
        26 -> 1
        27 -> 109
        28 -> 117
        29 -> 45
        30 -> 197
        31 -> 252
        32 -> 237
        33 -> 132
        34 -> 160
        35 -> 70
        36 -> 77
        37 -> 151
        38 -> 154
        39 -> 153
        40 -> 72
        41 -> 8
        42 -> 176
        43 -> 207
        44 -> 239
        45 -> 214
        46 -> 150
        47 -> 58
        48 -> 235
        49 -> 54
        50 -> 178
        51 -> 89
        52 -> 189
        53 -> 209
        54 -> 196
        55 -> 233
        56 -> 188
        57 -> 100
        58 -> 87
        59 -> 36
        60 -> 195
        61 -> 205
        62 -> 49
        63 -> 114
        64 -> 164
        65 -> 162
        66 -> 143
        67 -> 192
        68 -> 105
        69 -> 241
        70 -> 73
        71 -> 222
        72 -> 15
        73 -> 29
        74 -> 25
        75 -> 194
        76 -> 226
        77 -> 53
        78 -> 17
        79 -> 181
        80 -> 108
        81 -> 247
        82 -> 186
        83 -> 163
        84 -> 139
        85 -> 83
        86 -> 74
        87 -> 172
        88 -> 13
        89 -> 34
        90 -> 158
        91 -> 149
        92 -> 14
        93 -> 6
        94 -> 190
        95 -> 198
        96 -> 145
        97 -> 248
        98 -> 199
        99 -> 46
        100 -> 227
        101 -> 23
        102 -> 7
        103 -> 52
        104 -> 106
        105 -> 79
        106 -> 254
        107 -> 116
        108 -> 125
        109 -> 169
        110 -> 250
        111 -> 242
        112 -> 201
        113 -> 229
        114 -> 251
        115 -> 225
        116 -> 81
        117 -> 91
        118 -> 213
        119 -> 126
        120 -> 48
        121 -> 69
        122 -> 104
        123 -> 96
        124 -> 147
        125 -> 30
        126 -> 218
        127 -> 21
        128 -> 113
        129 -> 137
        130 -> 56
        131 -> 140
        132 -> 22
        133 -> 206
        134 -> 26
        135 -> 175
        136 -> 224
        137 -> 246
        138 -> 68
        139 -> 62
        140 -> 228
        141 -> 41
        142 -> 255
        143 -> 51
        144 -> 3
        145 -> 99
        146 -> 220
        147 -> 240
        148 -> 221
        149 -> 127
        150 -> 173
        151 -> 123
        152 -> 112
        153 -> 98
        154 -> 170
        155 -> 90
        156 -> 40
        157 -> 212
        158 -> 179
        159 -> 110
        160 -> 93
        161 -> 118
        162 -> 11
        163 -> 12
        164 -> 120
        165 -> 76
        166 -> 32
        167 -> 42
        168 -> 97
        169 -> 131
        170 -> 135
        171 -> 217
        172 -> 245
        173 -> 253
        174 -> 35
        175 -> 5
        176 -> 50
        177 -> 64
        178 -> 249
        179 -> 9
        180 -> 101
        181 -> 159
        182 -> 122
        183 -> 184
        184 -> 82
        185 -> 230
        186 -> 177
        187 -> 66
        188 -> 232
        189 -> 210
        190 -> 31
        191 -> 152
        192 -> 43
        193 -> 216
        194 -> 20
        195 -> 182
        196 -> 183
        197 -> 133
        198 -> 18
        199 -> 244
        200 -> 47
        201 -> 130
        202 -> 19
        203 -> 161
        204 -> 84
        205 -> 75
        206 -> 67
        207 -> 215
        208 -> 129
        209 -> 223
        210 -> 156
        211 -> 121
        212 -> 187
        213 -> 78
        214 -> 231
        215 -> 71
        216 -> 28
        217 -> 39
        218 -> 166
        219 -> 0
        220 -> 86
        221 -> 24
        222 -> 234
        223 -> 243
        224 -> 155
        225 -> 200
        226 -> 119
        227 -> 191
        228 -> 146
        229 -> 94
        230 -> 238
        231 -> 148
        232 -> 107
        233 -> 136
        234 -> 138
        235 -> 103
        236 -> 57
        237 -> 128
        238 -> 33
        239 -> 180
        240 -> 80
        241 -> 142
        242 -> 37
        243 -> 144
        244 -> 185
        245 -> 208
        246 -> 202
        247 -> 167
        248 -> 38
        249 -> 63
        250 -> 204
        251 -> 60
        252 -> 193
        253 -> 10
        254 -> 65
        else -> 2
      }
      // evenKey takes the low byte of mask xor key minus the shift, wrapped into 0 to 255. For
      // example, byte 16 with shift 20 gives -4, which becomes 252.
      val mixed = mask xor key
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      // oddKey does the same with the second byte.
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions form two separate streams. After each character, that stream's key
      // is rotated right by 3 within 8 bits and xored with the decoded character; for example, key
      // 1 rotates to 32. Each character therefore depends on the ones before it, so decoding must
      // run from the start.
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      // Interned and cached so repeated calls return the same instance.
      val decrypted = String(chars).intern()
      decryptedStrings[slot] = decrypted
      return decrypted
    }
  }
}
