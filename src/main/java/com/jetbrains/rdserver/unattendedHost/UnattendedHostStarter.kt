/*
 * Starts the IDE as an unattended remote-development host with a UI. It runs host setup before and
 * during the normal IDE start, then treats the launch arguments as a command line that initializes
 * unattended mode, logs and prints join links, and may open a project. openProjectIfNeeded passes
 * the startup args to processExternalCommandLine and schedules an application exit when that
 * returns a non-zero code. Log and option texts come from a companion string table: unpackStrings
 * fills it once at class load, and decodeString turns one entry into text on first use and caches
 * it. Startup failures go through reportStartupException, which prints to stderr, logs and returns
 * exit code 3.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.featureStatistics.fusCollectors.LifecycleUsageTriggerCollector
import com.intellij.ide.AppLifecycleListener
import com.intellij.ide.CliResult
import com.intellij.idea.IdeStarter
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.ControlFlowException
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.openapi.rd.util.lifetime
import com.intellij.openapi.ui.messages.MessagesService
import com.intellij.platform.diagnostic.telemetry.impl.span
import com.intellij.platform.ide.bootstrap.getCommandNameFromExtension
import com.intellij.remoteDev.util.RemoteDevProtocolUtil
import com.intellij.remoteDev.util.SshLinkConnectionDetails
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.ReflectionHelper
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ports.DefaultPorts
import com.jetbrains.rdserver.ports.FixedPort
import com.jetbrains.rdserver.ports.PortSetting
import com.jetbrains.rdserver.gateway.GatewayLinks
import com.jetbrains.rdserver.lux.services.LuxHostService
import com.jetbrains.rdserver.unattendedHost.status.UnattendedHostRecentTrackingHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.apache.commons.cli.CommandLine
import org.apache.commons.cli.DefaultParser
import org.apache.commons.cli.Options
import org.apache.commons.cli.ParseException
import java.lang.reflect.InvocationTargetException
import java.net.InetAddress
import java.nio.file.Paths

/**
 * Subclasses can override isLegacy, getDefaultPort and onConnectionInitialized. isHeadless is
 * final and returns false.
 */
