/*
 * Checks whether a forwarded port may be added, given the ports already forwarded by frontends. It
 * returns null when the port is acceptable, or a PortForwardingResult saying why it is rejected.
 * validatePort picks a check by configuration kind. Global and per-client direct ports, and
 * per-client reversed ports, get a range check, a duplicate check and a cycle check, in that
 * order. Exposed ports get only the range check. Message texts come from decodeString, which reads
 * the stringTable built when the object is initialised and caches each decoded entry in
 * stringCache.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientDirectForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration

object ForwardedPortValidator {

  // Per-position masks used when unpacking the encoded string table
  private val chunkMasks = intArrayOf(77, 36, 60, 120, 84, 66, 6)

  // Key offsets selected by the first character of an encoded string
  private val keyOffsets = intArrayOf(
    149, 108, 220, 192, 101, 150, 169, 94, 98, 195,
    123, 20, 187, 112, 210, 89, 239, 234, 206, 129,
    153, 105, 107, 3, 109, 143, 79, 52, 5, 229,
    130, 182, 2, 223, 188, 93, 103, 74, 66, 250,
    110, 181, 44, 173, 23, 214, 249, 121, 185, 165,
    175, 237, 163, 200, 126, 252, 174, 68, 211, 161,
    8, 246, 91, 13, 31, 73, 137, 61, 33, 47,
    14, 194, 146, 225, 177, 219, 184, 151, 19, 199,
    114, 131, 155, 215, 226, 218, 172, 24, 204, 224,
    34, 222, 133, 62, 28, 1, 232, 11, 75, 58,
    56, 32, 116, 183, 30, 125, 158, 21, 238, 49,
    60, 134, 136, 254, 166, 48, 186, 43, 46, 38,
    37, 147, 63, 16, 113, 138, 236, 189, 233, 88,
    240, 241, 85, 190, 180, 124, 51, 162, 17, 244,
    216, 168, 227, 156, 97, 69, 86, 65, 208, 76,
    117, 78, 139, 179, 54, 72, 9, 140, 104, 115,
    221, 207, 176, 7, 157, 209, 205, 27, 83, 171,
    50, 213, 152, 120, 53, 90, 154, 201, 71, 80,
    87, 18, 203, 36, 122, 247, 159, 22, 193, 10,
    160, 67, 144, 42, 251, 15, 81, 82, 217, 135,
    141, 132, 228, 6, 25, 170, 29, 118, 245, 235,
    26, 111, 45, 242, 92, 77, 64, 231, 167, 202,
    198, 57, 99, 255, 12, 197, 119, 127, 55, 102,
    253, 4, 142, 243, 164, 35, 39, 84, 248, 106,
    96, 40, 148, 196, 178, 100, 70, 212, 145, 41,
    191, 95, 0, 128, 230, 59
  )

  /**
   * Kotlin runs object property initializers in declaration order, so chunkMasks must stay above
   * this line; otherwise loadStringTable would read it before it is set.
   */
  private val stringTable: Array<String?> = loadStringTable()
  /**
   * Holds one decoded string per stringTable slot, filled on first request; its size matches the
   * eight-entry table built by loadStringTable.
   */
  private val stringCache = arrayOfNulls<String>(8)

  private val logger = Logger.getInstance(ForwardedPortValidator::class.java)

  /**
   * Returns null for an acceptable port; otherwise the first failing check decides the result.
   */
  fun validatePort(frontendForwardedPorts: List<ForwardedPort>, forwardedPort: ForwardedPort): PortForwardingResult? {
    return when {
      // Branches are tried top to bottom, so a configuration matching several predicates takes the
      // first matching branch; any kind matching none of them throws IllegalStateException from
      // error().
      forwardedPort.configuration.isGlobalForwardedPort() || forwardedPort.configuration.isPerClientDirectForwardedPort() -> {
        validateDirectPort(frontendForwardedPorts, forwardedPort)
      }
      forwardedPort.configuration.isPerClientReversedForwardedPort() -> {
        validateReversePort(frontendForwardedPorts, forwardedPort)
      }
      forwardedPort.configuration.isExposedPort() -> {
        validateExposedPort(forwardedPort)
      }
      else -> error(decodeString(330951750 - 14765, 330951750 - 13544, 89987823855089L.toInt()) + forwardedPort.configuration::class.simpleName)
    }.apply {
      logger.debug { decodeString(330951750 - 14766, -330951750 - -22953, 89987823855089L.toInt()) + this }
    }
  }


  /**
   * Public so callers can check a bare number; a number outside
   * PortForwardingConfiguration.validPortsRange yields PortOutOfValidRange carrying both the
   * number and the range.
   */
  fun validatePortInRange(portNumber: Int): PortForwardingResult? {
    if (portNumber !in PortForwardingConfiguration.validPortsRange) {
      return PortForwardingResult.PortOutOfValidRange(portNumber, PortForwardingConfiguration.validPortsRange)
    }
    return null
  }

  private fun validateDirectPort(
    frontendForwardedPorts: List<ForwardedPort>,
    forwardedPort: ForwardedPort
  ): PortForwardingResult? {

    // validatePort only calls this for matching kinds, but a wrong kind reaching it throws
    // IllegalArgumentException instead of being checked as a direct port.
    require(forwardedPort.configuration.isGlobalForwardedPort() || forwardedPort.configuration.isPerClientDirectForwardedPort()) {
      decodeString(-757846740 - -17519, -757846740 - -7497, 132113951860469L.toInt()) + forwardedPort.configuration.javaClass.simpleName
    }

    val portNumber = forwardedPort.targetPortNumber

    // The range check comes first, so a port that is both out of range and already forwarded
    // reports the range error.
    validatePortInRange(portNumber)?.let { return it }

    // Any backend-side forwarding that the filter returns for this number counts as a conflict,
    // whatever else it holds.
    val filteredPorts = ForwardedPortsFilter.filterBackendForwardedPorts(frontendForwardedPorts, portNumber)
    if (filteredPorts.isNotEmpty()) {
      return PortForwardingResult.PortAlreadyForwarded(portNumber)
    }

    // A cycle is checked only once the port is in range and not already forwarded.
    if (isBackendCyclicForwarding(frontendForwardedPorts, portNumber)) {
      return PortForwardingResult.CyclicForwardingError(portNumber)
    }

    return null
  }

  private fun validateReversePort(
    frontendForwardedPorts: List<ForwardedPort>,
    forwardedPort: ForwardedPort
  ): PortForwardingResult? {
    require(forwardedPort.configuration.isPerClientReversedForwardedPort()) {
      decodeString(2114814450 - 9888, 2114814450 - 20784, 6960027175997L.toInt()) + forwardedPort.configuration.javaClass.simpleName
    }

    val portNumber = forwardedPort.targetPortNumber

    validatePortInRange(portNumber)?.let { return it }

    // Mirrors validateDirectPort, but looks for conflicts among frontend-side forwardings because
    // a reversed port's target lives on the frontend.
    val filteredPorts = ForwardedPortsFilter.filterFrontendForwardedPorts(frontendForwardedPorts, portNumber)
    if (filteredPorts.isNotEmpty()) {
      return PortForwardingResult.PortAlreadyForwarded(portNumber)
    }

    if (isFrontendCyclicForwarding(frontendForwardedPorts, portNumber)) {
      return PortForwardingResult.CyclicForwardingError(portNumber)
    }

    return null
  }

  /**
   * Exposed ports are not matched against existing forwardings; only their target number is
   * checked.
   */
  private fun validateExposedPort(forwardedPort: ForwardedPort): PortForwardingResult? {
    require(forwardedPort.configuration.isExposedPort()) {
      decodeString(-344583030 - -61603, 344583030 - 62429, 115517784904257L.toInt()) + forwardedPort.configuration::class.simpleName
    }

    return validatePortInRange(forwardedPort.targetPortNumber)
  }

  /**
   * True if the number closes a cycle from either side.
   */
  private fun isCyclicForwarding(frontendForwardedPorts: List<ForwardedPort>, portNumber: Int): Boolean {
    return isBackendCyclicForwarding(frontendForwardedPorts, portNumber) || isFrontendCyclicForwarding(frontendForwardedPorts, portNumber)
  }

  /**
   * Pairs direct ports whose target is portNumber with reversed ports whose counterpart is
   * portNumber. Example: direct target 8080 with counterpart 3000, and reversed target 3000 with
   * counterpart 8080, form a cycle for 8080.
   */
  private fun isBackendCyclicForwarding(frontendForwardedPorts: List<ForwardedPort>, portNumber: Int): Boolean {
    val directPorts = ForwardedPortsFilter.filterForwardedPortsByTargetPortNumber(frontendForwardedPorts, PortDirectionType.DIRECT, portNumber)
    // Returning early skips the second filter when no direct port could take part in a cycle.
    if (directPorts.isEmpty()) {
      return false
    }

    val reversePorts = ForwardedPortsFilter.filterForwardedPortsByCounterpartPortNumber(frontendForwardedPorts, PortDirectionType.REVERSED, portNumber)
    if (reversePorts.isEmpty()) {
      return false
    }

    // Tries every direct and reversed pair and stops at the first pair that forms a cycle.
    for (directPort in directPorts) {
      for (reversePort in reversePorts) {
        if (isPortsCauseCyclicForwarding(directPort, reversePort)) {
          return true
        }
      }
    }

    return false
  }

  /**
   * The mirror of isBackendCyclicForwarding: direct ports whose counterpart is portNumber and
   * reversed ports whose target is portNumber. With the same 8080/3000 pair, it reports a cycle
   * for 3000.
   */
  private fun isFrontendCyclicForwarding(frontendForwardedPorts: List<ForwardedPort>, portNumber: Int): Boolean {
    val directPorts = ForwardedPortsFilter.filterForwardedPortsByCounterpartPortNumber(frontendForwardedPorts, PortDirectionType.DIRECT, portNumber)
    if (directPorts.isEmpty()) {
      return false
    }

    val reversePorts = ForwardedPortsFilter.filterForwardedPortsByTargetPortNumber(frontendForwardedPorts, PortDirectionType.REVERSED, portNumber)
    if (reversePorts.isEmpty()) {
      return false
    }

    for (directPort in directPorts) {
      for (reversePort in reversePorts) {
        if (isPortsCauseCyclicForwarding(directPort, reversePort)) {
          return true
        }
      }
    }

    return false
  }

  /**
   * Check if [directPort] & [reversePort] cause cyclic forwarding, i.e. the target port number
   * of each is the counterpart port number of the other.
   */
  private fun isPortsCauseCyclicForwarding(directPort: ForwardedPort, reversePort: ForwardedPort): Boolean {
    if (directPort.targetPortNumber != reversePort.counterpartPortNumber) return false
    return directPort.counterpartPortNumber == reversePort.targetPortNumber
  }

  // Unpacks the two encoded segments into the string table; each chunk is prefixed by its length
  private fun loadStringTable(): Array<String?> {
    // Eight slots, matching stringCache; decodeString indexes both arrays with the same slot.
    val table = arrayOfNulls<String>(8)
    var index = 0
    var data = ""
    var chunkLength = 5
    var key = 17
    var secondSegment = false
    var position = -1
    while (true) {
      position++
      val chars = data.substring(position, position + chunkLength).toCharArray()
      var charIndex = 0
      do {
        // Each character is xored with the segment key combined with the mask for its position
        // modulo 7, which matches the seven entries of chunkMasks.
        chars[charIndex] = (chars[charIndex].code xor (key xor chunkMasks[charIndex % 7])).toChar()
        charIndex++
      } while (charIndex < chars.size)
      table[index++] = String(chars).intern()
      // After a chunk, the character that follows it gives the length of the next chunk.
      position += chunkLength
      if (position < data.length) {
        chunkLength = data[position].code
        continue
      }
      // The loop ends after the second segment has been read through.
      if (secondSegment) {
        break
      }
      // Switches to the second segment with its own key and first chunk length before reading
      // resumes.
      data = ""
      chunkLength = 'C'.code
      key = 4
      secondSegment = true
      position = -1
    }
    return table
  }

  // Decodes an entry of the string table on first use and caches the result
  private fun decodeString(id: Int, keyBits: Int, salt: Int): String {
    // Only the low 16 bits of id xor salt xor the constant form the slot, and it must fall within
    // 0..7 or the array access throws.
    val slot = (id xor salt xor 0xffffd76a.toInt()) and 0xffff
    if (stringCache[slot] == null) {
      val chars = stringTable[slot]!!.toCharArray()
      // keyOffsets has 256 entries, so the low byte of the first character always selects a valid
      // offset.
      val offset = keyOffsets[chars[0].code and 0xff]
      val mixed = keyBits xor salt
      // The even and odd starting keys come from the low and high bytes of keyBits xor salt, each
      // reduced by the offset and wrapped back into 0..255.
      var evenKey = (mixed and 0xff) - offset
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions keep separate running keys. After each character, its key is
      // rotated right by three bits within a byte and xored with the character just produced, so
      // each output depends on the earlier characters of the same parity.
      for (charIndex in chars.indices) {
        if (charIndex % 2 == 0) {
          chars[charIndex] = (chars[charIndex].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[charIndex].code) and 0xff
        } else {
          chars[charIndex] = (chars[charIndex].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[charIndex].code) and 0xff
        }
      }
      // Interned and cached, so each slot is decoded at most once when calls do not overlap.
      stringCache[slot] = String(chars).intern()
    }
    return stringCache[slot]!!
  }

}
