/*
 * Starts the host in unattended remote-development mode: it parses the host and port options,
 * prepares configuration, records the arguments a restart should reuse, initializes the host
 * manager with the chosen address and port, and prints the resulting direct link. premain runs
 * first and picks the UI variant for the session, setting needsToStoreNewUiInStart, which start
 * later reads to run a closure on the EDT. Both paths branch on
 * UnattendedHostUniversalStarter.pendingStarterName; when it is non-null, configuration setup and
 * the host option are skipped. Text values come from a packed table that decodeString decodes
 * lazily and caches per index.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.Logger
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.IconManager
import com.intellij.ui.NewUiValue
import com.intellij.util.Restarter
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.ReflectionHelper
import com.jetbrains.rdserver.ports.FixedPort
import com.jetbrains.rdserver.ports.PortSetting
import java.lang.reflect.InvocationTargetException
import java.net.InetAddress
import java.nio.file.Files
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.apache.commons.cli.DefaultParser
import org.apache.commons.cli.Option
import org.apache.commons.cli.Options

object UnattendedStarterUtil {
  private val logger = Logger.getInstance(UnattendedStarterUtil::class.java)

  /**
   * Written by premain and read by start; true makes start run UnattendedStarterUtilStartClosure2
   * on the EDT under any modality before parsing arguments.
   */
  internal var needsToStoreNewUiInStart = false

  /**
   * With no override set, parsing stops at the first non-option instead of failing, so extra
   * arguments pass through. With an override set and no pending starter, the override options are
   * used and an unknown option makes parse throw.
   */
  internal suspend fun start(defaultPort: PortSetting, args: List<String>, overrideOptionSet: Options? = null) {
    val key = 127655517106004L
    val starterName = UnattendedHostUniversalStarter.pendingStarterName
    if (starterName == null) {
      val app = application
      if (app.isHeadlessEnvironment) {
        IconManager.activate(null)
      }

      setupInitialConfiguration()
      CustomInstallPathHelper.checkPath()

      if (needsToStoreNewUiInStart) {
        // withContext suspends until the closure finishes on the EDT, so the stored UI choice is
        // settled before the host manager is initialized.
        withContext(Dispatchers.EDT + ModalityState.any().asContextElement(), UnattendedStarterUtilStartClosure2(null))
      }
    }

    val parser = DefaultParser()
    val options = if (starterName != null || overrideOptionSet == null)
                    buildCommonRemoteModeCliOptions() else overrideOptionSet
    val cmd = parser.parse(options, args.toTypedArray(), overrideOptionSet == null)
    // The -p and -l values are honoured only when no starter is pending. For example, "-p 5990"
    // yields FixedPort(5990); a non-numeric value makes toInt throw NumberFormatException, and an
    // unresolvable host makes getByName throw.
    val pString = if (starterName == null) cmd.getOptionValue('p') else null
    val port = pString?.let { FixedPort(it.toInt()) } ?: defaultPort
    val lString = if (starterName == null) cmd.getOptionValue('l') else null
    val socketAddress = lString?.let { InetAddress.getByName(it) }

    // The restart arguments begin with one fixed table entry. The -l value is appended only
    // without a pending starter, but the -p value is appended whenever it was parsed.
    val mainAppArgs = mutableListOf(decodeString(499114560 + 7823, 499114560 + 9139, key.toInt()))
    if (starterName == null) {
      cmd.getOptionValue('l')?.let {
        mainAppArgs.addAll(listOf(decodeString(499114560 + 7822, -499114560 - 25857, key.toInt()), it))
      }
    }
    cmd.getOptionValue('p')?.let {
      mainAppArgs.addAll(listOf(decodeString(499114560 + 7821, 499114560 + 33110, key.toInt()), it))
    }
    Restarter.setMainAppArgs(mainAppArgs)

    UnattendedHostManager.getInstance().initUnattendedMode(socketAddress, port)

    // initUnattendedMode must run first; the non-null assertion throws if the manager still has no
    // link.
    val directLink = UnattendedHostManager.getInstance().remoteDevDirectLink()!!

    println(decodeString(499114560 + 7820, 499114560 + 34094, key.toInt()) + directLink)
    logger.info(decodeString(499114560 + 7819, -499114560 - 9152, key.toInt()) + directLink)
  }

  /**
   * Returns right after logging when a starter is pending. Otherwise it invokes two or three
   * reflectively resolved static methods, each with two table strings. The first call is made only
   * when shouldTrustAllProjects is set.
   */
  private fun setupInitialConfiguration() {
    val key = 81516132923383L
    val starterName = UnattendedHostUniversalStarter.pendingStarterName
    logger.info(decodeString(1948617690 - 13152, -1948617690 + 4689, key.toInt()))

    if (starterName != null) {
      return
    }

    // the invoked methods are resolved at run time
    if (UnattendedHostManager.shouldTrustAllProjects) {
      val trustArgs = ReflectionHelper.packArguments(
        decodeString(1948617690 - 13151, 1948617690 - 6027, key.toInt()),
        decodeString(1948617690 - 13158, -1948617690 + 25385, key.toInt()))
      val trustMethod = ReflectionHelper.resolveMethod(8446094922451058717L, key)
      try {
        trustMethod.invoke(null, *trustArgs)
      }
      catch (e: InvocationTargetException) {
        throw e.targetException
      }
    }

    val firstArgs = ReflectionHelper.packArguments(
      decodeString(1948617690 - 13157, 1948617690 - 10939, key.toInt()),
      decodeString(1948617690 - 13156, 1948617690 - 32976, key.toInt()))
    val firstMethod = ReflectionHelper.resolveMethod(8446094922451058717L, key)
    try {
      firstMethod.invoke(null, *firstArgs)
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }

    val secondArgs = ReflectionHelper.packArguments(
      decodeString(1948617690 - 13155, 1948617690 - 34921, key.toInt()),
      decodeString(1948617690 - 13162, -1948617690 + 7686, key.toInt()))
    val secondMethod = ReflectionHelper.resolveMethod(8446094922451058717L, key)
    try {
      secondMethod.invoke(null, *secondArgs)
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
  }

  /**
   * Reads a stored UI preference through a reflective call and converts it to a nullable Boolean.
   * It then chooses defaultUiKind, decides whether start must store it, and always ends by
   * switching the manager into unattended mode.
   */
  internal fun premain() {
    val key = 65996690540659L
    val existenceKindOldUI = UnattendedHostUniversalStarter.pendingStarterName
    // the reading method is resolved at run time
    val readArgs = ReflectionHelper.packArguments(decodeString(223081140 - 2748, 223081140 + 951, key.toInt()))
    val readMethod = ReflectionHelper.resolveMethod(-3890680124612796939L, key)
    val storedUiKind = try {
      readMethod.invoke(null, *readArgs) as String?
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
    val frontendPreferredUI = UnattendedHostManager.toBooleanWithNumerics(storedUiKind)

    // A stored preference wins only when no starter is pending. Otherwise the existence of a file
    // in the config directory decides.
    val defaultUiKind = if (existenceKindOldUI == null && frontendPreferredUI != null) {
      logger.info(decodeString(223081140 - 2747, -223081140 + 6005, key.toInt()) + frontendPreferredUI +
                  decodeString(223081140 - 2746, 223081140 - 24902, key.toInt()))
      frontendPreferredUI
    } else {
      val configDirPath = PathManager.getConfigDir().resolve(decodeString(223081140 - 2745, -223081140 + 26980, key.toInt()))
      var existenceNewUiConfig = Files.exists(configDirPath)

      // With no starter pending, an existing file gives null, meaning nothing to change. A missing
      // file forces true after logging. With a pending starter, the file's existence itself
      // becomes the choice.
      if (!(existenceKindOldUI == null && existenceNewUiConfig)) {
        if (existenceKindOldUI == null) {
          logger.info(decodeString(223081140 - 2743, -223081140 + 6160, key.toInt()))
          existenceNewUiConfig = true
        }

        existenceNewUiConfig
      } else {
        null
      }
    }

    // Nothing is overridden when no starter is pending and no choice was made. Example: no starter
    // is pending, nothing is stored, and the file is missing, so defaultUiKind is true; if
    // isNewUI() is false, the session is overridden to true and start is told to store it.
    if (!(existenceKindOldUI == null && defaultUiKind == null)) {
      val default = defaultUiKind == ExperimentalUI.isNewUI()
      if (existenceKindOldUI != null) {
        needsToStoreNewUiInStart = default
      }
      else if (!default) {
        NewUiValue.overrideNewUiForOneRemDevSession(defaultUiKind)
        needsToStoreNewUiInStart = true
      }
    }

    UnattendedHostManager.getInstance().setUnattendedMode(true)
  }

  /**
   * Because parsing stops at the first non-option, ["-p", "5990", "project"] returns ["project"]:
   * recognized options and their values are removed and the remainder is kept in order.
   */
  internal fun stripRemoteDevArguments(args: List<String>): Array<String> {
    val parser = DefaultParser()

    val options = buildCommonRemoteModeCliOptions()
    // parsing stops at the first unrecognized argument; the rest is returned as is
    val cmd = parser.parse(options, args.toTypedArray(), true)

    return cmd.args
  }

  /**
   * Builds a fresh set each call, with -l and -p each taking exactly one argument; the long names,
   * descriptions and argument names come from the string table.
   */
  internal fun buildCommonRemoteModeCliOptions(): Options {
    val key = 10036871376696L
    val options = Options()
    var hostOption = Option.builder("l")
      .longOpt(decodeString(-467264550 + 58571, -467264550 + 60791, key.toInt()))
      .desc(decodeString(-467264550 + 58570, -467133480 - 60650, key.toInt()))
      .hasArg()
      .argName(decodeString(-467264550 + 58577, 467133480 + 46465, key.toInt()))
      .build()
    options.addOption(hostOption)

    var portOption = Option.builder("p")
      .longOpt(decodeString(-467264550 + 58576, 467133480 + 60095, key.toInt()))
      .desc(decodeString(-467264550 + 58575, 467133480 + 41194, key.toInt()))
      .hasArg()
      .argName(decodeString(-467264550 + 58574, 467133480 + 52266, key.toInt()))
      .build()
    options.addOption(portOption)

    return options
  }

  /**
   * DECODE_KEYS is cycled by character position modulo 7 in unpackSegment; DECODE_SHIFTS is
   * indexed by the low byte of an entry's first character in decodeString.
   */
  private val DECODE_KEYS = intArrayOf(
    93, 68, 32, 63, 16, 92, 111
  )
  private val DECODE_SHIFTS = intArrayOf(
    218, 129, 60, 118, 238, 75, 124, 168, 51, 18, 137, 224, 163, 225, 120, 108, 131, 130, 247, 54, 10, 197, 36, 50, 144, 23, 84, 101, 204, 48, 97, 68, 190, 17, 47, 201, 252, 0, 115, 56, 236, 99, 96, 143, 196, 110, 21, 138, 62, 27, 189, 132, 11, 199, 20, 95, 28, 136, 44, 205, 42, 184, 79, 72, 150, 185, 161, 227, 107, 7, 228, 217, 41, 80, 245, 113, 234, 39, 114, 240, 103, 208, 59, 15, 8, 22, 167, 55, 246, 65, 193, 24, 226, 145, 154, 249, 9, 35, 206, 179, 174, 151, 26, 37, 34, 248, 88, 181, 203, 175, 106, 192, 30, 172, 253, 216, 146, 200, 1, 92, 182, 147, 83, 100, 90, 77, 87, 155, 233, 135, 180, 140, 109, 89, 67, 250, 116, 187, 212, 13, 242, 160, 31, 25, 32, 85, 63, 231, 66, 86, 243, 178, 207, 169, 173, 152, 45, 102, 5, 176, 223, 213, 46, 52, 142, 156, 148, 134, 112, 6, 126, 117, 158, 153, 149, 188, 157, 230, 222, 235, 69, 186, 255, 76, 170, 49, 74, 64, 123, 14, 215, 214, 29, 104, 93, 191, 195, 105, 121, 141, 198, 73, 127, 194, 53, 19, 232, 33, 159, 211, 177, 16, 61, 164, 3, 71, 202, 219, 220, 237, 209, 111, 221, 2, 133, 57, 239, 81, 91, 229, 254, 119, 210, 139, 171, 251, 241, 166, 162, 165, 128, 122, 12, 183, 78, 4, 38, 244, 70, 98, 40, 125, 82, 58, 43, 94
  )
  /**
   * Object initialization follows declaration order, so both tables above exist before
   * buildEncodedStrings reads DECODE_KEYS. The cache has the same 29 slots as the table.
   */
  private val encodedStrings = buildEncodedStrings()
  private val decodedStrings = arrayOfNulls<String>(29)

  // The table is packed in two segments, each a run of length-prefixed chunks.
  private fun buildEncodedStrings(): Array<String?> {
    val encodedStrings =
      arrayOfNulls<String>(29)
    var count = unpackSegment("", 25, 57, encodedStrings, 0)
    count = unpackSegment("", 4, 115, encodedStrings, count)
    return encodedStrings
  }

  /**
   * The first chunk has the given length, and each later chunk is preceded by one character whose
   * code is that chunk's length. For example, with firstLength 25 the first 25 characters form one
   * entry, and the next character's code gives the following length. It returns the next free
   * index, so the second segment appends after the first.
   */
  private fun unpackSegment(encoded: String, firstLength: Int, seed: Int, target: Array<String?>, start: Int): Int {
    var count = start
    var offset = 0
    var length = firstLength
    while (true) {
      val str = encoded.substring(offset, offset + length)
      val chars = str.toCharArray()
      for (j in chars.indices) {
        chars[j] = (seed xor chars[j].code xor DECODE_KEYS[j % 7]).toChar()
      }
      target[count++] = String(chars).intern()
      offset += length
      if (offset >= encoded.length) {
        return count
      }
      length = encoded[offset].code
      offset += 1
    }
  }

  // Decodes the table entry selected by pos and bits once and caches it.
  private fun decodeString(pos: Int, step: Int, bits: Int): String {
    // The index is masked to 16 bits and must land within the 29 table slots. Once an entry is
    // decoded, later calls return the cached string.
    val index = (pos xor bits xor 0x2f8b) and 0xffff

    if (decodedStrings[index] == null) {
      val chars = encodedStrings[index]!!.toCharArray()
      // Both running keys come from bits xor step, one from the low byte and one from the second
      // byte, each reduced by base and wrapped into 0..255. For example, a low byte of 10 with
      // base 20 gives -10, which becomes 246.
      val base = DECODE_SHIFTS[chars[0].code and 0xff]
      val key = bits xor step
      var key1 = (key and 0xff) - base
      if (key1 < 0) {
        key1 += 256
      }
      var key2 = ((key and 0xffff) ushr 8) - base
      if (key2 < 0) {
        key2 += 256
      }
      // Even positions use key1 and odd positions use key2. After each character, its key is
      // rotated right by 3 within 8 bits and mixed with the decoded character, so each character
      // depends on the earlier ones of the same parity.
      for (i in chars.indices) {
        chars[i] = if (i % 2 == 0) {
          (chars[i].code xor key1).toChar()
        }
        else {
          (chars[i].code xor key2).toChar()
        }

        if (i % 2 == 0) {
          key1 = key1 shr 3 or (key1 shl 5) xor chars[i].code
          key1 = key1 and 0xff
        }
        else {
          key2 = key2 shr 3 or (key2 shl 5) xor chars[i].code
          key2 = key2 and 0xff
        }
      }
      decodedStrings[index] = String(chars).intern()
    }
    return decodedStrings[index]!!
  }

}