open class UnattendedHostStarter : IdeStarter() {
  companion object {
    // Packed string table, filled once and decoded lazily by decodeString
    private val encodedStrings: Array<String?> = unpackStrings()
    /**
     * Cache parallel to encodedStrings: a null slot means that entry has not been decoded yet.
     * Both arrays have 59 slots, so any index decodeString computes must fall in 0..58 or the
     * array access throws.
     */
    private val decodedStrings = arrayOfNulls<String>(59)

    /**
     * Declared after both tables because companion properties initialize top to bottom. Placed
     * above them, decodeString would run against arrays that are still null.
     */
    @JvmField
    val cliPrefix: String = decodeString(2096836513, 2096846208, 95333190952202L.toInt())
    @JvmField
    val canonicalCommandName: String = decodeString(2096836514, -2096833619, 95333190952202L.toInt())

    @JvmStatic
    protected val logger: Logger = Logger.getInstance(UnattendedHostStarter::class.java)

    private const val RENEW_TIMEOUT = 300_000L
    /**
     * Shared by start, which hands it to UnattendedStarterUtil.start, and by
     * processExternalCommandLine for parsing and help output.
     */
    val cliOptions: Options = buildNoLobbyStarterCliOptions()

    /**
     * Null stays null. A relative path resolves against the JVM's working directory, e.g. "proj"
     * launched from /home/u becomes /home/u/proj.
     */
    private fun String?.ensureAbsolutePath(): String? {
      return this?.let { Paths.get(it).toAbsolutePath().toString() }
    }

    // Splits the packed data into length-prefixed chunks and unmasks each of them
    private fun unpackStrings(): Array<String?> {
      val table = arrayOfNulls<String>(59)
      var count = 0
      var packed = ""
      // Start values for the first pass. Every later chunk length is read from the data itself.
      var chunkLength = 4
      var chunkKey = 7
      var secondPart = false
      var position = 0
      while (true) {
        // Slots are filled in chunk order across both passes, so an entry's index is its position
        // in that sequence.
        table[count++] = unmaskChunk(packed.substring(position, position + chunkLength), chunkKey)
        position += chunkLength
        if (position < packed.length) {
          // The char right after a chunk holds the next chunk's length as its char code.
          chunkLength = packed[position].code
          position++
          continue
        }
        // When the first packed string is used up, a second pass begins with its own start length
        // of 43 and key 1. The loop ends when the second string is used up.
        if (secondPart) break
        secondPart = true
        packed = ""
        chunkLength = 43
        chunkKey = 1
        position = 0
      }
      return table
    }

    /**
     * XORs each char with chunkKey xor a mask that repeats every 7 positions. Because XOR is its
     * own inverse, the same call both masks and unmasks.
     */
    private fun unmaskChunk(chunk: String, chunkKey: Int): String {
      val chars = chunk.toCharArray()
      for (i in chars.indices) {
        // Example: position 8 gives 8 % 7 = 1, so mask 122. With chunkKey 7 the char is XORed with
        // 7 xor 122 = 125.
        val mask = when (i % 7) {
          0 -> 78
          1 -> 122
          2 -> 82
          3 -> 16
          4 -> 111
          5 -> 126
          else -> 113
        }
        chars[i] = (chars[i].code xor (chunkKey xor mask)).toChar()
      }
      return String(chars).intern()
    }

    /**
     * Maps each input 0..254 to a byte value, and every other input, including 255, to 107.
     * decodeString only ever passes the low byte of a char.
     */
    private fun substitutionKey(index: Int): Int = when (index) {
      0 -> 75; 1 -> 41; 2 -> 116; 3 -> 234; 4 -> 21; 5 -> 71; 6 -> 43; 7 -> 142
      8 -> 227; 9 -> 158; 10 -> 134; 11 -> 44; 12 -> 169; 13 -> 15; 14 -> 7; 15 -> 219
      16 -> 29; 17 -> 50; 18 -> 16; 19 -> 155; 20 -> 67; 21 -> 127; 22 -> 212; 23 -> 83
      24 -> 126; 25 -> 40; 26 -> 94; 27 -> 65; 28 -> 25; 29 -> 87; 30 -> 159; 31 -> 176
      32 -> 112; 33 -> 177; 34 -> 62; 35 -> 144; 36 -> 58; 37 -> 17; 38 -> 22; 39 -> 46
      40 -> 243; 41 -> 106; 42 -> 207; 43 -> 241; 44 -> 30; 45 -> 84; 46 -> 232; 47 -> 101
      48 -> 244; 49 -> 209; 50 -> 9; 51 -> 179; 52 -> 233; 53 -> 190; 54 -> 154; 55 -> 148
      56 -> 20; 57 -> 103; 58 -> 92; 59 -> 160; 60 -> 184; 61 -> 204; 62 -> 206; 63 -> 217
      64 -> 152; 65 -> 31; 66 -> 193; 67 -> 73; 68 -> 145; 69 -> 136; 70 -> 110; 71 -> 18
      72 -> 195; 73 -> 202; 74 -> 254; 75 -> 89; 76 -> 105; 77 -> 80; 78 -> 48; 79 -> 137
      80 -> 133; 81 -> 175; 82 -> 100; 83 -> 99; 84 -> 49; 85 -> 197; 86 -> 170; 87 -> 66
      88 -> 201; 89 -> 47; 90 -> 218; 91 -> 228; 92 -> 216; 93 -> 2; 94 -> 196; 95 -> 56
      96 -> 13; 97 -> 0; 98 -> 77; 99 -> 38; 100 -> 33; 101 -> 121; 102 -> 203; 103 -> 11
      104 -> 238; 105 -> 135; 106 -> 34; 107 -> 205; 108 -> 5; 109 -> 199; 110 -> 165; 111 -> 123
      112 -> 69; 113 -> 240; 114 -> 151; 115 -> 61; 116 -> 213; 117 -> 68; 118 -> 118; 119 -> 4
      120 -> 19; 121 -> 129; 122 -> 51; 123 -> 222; 124 -> 115; 125 -> 26; 126 -> 79; 127 -> 52
      128 -> 6; 129 -> 182; 130 -> 8; 131 -> 198; 132 -> 247; 133 -> 138; 134 -> 60; 135 -> 156
      136 -> 229; 137 -> 255; 138 -> 141; 139 -> 164; 140 -> 102; 141 -> 90; 142 -> 147; 143 -> 55
      144 -> 167; 145 -> 214; 146 -> 108; 147 -> 109; 148 -> 143; 149 -> 74; 150 -> 237; 151 -> 120
      152 -> 220; 153 -> 149; 154 -> 27; 155 -> 224; 156 -> 230; 157 -> 72; 158 -> 122; 159 -> 246
      160 -> 98; 161 -> 189; 162 -> 157; 163 -> 250; 164 -> 162; 165 -> 132; 166 -> 37; 167 -> 215
      168 -> 171; 169 -> 226; 170 -> 161; 171 -> 96; 172 -> 210; 173 -> 85; 174 -> 150; 175 -> 253
      176 -> 180; 177 -> 168; 178 -> 225; 179 -> 173; 180 -> 139; 181 -> 188; 182 -> 153; 183 -> 57
      184 -> 39; 185 -> 231; 186 -> 239; 187 -> 70; 188 -> 23; 189 -> 97; 190 -> 117; 191 -> 248
      192 -> 28; 193 -> 200; 194 -> 242; 195 -> 93; 196 -> 128; 197 -> 88; 198 -> 178; 199 -> 14
      200 -> 95; 201 -> 36; 202 -> 186; 203 -> 249; 204 -> 163; 205 -> 59; 206 -> 211; 207 -> 252
      208 -> 251; 209 -> 104; 210 -> 86; 211 -> 114; 212 -> 53; 213 -> 78; 214 -> 35; 215 -> 245
      216 -> 131; 217 -> 63; 218 -> 223; 219 -> 172; 220 -> 130; 221 -> 194; 222 -> 221; 223 -> 42
      224 -> 24; 225 -> 54; 226 -> 81; 227 -> 45; 228 -> 82; 229 -> 3; 230 -> 185; 231 -> 32
      232 -> 91; 233 -> 12; 234 -> 187; 235 -> 183; 236 -> 236; 237 -> 181; 238 -> 119; 239 -> 192
      240 -> 174; 241 -> 1; 242 -> 208; 243 -> 140; 244 -> 146; 245 -> 125; 246 -> 111; 247 -> 191
      248 -> 10; 249 -> 64; 250 -> 124; 251 -> 166; 252 -> 113; 253 -> 76; 254 -> 235
      else -> 107
    }

    // Decodes one entry of the string table; decoded values are cached
    private fun decodeString(id: Int, salt: Int, seed: Int): String {
      // XORing with a fixed seed and constant is one-to-one on the low 16 bits, so under the same
      // seed different ids pick different slots.
      val index = (id xor seed xor 0x4a92) and 0xffff
      decodedStrings[index]?.let { return it }
      // The !! throws if unpackStrings left this slot empty.
      val chars = encodedStrings[index]!!.toCharArray()
      // The shift comes from the first char before it is decoded, because the loop below
      // overwrites chars in place.
      val shift = substitutionKey(chars[0].code and 0xff)
      val mixed = salt xor seed
      // The low and high bytes of salt xor seed become the start keys for even and odd positions,
      // minus the shift and wrapped into 0..255. Example: low byte 16 with shift 32 gives -16,
      // which wraps to 240.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // The key is rotated right by 3 within a byte and XORed with the decoded char. Each char
          // therefore depends on every earlier char of the same parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      // Stored so later calls with the same id and seed return the cached instance.
      decodedStrings[index] = decoded
      return decoded
    }
  }

