/*
 * Keeps the server-side list of forwarded ports and lets callers add, remove and query entries in
 * it. Every new port goes through tryCreatePort, which requires the event dispatch thread and the
 * enabled flag, validates the port against a snapshot of the list and appends it only when
 * validation does not return an error. removePort marks a port invalid before dropping it, and the
 * getPorts overloads return copies or filtered views. Log and error texts come from a companion
 * table that is unmasked once at class load and decoded entry by entry on first use.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.intellij.util.concurrency.ThreadingAssertions
import com.intellij.util.concurrency.annotations.RequiresEdt
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortAlreadyForwardedException
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingManager
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.reactive.IViewableList
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpForwardingConfigurationImpl
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpReversedForwardingConfigurationImpl

/**
 * Subclasses supply the LifetimedService setup and must switch portForwardingEnabled on before any
 * port can be created.
 */
abstract class PortForwardingManagerImpl : LifetimedService(), PortForwardingManager {

  /**
   * Starts as false, so tryCreatePort and createPort fail their precondition until something sets
   * this to true.
   */
  val portForwardingEnabled: Property<Boolean> = Property(false)

  /**
   * Reads the property's current value on each access rather than caching it, so a later change to
   * the flag shows up immediately.
   */
  override val isPortForwardingEnabled: Boolean get() = portForwardingEnabled.value

  /**
   * This is the only reference used to mutate the list, and every add and remove in the class goes
   * through it.
   */
  private val mutableForwardedPortsList: ViewableList<ForwardedPortImpl> = ViewableList()

  /**
   * Exposes the same list object behind a read-only reactive interface, so viewers see every add
   * and remove made through the private list.
   */
  internal val forwardedPorts: IViewableList<ForwardedPortImpl> = mutableForwardedPortsList

  /**
   * Creates and adds a port to the end of the list of forwarded ports.
   *
   * @param portNumber    Port number to forward.
   * @param labels        Set of labels associated with the port.
   * @param configuration Configuration for the port forwarding.
   * @param presentation  Presentation details for the forwarded port.
   * @return A new [ForwardedPort] created and added to the list.
   * @throws PortAlreadyForwardedException If the port is already forwarded.
   * @see tryCreatePort() if you don't want to get exceptions to control port forwarding.
   */
  @Deprecated("Please use tryCreatePort() method instead.")
  protected fun createPort(
    portNumber: Int,
    labels: Set<String>,
    configuration: PortConfiguration,
    presentation: PortPresentation,
  ): ForwardedPort =
    when (val result = tryCreatePort(portNumber, labels, configuration, presentation)) {
      is PortForwardingResult.Success -> {
        // The port was already appended to the list inside tryCreatePort before this branch runs.
        result.port
      }
      is PortForwardingResult.PortAlreadyForwarded -> {
        // Per-client reversed ports clash on the frontend side and all other kinds on the backend
        // side, so the matching filter is chosen to find the conflicting port.
        val exceptionPorts = if (configuration.isPerClientReversedForwardedPort) {
          ForwardedPortsFilter.filterFrontendForwardedPorts(forwardedPorts, portNumber)
        } else {
          ForwardedPortsFilter.filterBackendForwardedPorts(forwardedPorts, portNumber)
        }

        // single() throws instead of building this exception if the filter finds no conflicting
        // port or more than one.
        throw PortAlreadyForwardedException(result.message, exceptionPorts.single())
      }
      is PortForwardingResult.Error -> {
        // Validation errors other than an existing forward surface as IllegalStateException
        // carrying the validator's message.
        throw IllegalStateException(result.message)
      }
    }

