/*
 * Holds the reactive state of a port-forwarding tab. This covers the saving, remote,
 * unsaved-change and input-error flags, the selected port, and three port lists split by kind.
 * Ports are added and removed through their runtime type, which picks the reverse, direct or
 * exposed list. Each of those lists is advised for the eternal lifetime, so any change rebuilds
 * allForwardedPorts from all three in a fixed order. removeForwardedPortAt relies on that same
 * order to map a flat index back to one list.
 */
package com.jetbrains.rdserver.portForwarding.remoteDev.ui

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rdserver.portForwarding.remoteDev.ui.data.ForwardedDirectPortUiData
import com.jetbrains.rdserver.portForwarding.remoteDev.ui.data.ForwardedExposedPortUiData
import com.jetbrains.rdserver.portForwarding.remoteDev.ui.data.ForwardedPortUiData
import com.jetbrains.rdserver.portForwarding.remoteDev.ui.data.ForwardedReversePortUiData

/**
 * As a data class, equals, hashCode and copy cover only the constructor properties.
 * allListsForForwardedPorts is excluded, and a copy shares the same Property and list instances.
 */
data class PortForwardingTabState(
  var isSaving: Boolean = false,
  val hasPorts: Property<Boolean> = Property(false),
  val selectedPort: Property<ForwardedPortUiData?> = Property(null),
  val reverseForwardPorts: ViewableList<ForwardedPortUiData> = ViewableList(),
  val directForwardPorts: ViewableList<ForwardedPortUiData> = ViewableList(),
  val exposedPorts: ViewableList<ForwardedPortUiData> = ViewableList(),
  val allForwardedPorts: ViewableList<ForwardedPortUiData> = ViewableList(),
  val isRemote: Property<Boolean> = Property(false),
  val hasUnsavedChanges: OptProperty<Boolean> = OptProperty(false),
  var hasNoInputErrors: Property<Boolean> = Property(true),
) {

  // Combines all the lists of ForwardedPortUiData into one list.
  private fun updateAllForwardedPortsList() {

    // Every change to any source list rebuilds the whole combined list, so clearing first keeps
    // items from appearing twice.
    allForwardedPorts.clear()

    allForwardedPorts.addAll(reverseForwardPorts)
    allForwardedPorts.addAll(directForwardPorts)
    allForwardedPorts.addAll(exposedPorts)
  }

  /**
   * This order must match the order used in updateAllForwardedPortsList so flat indices agree. It
   * is declared before the init block because initializers run top to bottom, and the block needs
   * it already set.
   */
  val allListsForForwardedPorts: List<ViewableList<ForwardedPortUiData>> =
    listOf(reverseForwardPorts, directForwardPorts, exposedPorts)

  init {
    allListsForForwardedPorts.forEach { list ->
      list.advise(Lifetime.Eternal) { updateAllForwardedPortsList() }
    }
  }

  /**
   * Walks the lists in combined order, subtracting each size until the index fits. With sizes 2, 3
   * and 1, index 4 becomes 2 and removes directForwardPorts[2]. An index at or past the total
   * returns null.
   */
  fun removeForwardedPortAt(index: Int): ForwardedPortUiData? {
    var indexToRemove = index
    allListsForForwardedPorts.forEach { list ->
      val listSize = list.size
      if (indexToRemove < listSize) {
        // Because forEach is inline, this return leaves removeForwardedPortAt itself, not just the
        // lambda.
        return list.removeAt(indexToRemove)
      } else {
        indexToRemove -= listSize
      }
    }
    return null
  }

  fun addForwardedPort(portData: ForwardedPortUiData) {
    // A subtype outside the three known kinds makes findTargetForwardedPortsList throw
    // IllegalStateException before anything is added.
    findTargetForwardedPortsList(portData).add(portData)
  }

  fun addForwardedPorts(portsData: List<ForwardedPortUiData>) {
    // Each port is added separately, so the combined list is rebuilt once per port.
    portsData.forEach {
      addForwardedPort(it)
    }
  }

  fun removeForwardedPort(portData: ForwardedPortUiData) {
    findTargetForwardedPortsList(portData).remove(portData)
  }

  /**
   * The branches are tested top to bottom, so an object matching several types goes to the first
   * matching list.
   */
  private fun findTargetForwardedPortsList(portUiData: ForwardedPortUiData): ViewableList<ForwardedPortUiData> =
    when (portUiData) {
      is ForwardedReversePortUiData -> reverseForwardPorts
      is ForwardedExposedPortUiData -> exposedPorts
      is ForwardedDirectPortUiData -> directForwardPorts
      else -> throw IllegalStateException(
        decodeString(-980272530 + 49216, 980272530 - 24305, 118872790074500L.toInt()) + portUiData::class.java.simpleName
      )
    }

  companion object {
    // Per-position xor mask applied while unpacking the encoded string blocks.
    private val BLOCK_MASK = intArrayOf(26, 54, 122, 53, 4, 56, 22)

    // Substitution table selected by the first char of an encoded string.
    private val KEY_TABLE = intArrayOf(
      190, 14, 201, 115, 122, 56, 2, 159, 116, 49, 172, 219, 191, 170, 0, 22,
      57, 245, 17, 41, 51, 139, 125, 107, 221, 144, 103, 126, 21, 28, 228, 215,
      162, 80, 236, 250, 45, 91, 19, 254, 184, 198, 35, 248, 98, 68, 43, 11,
      166, 79, 12, 96, 52, 243, 86, 225, 164, 7, 29, 189, 119, 210, 6, 84,
      229, 71, 185, 194, 25, 123, 222, 60, 40, 147, 32, 112, 99, 230, 15, 74,
      143, 67, 140, 31, 233, 106, 111, 183, 217, 93, 148, 3, 62, 207, 239, 255,
      171, 105, 181, 53, 175, 177, 153, 200, 33, 135, 75, 242, 10, 214, 55, 69,
      44, 20, 141, 232, 95, 87, 94, 102, 114, 160, 188, 176, 36, 82, 128, 16,
      192, 209, 247, 4, 70, 202, 244, 195, 182, 30, 97, 34, 150, 167, 216, 212,
      155, 124, 89, 253, 137, 158, 178, 152, 130, 88, 24, 13, 249, 213, 108, 59,
      127, 120, 129, 48, 205, 251, 218, 83, 100, 65, 76, 238, 169, 47, 179, 235,
      1, 23, 77, 174, 90, 241, 72, 73, 161, 136, 121, 39, 9, 224, 246, 199,
      211, 154, 157, 61, 5, 252, 151, 146, 113, 234, 131, 110, 163, 66, 58, 196,
      46, 104, 63, 117, 8, 133, 78, 38, 145, 18, 50, 64, 26, 180, 193, 134,
      168, 54, 187, 208, 227, 223, 92, 85, 226, 203, 149, 142, 237, 42, 220, 118,
      27, 138, 240, 186, 109, 81, 132, 206, 37, 197, 156, 231, 204, 173, 165, 101,
    )

    private val encodedStrings: Array<String?>
    /**
     * Caches decoded results by index, so each entry is decoded at most once.
     */
    private val decodedStrings = arrayOfNulls<String>(33)

    init {
      val strings = arrayOfNulls<String>(33)
      var count = 0
      // Two packed blocks, each a run of length-prefixed entries with its own xor key.
      for ((block, firstLength, blockKey) in listOf(Triple("", 8, 50), Triple("", 20, 21))) {
        var segmentLength = firstLength
        var position = -1
        while (true) {
          position++
          val chars = block.substring(position, position + segmentLength).toCharArray()
          for (j in chars.indices) {
            chars[j] = (chars[j].code xor (blockKey xor BLOCK_MASK[j % 7])).toChar()
          }
          strings[count++] = String(chars).intern()
          position += segmentLength
          if (position >= block.length) break
          segmentLength = block[position].code
        }
      }
      encodedStrings = strings
    }

    private fun decodeString(id: Int, salt: Int, key: Int): String {
      // The lookup index is id xor key xor a fixed mask, kept to its low 16 bits.
      val index = (id xor key xor 0xfffffe27.toInt()) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = encodedStrings[index]!!.toCharArray()
      // The first stored char picks a shift that is subtracted from both starting keys.
      val shift = KEY_TABLE[chars[0].code and 0xff]
      val mixed = salt xor key
      var evenKey = (mixed and 0xff) - shift
      // Wraps a negative difference into 0..255, so 10 minus 200 gives 66.
      if (evenKey < 0) {
        evenKey += 256
      }
      // The odd-position key starts from the second byte of salt xor key, and the even-position
      // key from the first.
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // After each char, its key rotates right by 3 within 8 bits and is xored with the
          // decoded char. Later chars therefore depend on earlier ones.
          evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[j].code) and 0xff
        } else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      decodedStrings[index] = decoded
      return decoded
    }
  }

}