  /**
   * When true, start logs a warning that includes the command name registered for this starter.
   */
  protected open fun isLegacy():Boolean = false

  final override fun isHeadless(): Boolean = false

  /**
   * Host setup runs before the base premain.
   */
  override fun premain(args: List<String>) {
    UnattendedStarterUtil.premain()
    super.premain(args)
  }

  /**
   * Unattended setup gets the default port and the shared options before the base IDE start
   * continues.
   */
  override suspend fun start(args: List<String>) {
    val key = 56757465675987L
    if (isLegacy()) {
      logger.warn(decodeString(-527158720, 527166126, key.toInt()) + getCommandNameFromExtension(this) +
                  decodeString(-527158717, -527161110, key.toInt()))
    }
    UnattendedStarterUtil.start(getDefaultPort(), args, cliOptions)
    super.start(args)
  }

  /**
   * After publishing appFrameCreated in a telemetry span and launching the usage hook, it runs the
   * startup args through processExternalCommandLine with no current directory.
   */
  override suspend fun openProjectIfNeeded(args: List<String>, app: Application, cs: CoroutineScope, publisher: AppLifecycleListener) {
    val key = 73580822460805L
    span(decodeString(-557272301, 557273085, key.toInt())) {
      publisher.appFrameCreated(args)
    }
    cs.launch {
      LifecycleUsageTriggerCollector.onIdeStart()
    }
    val result = processExternalCommandLine(args, null)
    // The !! throws if unattended mode produced no direct link. The link is read even when the
    // exit code is non-zero.
    val tcpLink = UnattendedHostManager.getInstance().remoteDevDirectLink()!!
    if (result.exitCode() == 0) {
      onConnectionInitialized(application.lifetime, tcpLink)
    }
    result.message()?.let { message ->
      logger.info(message)
      println(message)
    }
    if (result.exitCode() != 0) {
      // The exit is deferred via invokeLater and requested as forced, already confirmed and
      // without restart.
      application.invokeLater { application.exit(true, true, false) }
    }
  }