  /**
   * Creates and adds a port to the end of the list of forwarded ports.
   *
   * @param portNumber    Port number to forward.
   * @param labels        Set of labels associated with the port.
   * @param configuration Configuration for the port forwarding.
   * @param presentation  Presentation details for the forwarded port.
   * @return A new [ForwardedPort] created and added to the list or any error @seealso [PortForwardingResult]
   */
  internal fun tryCreatePort(
    portNumber: Int,
    labels: Set<String>,
    configuration: PortConfiguration,
    presentation: PortPresentation,
  ): PortForwardingResult {
    // toInt keeps only the low 32 bits of the long literal, and the result is passed to every
    // decodeString call below as its key.
    val stringKey = 93633393420964L.toInt()
    // This check runs before anything is built, so a call from another thread fails without
    // touching the list.
    ThreadingAssertions.assertEventDispatchThread()
    // Throws IllegalArgumentException from require while the enabled property is false.
    assertPortForwardingEnabled()
    val port = ForwardedPortImpl.create(portNumber, labels, configuration, presentation)
    // The validator receives a copy of the current list, so it checks the new port against the
    // ports present at this moment.
    val validationResult = ForwardedPortValidator.validatePort(mutableForwardedPortsList.toList(), port)

    // Any Error result returns unchanged and nothing is added. Other results fall through to the
    // append below.
    if (validationResult is PortForwardingResult.Error) {
      return validationResult
    } else {
      // For a URL exposure this is the exposed URL and for TCP forwarding the type's text, and any
      // other configuration class throws before logging.
      val configurationText = getMoniker(configuration)
      logger.info(
        "${decodeString(-1188673830 - -(-12054).toChar().code, -1188673830 - -(-7765).toChar().code, stringKey)}$portNumber" +
        "${decodeString(-1188673830 - -(-12047).toChar().code, -1188673830 - -(-18019).toChar().code, stringKey)}${port.configuration::class.java.simpleName}" +
        "${decodeString(-1188673830 - -(-12048).toChar().code, -1188542760 + -(-13650).toChar().code, stringKey)}$configurationText" +
        "${decodeString(-1188673830 - -(-12049).toChar().code, 1188673830 - (-8142).toChar().code, stringKey)}$labels"
      )
      // Appending fires the reactive list's add event, so views of forwardedPorts see the new port
      // at the end.
      mutableForwardedPortsList.add(port)

      return PortForwardingResult.Success(port)
    }
  }

  /**
   * Removes the specified [port] from the list if it is present.
   *
   * @param port The [ForwardedPort] to remove.
   * @return `true` if the port was successfully removed, `false` otherwise.
   */
  @RequiresEdt
  override fun removePort(port: ForwardedPort): Boolean {
    val stringKey = 20531782563609L.toInt()
    logger.info("${decodeString(1838912100 - 18418, 1838912100 - 15590, stringKey)}${port.targetPortNumber}")
    // A port missing from the list, for example one already removed, only logs at debug level and
    // reports false.
    if (!mutableForwardedPortsList.contains(port)) {
      logger.debug {
        "${decodeString(1838912100 - 18417, 1838912100 - 27757, stringKey)}${port.targetPortNumber}" +
        decodeString(1838912100 - 18420, -1838912100 - -29393, stringKey)
      }
      return false
    }

    (port as ForwardedPortImpl).isValid = false

    // isValid is set before removal, so handlers reacting to the remove event already see the port
    // as invalid. Only ports that passed the contains check get here, and the list holds only
    // ForwardedPortImpl.
    return mutableForwardedPortsList.remove(port)
  }

  /**
   * Returns a list of forwarded ports that match the given [label].
   *
   * @param label The label to filter ports by.
   * @return A list of forwarded ports that contain the specified [label].
   */
  @RequiresEdt
  override fun getPorts(label: String): List<ForwardedPort> =
    mutableForwardedPortsList.filter { label in it.labels }

  /**
   * Returns a list of all forwarded ports.
   *
   * @return A list of all forwarded ports.
   */
  @RequiresEdt
  override fun getPorts(): List<ForwardedPort> = mutableForwardedPortsList.toList()

  /**
   * Returns a list of forwarded ports whose target port number matches the given [hostPortNumber].
   *
   * @param hostPortNumber The port number to filter ports by.
   * @return A list of forwarded ports with the matching host port number.
   */
  @Deprecated("Please use getPorts() method instead or consider using methods from one of the dedicated interfaces: [GlobalPortForwardingManager] or [PerClientPortForwardingManager].")
  @RequiresEdt
  override fun getPorts(hostPortNumber: Int): List<ForwardedPort> =
    ForwardedPortsFilter.filterForwardedPortsByTargetPortNumber(forwardedPorts, PortDirectionType.DIRECT, hostPortNumber)


  /**
   * The lazy message is decoded only when the flag is false.
   */
  private fun assertPortForwardingEnabled() {
    val stringKey = 63145200717743L.toInt()
    require(isPortForwardingEnabled) {
      decodeString(591518910 + (-27110).toChar().code, -591518910 - 22295, stringKey)
    }
  }

  /**
   * Produces the short text used in the creation log line and throws IllegalStateException for
   * configuration kinds it does not handle.
   */
  private fun getMoniker(configuration: PortConfiguration): String = when (configuration) {
    is PortConfiguration.UrlExposure -> configuration.exposedUrl
    is PortConfiguration.TcpForwarding -> configuration.type.toString()
    else -> error(
      "${decodeString(-1467066510 - -(-8579).toChar().code, 1467066510 - (-16652).toChar().code, 18930748835993L.toInt())}${configuration::class.java}"
    )
  }

  /**
   * Checks the target number against the configured range, then applies the first rule that
   * matches the configuration kind and the isPerClient flag, returning early. A configuration
   * matching none of them must be an exposed port or check fails with IllegalStateException.
   */
  private fun checkPort(port: ForwardedPort, isPerClient: Boolean) {
    val stringKey = 43619523917717L.toInt()
    val validPortsRange = PortForwardingConfiguration.validPortsRange
    check(port.targetPortNumber in validPortsRange.first..validPortsRange.last) {
      "${decodeString(-163968570 - -282, -163968570 - -8481, stringKey)}${port.targetPortNumber}" +
      decodeString(-163968570 - -283, -163968570 - -16056, stringKey)
    }

    val configuration = port.configuration

    // Global ports on the non-per-client path only need their target number to be free on the
    // backend.
    if (configuration.isGlobalForwardedPort && !isPerClient) {
      port.targetPortNumber.assertPortNotForwarded()
      return
    }

    // Per-client TCP forwarding also needs its preferred number inside the valid range before the
    // target is checked for clashes.
    if (configuration is PerClientTcpForwardingConfigurationImpl && isPerClient) {
      configuration.attributes.preferredPortNumber.assertPortNumber()
      port.targetPortNumber.assertPortNotForwarded()
      return
    }

    // The reversed per-client kind gets the same two checks as the direct per-client kind.
    if (configuration is PerClientTcpReversedForwardingConfigurationImpl && isPerClient) {
      configuration.attributes.preferredPortNumber.assertPortNumber()
      port.targetPortNumber.assertPortNotForwarded()
      return
    }

    // Reached only when no earlier branch returned, for example a per-client configuration checked
    // with isPerClient false.
    check(configuration.isExposedPort) {
      "${decodeString(-163968570 - -288, 163968570 - 12020, stringKey)}${configuration::class.java.name}"
    }
  }

  /**
   * Throws IllegalStateException with the offending number appended when the receiver lies outside
   * the configured port range.
   */
  private fun Int.assertPortNumber() {
    val range = PortForwardingConfiguration.validPortsRange
    check(this in range) {
      "${decodeString(1920437640 - (-9042).toChar().code, -1920437640 - -(-2803).toChar().code, 56158617783720L.toInt())}$this"
    }
  }

  /**
   * Like assertPortNumber, but its message also names the allowed range before the offending
   * number.
   */
  private fun Int.assertPortNumberInRange() {
    val stringKey = 33688595798206L.toInt()
    val range = PortForwardingConfiguration.validPortsRange
    check(this in range) {
      "${decodeString(-1127595210 + -(-8857).toChar().code, 1127726280 - (-2025).toChar().code, stringKey)}${PortForwardingConfiguration.validPortsRange}" +
      "${decodeString(-1127595210 + -(-8856).toChar().code, -1127595210 + -(-11824).toChar().code, stringKey)}$this"
    }
  }

  /**
   * The receiver is the port number being checked.
   */
  private fun Int.assertPortNotForwarded() {
    val stringKey = 26168182630422L.toInt()
    // The local val shadows the class property, so the qualified this@ is needed to reach the
    // shared list.
    val forwardedPorts = ForwardedPortsFilter.filterBackendForwardedPorts(this@PortForwardingManagerImpl.forwardedPorts, this)
    if (forwardedPorts.isNotEmpty()) {
      // Carries the first conflicting port so callers can tell which existing forward blocks the
      // number.
      throw PortAlreadyForwardedException(
        "${decodeString(-1053147450 - -22179, 1053147450 - (-19805).toChar().code, stringKey)}$this" +
        decodeString(-1053147450 - -22178, -1053147450 - -19555, stringKey),
        forwardedPorts.first()
      )
    }
  }