  override fun canProcessExternalCommandLine(): Boolean = true

  /**
   * Used when -p is absent. Subclasses override it to change the fallback.
   */
  open fun getDefaultPort(): PortSetting {
    return DefaultPorts.UNATTENDED_HOST
  }

  /**
   * Steps run in a set order: parse, help check, collect port, address and SSH details, initialize
   * unattended mode, print links, then an optional dialog and the project open. Any startup
   * exception from the later steps becomes an exit-code-3 result.
   */
  override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult {
    val key = 48690304475142L
    val parser = DefaultParser()

    val parsed: CommandLine
    try {
      parsed = parser.parse(cliOptions, args.toTypedArray())
    }
    catch (e: ParseException) {
      // A parse failure hands the options to printHelpAndExitWithError and returns its result.
      // Nothing has been initialized at this point.
      return printHelpAndExitWithError(decodeString(-1739773294, -1739754938, key.toInt()), cliOptions)
    }

    if (parsed.hasOption(decodeString(-1739773293, 1739755587, key.toInt()))) {
      return printHelpAndExitWithError(decodeString(-1739773284, 1739783724, key.toInt()), cliOptions)
    }

    logger.info(decodeString(-1739773283, -1739769506, key.toInt()))

    val manager = UnattendedHostManager.getInstance()

    // A non-numeric value throws NumberFormatException here, and no catch in this method handles
    // it.
    val parsedPort = parsed.getOptionValue('p')?.toInt()
    // Example: -p 5990 gives FixedPort(5990). Without -p, getDefaultPort is used.
    val customPort = parsedPort?.let { FixedPort(it) } ?: getDefaultPort()
    // The l value may be a literal address or a host name. When l is absent, null is passed to
    // initUnattendedMode.
    val ipv6 = parsed.getOptionValue('l')?.let { InetAddress.getByName(it) }
    // Collects notes that prettyPrintLinks shows next to the links.
    val errors = ArrayList<String>()

    val sshHostOption = getSshLinkHost(parsed)

    sshHostOption.error?.let {
      errors.add(it)
    }

    val sshUserOption = getSshLinkUser(parsed)
    sshUserOption.error?.let {
      errors.add(it)
    }

    // When no number is found, the SSH port falls back to 22 and the message is added to errors.
    val sshPort: Int = if (parsed.getOptionValue(decodeString(-1739773282, -1739759374, key.toInt()))?.toInt() == null) {
      val message = decodeString(-1739773281, -1739763421, key.toInt())
      logger.trace(message)
      errors.add(message)
      22
    }
    else {
      parsed.getOptionValue(decodeString(-1739773288, 1739757055, key.toInt()))?.toInt()!!
    }

    // Example: positional args [cmd, /p] have size 2, so only the flag can make the path required.
    val isProjectPathRequired = parsed.hasOption(decodeString(-1739773287, -1739775424, key.toInt())) || parsed.args.size <= 1

    // error() throws IllegalStateException outside any try, so it escapes this method instead of
    // becoming a CliResult.
    if (parsed.args.size > 3) {
      error(decodeString(-1739773286, -1739777039, key.toInt()))
    }

    // Positional index 1 is the project path and index 2 the working directory. Both are made
    // absolute.
    val projectPath = parsed.args.getOrNull(1).ensureAbsolutePath()

    val workingDir = parsed.args.getOrNull(2).ensureAbsolutePath()

    val linkInfo = try {
      // A failure here is reported as exit code 3 before anything is printed.
      manager.initUnattendedMode(ipv6, customPort)
    }
    catch (e: Throwable) {
      return reportStartupException(e)
    }
    val pid = ProcessHandle.current().pid()
    println(decodeString(-1739773307, -1739761098, key.toInt()) + pid)
    logger.info(decodeString(-1739773306, -1739771127, key.toInt()) + pid)
    logger.info(decodeString(-1739773305, 1739772387, key.toInt()) + linkInfo.address.second)
    logger.info(decodeString(-1739773312, 1739759852, key.toInt()) + linkInfo.joinToken)
    // initUnattendedMode must leave a direct link behind, or the !! throws.
    manager.remoteDevDirectLink()!!.also { remoteLink ->
      logger.info(decodeString(-1739773311, 1739758665, key.toInt()) + remoteLink)
      val homePath = PathManager.getHomePath()
      logger.info(decodeString(-1739773309, -1739756932, key.toInt()) + homePath)

      if (projectPath != null) {
        logger.info(decodeString(-1739773300, 1739773604, key.toInt()) + projectPath)

        // The join links are built from the IDE home, the project path and the SSH host, port and
        // user gathered above.
        val gatewayDetails = SshLinkConnectionDetails(homePath, projectPath, sshHostOption.value, sshPort, sshUserOption.value)

        val joinLinkHttp = RemoteDevProtocolUtil.createHttpUrl(gatewayDetails.toParams())
        logger.info(decodeString(-1739773299, -1739760906, key.toInt()) + joinLinkHttp)
        val joinLinkGateway = RemoteDevProtocolUtil.createGatewayUrl(gatewayDetails.toParams())
        logger.info(decodeString(-1739773298, -1739768923, key.toInt()) + joinLinkGateway)
        // The links are stored in GatewayLinks before they are printed.
        GatewayLinks.getInstance().putLinks(joinLinkHttp, joinLinkGateway)
        prettyPrintLinks(remoteLink, joinLinkHttp, joinLinkGateway, errors)
      }
      else {
        logger.info(decodeString(-1739773297, 1739768402, key.toInt()))
        prettyPrintLinks(remoteLink, null, null, errors)
      }
    }

    try {
      // The setting name is resolved through a reflective call
      val settingArguments = ReflectionHelper.packArguments(decodeString(-1739773304, -1739783228, key.toInt()))
      // The target method is looked up from a numeric id and this method's key. It is invoked
      // statically with the packed arguments.
      val settingMethod = ReflectionHelper.resolveMethod(7094461634563716480L, key)
      val settingValue = try {
        settingMethod.invoke(null, *settingArguments) as String?
      }
      catch (e: InvocationTargetException) {
        // Unwrapping passes the real cause to the outer catch, so it is logged and reported
        // instead of the reflection wrapper.
        throw e.targetException
      }
      // A null or false conversion result skips the dialog.
      if (UnattendedHostManager.toBooleanWithNumerics(settingValue) == true) {
        // invokeAndWait blocks until the dialog is closed, so the project opens only afterwards.
        application.invokeAndWait {
          val dialogKey = 125224745683566L
          MessagesService.getInstance().showMessageDialog(
            null,
            message = decodeString(679182538, 679185763, dialogKey.toInt()),
            title = decodeString(679182539, -679208506, dialogKey.toInt()),
            options = arrayOf(decodeString(679182537, 679185110, dialogKey.toInt())),
            icon = null,
            doNotAskOption = null)
        }
      }

      if (!isProjectPathRequired && projectPath != null) {
        UnattendedHostRecentTrackingHelper.startCommonStatusRenewal()

        val project = manager.openProject(projectPath)
        // Records the working directory on the project, which may be null when no third positional
        // argument was given.
        project.putUserData(UnattendedHostManager.UNATTENDED_HOST_PROJECT_LINK_KEY, workingDir)
        logger.info(decodeString(-1739773303, -1739772535, key.toInt()) + projectPath +
                    decodeString(-1739773302, 1739763998, key.toInt()) + project.basePath)
      }
      else {
        // Without a project to open, the welcome frame is postponed on the UI thread.
        application.invokeLater {
          LuxHostService.postponeWelcomeFrameShowing()
        }
      }
    }
    catch (e: Throwable) {
      return reportStartupException(e)
    }
    return CliResult.OK
  }