  companion object {
    // Encoded string table and the cache of its decoded entries
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    // Splits the encoded data into length-prefixed chunks and unmasks each of them
    init {
      // Holds up to 27 entries, filled in order, and each decoded slot maps to one of them.
      val strings = arrayOfNulls<String>(27)
      var count = 0
      var data = ""
      var dataLength = data.length
      // The first block starts with a chunk length of 6 and chunk key 17. Later lengths come from
      // the data itself.
      var chunkLength = 6
      var offset = -1
      var chunkKey = 17
      var secondBlock = false
      while (true) {
        offset++
        val chars = data.substring(offset, offset + chunkLength).toCharArray()
        var position = 0
        do {
          // The mask repeats every 7 characters, so positions 0 and 7 both use 3.
          val mask = when (position % 7) {
            0 -> 3
            1 -> 57
            2 -> 59
            3 -> 104
            4 -> 52
            5 -> 106
            else -> 102
          }
          // Each char is XORed with chunkKey xor mask. With chunkKey 17 and mask 3 the char is
          // XORed with 18.
          chars[position] = (chars[position].code xor (chunkKey xor mask)).toChar()
          position++
        } while (position < chars.size)
        // Interning lets equal decoded chunks share one String instance.
        strings[count++] = String(chars).intern()
        offset += chunkLength
        // The char right after a chunk holds the next chunk's length, and the offset++ at the top
        // of the loop skips past it.
        if (offset < dataLength) {
          chunkLength = data[offset].code
          continue
        }
        // The second block switches to chunk length 22 and chunk key 43, and the loop stops after
        // that block runs out.
        if (secondBlock) break
        secondBlock = true
        data = ""
        dataLength = data.length
        chunkLength = 22
        offset = -1
        chunkKey = 43
      }
      encodedStrings = strings
      // Starts all null, and decodeString fills a slot the first time that slot is requested.
      decodedStrings = arrayOfNulls(27)
    }

    /**
     * Companion level, so one logger is shared by every instance.
     */
    private val logger = logger<PortForwardingManagerImpl>()

    // Decodes an entry of the encoded string table once and caches the result
    private fun decodeString(index: Int, seed: Int, key: Int): String {
      // The slot must land between 0 and 26 or the array access throws, so index and key have to
      // be paired to hit an existing entry.
      val slot = (index xor key xor 0x7d67) and 0xffff
      // A slot already decoded is returned from the cache without repeating the work.
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        // The low byte of the entry's first char selects a shift from this fixed 256-entry lookup,
        // and both starting keys are reduced by it.
        val shift = when (chars[0].code and 0xff) {
          0 -> 40; 1 -> 69; 2 -> 247; 3 -> 183; 4 -> 152; 5 -> 33; 6 -> 196; 7 -> 81
          8 -> 60; 9 -> 44; 10 -> 74; 11 -> 212; 12 -> 154; 13 -> 109; 14 -> 123; 15 -> 168
          16 -> 59; 17 -> 20; 18 -> 99; 19 -> 101; 20 -> 124; 21 -> 137; 22 -> 252; 23 -> 97
          24 -> 83; 25 -> 27; 26 -> 108; 27 -> 15; 28 -> 110; 29 -> 213; 30 -> 24; 31 -> 118
          32 -> 34; 33 -> 54; 34 -> 166; 35 -> 151; 36 -> 8; 37 -> 184; 38 -> 140; 39 -> 0
          40 -> 163; 41 -> 56; 42 -> 218; 43 -> 228; 44 -> 139; 45 -> 232; 46 -> 62; 47 -> 57
          48 -> 203; 49 -> 235; 50 -> 219; 51 -> 63; 52 -> 146; 53 -> 243; 54 -> 176; 55 -> 210
          56 -> 92; 57 -> 64; 58 -> 193; 59 -> 191; 60 -> 106; 61 -> 71; 62 -> 130; 63 -> 189
          64 -> 113; 65 -> 156; 66 -> 169; 67 -> 61; 68 -> 158; 69 -> 117; 70 -> 135; 71 -> 165
          72 -> 201; 73 -> 234; 74 -> 217; 75 -> 181; 76 -> 49; 77 -> 208; 78 -> 255; 79 -> 133
          80 -> 14; 81 -> 250; 82 -> 185; 83 -> 5; 84 -> 125; 85 -> 47; 86 -> 128; 87 -> 104
          88 -> 241; 89 -> 182; 90 -> 91; 91 -> 253; 92 -> 192; 93 -> 75; 94 -> 3; 95 -> 30
          96 -> 144; 97 -> 76; 98 -> 25; 99 -> 246; 100 -> 26; 101 -> 67; 102 -> 226; 103 -> 105
          104 -> 167; 105 -> 206; 106 -> 160; 107 -> 188; 108 -> 48; 109 -> 195; 110 -> 177; 111 -> 237
          112 -> 239; 113 -> 175; 114 -> 214; 115 -> 89; 116 -> 248; 117 -> 233; 118 -> 187; 119 -> 238
          120 -> 94; 121 -> 230; 122 -> 1; 123 -> 209; 124 -> 170; 125 -> 229; 126 -> 84; 127 -> 173
          128 -> 174; 129 -> 126; 130 -> 224; 131 -> 16; 132 -> 242; 133 -> 121; 134 -> 119; 135 -> 161
          136 -> 129; 137 -> 38; 138 -> 78; 139 -> 95; 140 -> 6; 141 -> 86; 142 -> 42; 143 -> 134
          144 -> 36; 145 -> 17; 146 -> 194; 147 -> 77; 148 -> 103; 149 -> 50; 150 -> 70; 151 -> 136
          152 -> 29; 153 -> 148; 154 -> 11; 155 -> 145; 156 -> 207; 157 -> 87; 158 -> 205; 159 -> 171
          160 -> 225; 161 -> 35; 162 -> 132; 163 -> 13; 164 -> 43; 165 -> 85; 166 -> 114; 167 -> 211
          168 -> 58; 169 -> 37; 170 -> 240; 171 -> 4; 172 -> 23; 173 -> 180; 174 -> 12; 175 -> 204
          176 -> 107; 177 -> 96; 178 -> 31; 179 -> 186; 180 -> 222; 181 -> 72; 182 -> 2; 183 -> 28
          184 -> 19; 185 -> 147; 186 -> 142; 187 -> 79; 188 -> 190; 189 -> 162; 190 -> 244; 191 -> 90
          192 -> 10; 193 -> 80; 194 -> 98; 195 -> 9; 196 -> 178; 197 -> 68; 198 -> 251; 199 -> 200
          200 -> 150; 201 -> 236; 202 -> 73; 203 -> 159; 204 -> 22; 205 -> 65; 206 -> 172; 207 -> 220
          208 -> 32; 209 -> 223; 210 -> 39; 211 -> 199; 212 -> 249; 213 -> 66; 214 -> 179; 215 -> 202
          216 -> 55; 217 -> 116; 218 -> 93; 219 -> 122; 220 -> 141; 221 -> 198; 222 -> 46; 223 -> 45
          224 -> 127; 225 -> 143; 226 -> 164; 227 -> 7; 228 -> 115; 229 -> 227; 230 -> 88; 231 -> 53
          232 -> 215; 233 -> 138; 234 -> 111; 235 -> 112; 236 -> 102; 237 -> 131; 238 -> 149; 239 -> 120
          240 -> 245; 241 -> 100; 242 -> 52; 243 -> 41; 244 -> 157; 245 -> 216; 246 -> 21; 247 -> 197
          248 -> 82; 249 -> 18; 250 -> 51; 251 -> 155; 252 -> 231; 253 -> 221; 254 -> 153
          else -> 254
        }
        // seed and key are combined, and only the low 16 bits of the result are used below.
        val mixed = seed xor key
        // Low byte minus shift, wrapped into 0..255. For example, low byte 0x34 with shift 0x40
        // gives -12, which becomes 244.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        // Second byte minus shift, wrapped the same way. With 0x12 and shift 0x40 this gives -46,
        // which becomes 210.
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate rolling keys, so each half of the string is unmasked
        // independently.
        for (position in chars.indices) {
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor evenKey).toChar()
            // The key is rotated right by 3 within 8 bits, then XORed with the decoded char. For
            // example, 0x34 rotates to 0x86 before the XOR.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
          } else {
            chars[position] = (chars[position].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
          }
        }
        // Interning before caching lets every caller of the same slot get the same String
        // instance.
        decodedStrings[slot] = String(chars).intern()
      }
      // Non-null here because the branch above filled the slot if it was empty.
      return decodedStrings[slot]!!
    }
  }
}