  /**
   * Hook called from openProjectIfNeeded only after a zero exit code. It does nothing by default.
   */
  protected open fun onConnectionInitialized(lifetime: Lifetime, tcpLink: String)  {
  }

  /**
   * A value from the command line wins and carries no error. Otherwise the detected host is used,
   * and a note is recorded even when detection succeeds. If detection throws, error stays null and
   * the value falls back to a fixed table entry.
   */
  private fun getSshLinkHost(parsed: CommandLine): OptionWithError {
    val key = 66573430265052L
    val cliHostValue = parsed.getOptionValue(decodeString(1437195884, 1437196442, key.toInt()))
    if (cliHostValue != null) {
      return OptionWithError(cliHostValue)
    }

    var sshHost: String? = null
    var error: String? = null
    try {
      sshHost = getSshHostAddress()
      error = decodeString(1437195885, -1437174598, key.toInt()) + sshHost + decodeString(1437195882, -1437187470, key.toInt())
      logger.trace(error)
    }
    catch (e: IllegalStateException) {
      logger.warn(decodeString(1437195883, 1437186881, key.toInt()) + e.message)
    }
    catch (t: Throwable) {
      logger.error(decodeString(1437195880, 1437176925, key.toInt()), t)
    }
    return OptionWithError(sshHost ?: decodeString(1437195881, -1437199096, key.toInt()), error)
  }

  /**
   * Follows the same precedence and fallback rules as getSshLinkHost, but for the user name from
   * getUserName.
   */
  private fun getSshLinkUser(parsed: CommandLine): OptionWithError {
    val key = 82065434329289L
    val cliUserValue = parsed.getOptionValue(decodeString(1494190707, -1494214248, key.toInt()))

    if (cliUserValue != null) {
      return OptionWithError(cliUserValue)
    }

    var sshUser: String? = null
    var error: String? = null
    try {
      sshUser = getUserName()
      error = decodeString(1494190706, -1494194814, key.toInt()) + sshUser + decodeString(1494190705, 1494208365, key.toInt())
      logger.trace(error)
    }
    catch (e: IllegalStateException) {
      logger.warn(decodeString(1494190704, -1494205001, key.toInt()) + e.message)
    }
    catch (t: Throwable) {
      logger.error(decodeString(1494190711, -1494195461, key.toInt()), t)
    }
    return OptionWithError(sshUser ?: decodeString(1494190710, 1494218569, key.toInt()), error)
  }

  /**
   * Prints the message and stack trace to stderr between two marker lines, logs the exception, and
   * returns exit code 3 with the same details.
   */
  private fun reportStartupException(e: Throwable): CliResult {
    val key = 113455923238681L
    val message = e.message
    val stackTrace = e.stackTraceToString()
    val errorDetails = decodeString(67165626, -67146391, key.toInt()) + message +
                       decodeString(67165625, -67165583, key.toInt()) + stackTrace

    System.err.println(decodeString(67165624, 67159627, key.toInt()))
    System.err.println(errorDetails)
    System.err.println(decodeString(67165631, -67168614, key.toInt()))

    logStartupException(e)
    return CliResult(3, errorDetails)
  }

  private fun logStartupException(t: Throwable) {
    val key = 125302523041587L
    // Cancellation and control-flow exceptions are logged without the throwable, so no stack trace
    // is attached for them.
    when (t) {
      is ProcessCanceledException -> logger.error(decodeString(1147166095, -1147151488, key.toInt()))
      is ControlFlowException -> logger.error(decodeString(1147166094, 1147157040, key.toInt()))
      else -> logger.error(decodeString(1147166097, 1147156157, key.toInt()), t)
    }
  }
}
