/*
 * Builds one row of the backend port-forwarding table from a ForwardedPort model and keeps
 * reactive properties that the row's controls bind to. Setting forwardedPortProperty runs reset,
 * which copies the port number, name and description into properties and then calls the subclass
 * hook onReset. asLineInTable builds the controls, picks them by the requested columns and merges
 * their validation results into hasError. updateStateDependentData turns server-socket state into
 * a status. The status listener from createLocalPortWithUrl then swaps the cell beside the port
 * text box between a link, an editable text box and an error label, and updates the icon and
 * tooltip. Subclasses decide which property is the target and which the counterpart, and supply
 * the prefixes, port controls and validator.
 */
package com.jetbrains.rdserver.portForwarding.remoteDev.ui.data

import com.intellij.icons.AllIcons
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.ui.SimpleTextAttributes
import com.intellij.util.application
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeControlWithValidation
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortForwardingManager
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import com.jetbrains.rd.ui.bedsl.link
import com.jetbrains.rd.ui.bedsl.dsl.horizontalGrid
import com.jetbrains.rd.ui.bedsl.dsl.icon
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.richText
import com.jetbrains.rd.ui.bedsl.dsl.setElement
import com.jetbrains.rd.ui.bedsl.dsl.textBox
import com.jetbrains.rd.ui.bedsl.dsl.withMargin
import com.jetbrains.rd.ui.bedsl.dsl.withValidationRule
import com.jetbrains.rd.ui.bedsl.dsl.util.BeMarginsBuilder
import com.jetbrains.rd.ui.bedsl.dsl.util.ValidationCheckResult
import com.jetbrains.rd.ui.bedsl.extensions.descendantsOfType
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IOptPropertyView
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.rd.util.reactive.whenTrue
import com.jetbrains.rdserver.CodeWithMePluginBundle
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration
import com.jetbrains.rdserver.toRichText
import com.jetbrains.rdserver.portForwarding.internal.configuration.UrlExposureConfigurationImpl
import com.jetbrains.rdserver.portForwarding.remoteDev.ui.PortForwardingBackendControlCenterColumns
import com.jetbrains.rdserver.portForwarding.remoteDev.ui.PortForwardingStatus
import com.jetbrains.rdserver.portForwarding.remoteDev.ui.PortForwardingStatusProperty
import com.jetbrains.rdserver.portForwarding.remoteDev.ui.PortForwardingTabUtils.fold
import com.jetbrains.rdserver.unattendedHost.getControllerSession

import org.jetbrains.annotations.Nls

/**
 * Represents row entity in the BE UI grid
 */
abstract class ForwardedPortUiData(val lifetime: Lifetime, forwardedPort: ForwardedPort? = null) {

  /**
   * Holds values shared by every row: the messages and icons are resolved once when the class
   * initializes, next to the port checks and the string lookup that produces message keys.
   */
  companion object {
    // Packed string table; entries are decoded on first use by decryptString
    private val encryptedStrings: Array<String?> = decodeStringTable()
    /**
     * Lazily filled cache with the same 30 slots as encryptedStrings, so each entry is decoded
     * once and reused.
     */
    private val decryptedStrings = arrayOfNulls<String>(30)

    private val logger = Logger.getInstance(Companion::class.java)
    /**
     * Used as the default tooltip in updatePortStatus, for the Error status and as the text of the
     * error label.
     */
    private val errorTooltipMessage = CodeWithMePluginBundle.message(
      decryptString(-458482860 - -2908, 458482860 - 24123, 94866779144425L.toInt())
    )
    private val errorIcon = AllIcons.General.BalloonError
    /**
     * Tooltip for the Success status when the port's presentation has no tooltip of its own.
     */
    private val forwardedStateTooltipMessage = CodeWithMePluginBundle.message(
      decryptString(-458482860 - -2910, -458482860 - -15634, 94866779144425L.toInt())
    )
    /**
     * Fallback icon for Success when the presentation has no icon.
     */
    private val forwardedIcon = AllIcons.General.InspectionsOK
    /**
     * Set by updateRowAsReadonly in place of the status tooltip.
     */
    private val readOnlyTooltipText = CodeWithMePluginBundle.message(decryptString(-458482860 - -2912, 458482860 - 9507, 94866779144425L.toInt()))

    /**
     * Range check shared by getValidPortNumberOrNull and validatePortTextField, so both agree on
     * which numbers are acceptable.
     */
    private fun isPortNumberValid(port: Int): Boolean {
      return port in PortForwardingConfiguration.validPortsRange
    }

    /**
     * Reads the manager of the current controller session on each call and counts only entries
     * whose configuration is a forwarded port, matching on the target port number.
     */
    private fun isPortAlreadyForwarded(port: Int): Boolean {
      val vm = PerClientPortForwardingManager.getInstance(application.getControllerSession()).getPorts()
      return vm.any {
        isForwardedPort(it.configuration) && it.targetPortNumber == port
      }
    }

    // Splits the packed segments into length-prefixed records and unmasks each record
    private fun decodeStringTable(): Array<String?> {
      val table = arrayOfNulls<String>(30)
      var count = 0
      // For each segment the length of the first record is given, and each later record is
      // preceded by one character that holds its length.
      for ((packed, firstLength, salt) in listOf(Triple("", 8, 103), Triple("", 13, 86))) {
        var length = firstLength
        var offset = 0
        while (true) {
          val chars = packed.substring(offset, offset + length).toCharArray()
          for (j in chars.indices) {
            // Each character is XORed with the segment salt combined with a key that repeats every
            // seven positions.
            chars[j] = (chars[j].code xor (salt xor segmentKey(j))).toChar()
          }
          table[count++] = String(chars).intern()
          offset += length
          // Stops once the offset reaches the end of the segment; otherwise the next character is
          // read as the next record's length and skipped.
          if (offset >= packed.length) break
          length = packed[offset].code
          offset++
        }
      }
      return table
    }

    /**
     * Seven-entry repeating key picked by position modulo 7, so position 7 reuses the value for
     * position 0.
     */
    private fun segmentKey(position: Int): Int = when (position % 7) {
      0 -> 67; 1 -> 31; 2 -> 53; 3 -> 106; 4 -> 45; 5 -> 37
      else -> 20
    }

    /**
     * Maps the index, XORed with the salt and a fixed mask and cut to 16 bits, to a slot; the
     * result must fall within 0..29 or the array access throws.
     */
    private fun decryptString(index: Int, key: Int, salt: Int): String {
      val slot = (index xor salt xor 0x2640) and 0xffff
      // A cached slot is returned at once, so repeated message lookups cost no decoding.
      decryptedStrings[slot]?.let { return it }
      val chars = encryptedStrings[slot]!!.toCharArray()
      // The low byte of the first character selects a shift from cipherShift, and both starting
      // keys are lowered by it and wrapped back into 0..255.
      val shift = cipherShift(chars[0].code and 0xff)
      val mixedKey = key xor salt
      var evenKey = (mixedKey and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixedKey and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      // Even and odd positions keep separate running keys; after each character the key is rotated
      // right by three bits within a byte and XORed with the decoded character, so every output
      // depends on all earlier characters of the same parity.
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[j].code) and 0xff
        } else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      decryptedStrings[slot] = decoded
      return decoded
    }

    /**
     * Fixed lookup over 0..254 with a fallback for everything else; the caller masks its argument
     * to 0..255, so only 255 reaches the fallback.
     */
    private fun cipherShift(value: Int): Int = when (value) {
      0 -> 206; 1 -> 53; 2 -> 235; 3 -> 202; 4 -> 22; 5 -> 242; 6 -> 102; 7 -> 82; 8 -> 40; 9 -> 232
      10 -> 248; 11 -> 48; 12 -> 247; 13 -> 210; 14 -> 17; 15 -> 72; 16 -> 160; 17 -> 103; 18 -> 32; 19 -> 226
      20 -> 131; 21 -> 254; 22 -> 120; 23 -> 159; 24 -> 0; 25 -> 128; 26 -> 181; 27 -> 250; 28 -> 119; 29 -> 144
      30 -> 238; 31 -> 87; 32 -> 42; 33 -> 169; 34 -> 41; 35 -> 218; 36 -> 146; 37 -> 185; 38 -> 194; 39 -> 88
      40 -> 78; 41 -> 147; 42 -> 54; 43 -> 175; 44 -> 204; 45 -> 60; 46 -> 180; 47 -> 174; 48 -> 12; 49 -> 162
      50 -> 20; 51 -> 234; 52 -> 51; 53 -> 240; 54 -> 46; 55 -> 236; 56 -> 154; 57 -> 29; 58 -> 245; 59 -> 233
      60 -> 116; 61 -> 21; 62 -> 251; 63 -> 3; 64 -> 59; 65 -> 52; 66 -> 111; 67 -> 74; 68 -> 183; 69 -> 13
      70 -> 47; 71 -> 140; 72 -> 138; 73 -> 163; 74 -> 92; 75 -> 190; 76 -> 23; 77 -> 39; 78 -> 152; 79 -> 168
      80 -> 171; 81 -> 113; 82 -> 5; 83 -> 121; 84 -> 212; 85 -> 70; 86 -> 179; 87 -> 165; 88 -> 134; 89 -> 222
      90 -> 211; 91 -> 105; 92 -> 24; 93 -> 49; 94 -> 27; 95 -> 125; 96 -> 184; 97 -> 2; 98 -> 31; 99 -> 107
      100 -> 35; 101 -> 7; 102 -> 200; 103 -> 182; 104 -> 90; 105 -> 155; 106 -> 173; 107 -> 127; 108 -> 15; 109 -> 56
      110 -> 11; 111 -> 224; 112 -> 132; 113 -> 68; 114 -> 94; 115 -> 203; 116 -> 189; 117 -> 57; 118 -> 133; 119 -> 217
      120 -> 38; 121 -> 97; 122 -> 112; 123 -> 95; 124 -> 187; 125 -> 61; 126 -> 230; 127 -> 99; 128 -> 115; 129 -> 207
      130 -> 214; 131 -> 71; 132 -> 55; 133 -> 85; 134 -> 36; 135 -> 244; 136 -> 186; 137 -> 145; 138 -> 170; 139 -> 44
      140 -> 18; 141 -> 9; 142 -> 50; 143 -> 37; 144 -> 34; 145 -> 198; 146 -> 118; 147 -> 58; 148 -> 161; 149 -> 216
      150 -> 122; 151 -> 28; 152 -> 26; 153 -> 151; 154 -> 89; 155 -> 201; 156 -> 109; 157 -> 246; 158 -> 64; 159 -> 110
      160 -> 75; 161 -> 156; 162 -> 19; 163 -> 101; 164 -> 227; 165 -> 33; 166 -> 231; 167 -> 30; 168 -> 197; 169 -> 80
      170 -> 86; 171 -> 45; 172 -> 136; 173 -> 76; 174 -> 66; 175 -> 142; 176 -> 62; 177 -> 192; 178 -> 1; 179 -> 150
      180 -> 104; 181 -> 166; 182 -> 10; 183 -> 158; 184 -> 167; 185 -> 252; 186 -> 129; 187 -> 178; 188 -> 79; 189 -> 63
      190 -> 114; 191 -> 43; 192 -> 195; 193 -> 253; 194 -> 153; 195 -> 69; 196 -> 67; 197 -> 25; 198 -> 225; 199 -> 137
      200 -> 96; 201 -> 117; 202 -> 65; 203 -> 255; 204 -> 4; 205 -> 124; 206 -> 148; 207 -> 106; 208 -> 123; 209 -> 81
      210 -> 219; 211 -> 126; 212 -> 215; 213 -> 83; 214 -> 228; 215 -> 249; 216 -> 213; 217 -> 139; 218 -> 130; 219 -> 177
      220 -> 237; 221 -> 157; 222 -> 199; 223 -> 176; 224 -> 229; 225 -> 100; 226 -> 6; 227 -> 188; 228 -> 73; 229 -> 98
      230 -> 191; 231 -> 241; 232 -> 8; 233 -> 205; 234 -> 193; 235 -> 91; 236 -> 77; 237 -> 220; 238 -> 108; 239 -> 196
      240 -> 223; 241 -> 16; 242 -> 209; 243 -> 141; 244 -> 239; 245 -> 93; 246 -> 208; 247 -> 14; 248 -> 221; 249 -> 149
      250 -> 143; 251 -> 164; 252 -> 135; 253 -> 84; 254 -> 243
      else -> 172
    }
  }

  // Raw data from the model
  val forwardedPortProperty = Property(forwardedPort)

  // Primitives used to build BE UI grid
  val statusProperty = PortForwardingStatusProperty()
  /**
   * Text of the main port text box built in asLineInTable.
   */
  internal val remotePortValueProperty = Property("")
  /**
   * Text of the cell beside the port text box: the editable box while pending, and the link text
   * once the row is read-only or exposed.
   */
  internal val localPortValueProperty = Property("")
  val nameProperty = Property("")
  /**
   * Switching this to true makes createLocalPortWithUrl disable the port box, the link cell and
   * the name box.
   */
  val isReadOnlyProperty: IProperty<Boolean> = Property(false)
  val descriptionProperty = Property("")
  val tooltipProperty = Property("")
  /**
   * Starts as a constant false and is replaced with the merged validation view on each
   * asLineInTable call.
   */
  var hasError: IOptPropertyView<Boolean> = OptProperty(false)

  init {
    // Runs reset on every change of the model for the row's lifetime.
    forwardedPortProperty.advise(lifetime) { reset() }
  }

  /**
   * The base properties are filled before onReset, so the subclass hook sees them already updated.
   */
  fun reset() {
    val forwardedPort = forwardedPortProperty.value ?: return
    updateTargetPortValueProperty(forwardedPort)
    updateNameProperty(forwardedPort)
    updateDescriptionProperty(forwardedPort)
    onReset(forwardedPort)
  }

  abstract fun onReset(forwardedPort: ForwardedPort)

  abstract val name: @Nls String
  abstract val targetPortPrefix: @Nls String
  abstract val targetPortValueProperty: IProperty<String>
  abstract val counterpartPortPrefix: @Nls String
  abstract val counterpartPortValueProperty: IProperty<String>

  abstract val isReadOnly: Boolean

  /**
   * Both builders get the grid and the text box so that each subclass can decide which one goes
   * into which column.
   */
  abstract fun getTargetPortControl(localPortUrl: BeGrid, remotePortTextBox: BeTextBox): BeControl
  abstract fun getCounterpartPortControl(localPortUrl: BeGrid, remotePortTextBox: BeTextBox): BeControl

  abstract fun getPortToForwardOrNull(): Int?
  abstract fun getPreferedServerSocketPortNumberOrNull(): Int?

  fun asLineInTable(lifetime: Lifetime, columns: Set<PortForwardingBackendControlCenterColumns>?) : List<BeControl> {
    val statusControl = icon(lifetime, statusProperty.icon).also {
      tooltipProperty.flowInto(lifetime, it.tooltip)
    }
    val name = textBox(nameProperty, lifetime)
    // The target prefix is lowercased and then its first letter capitalized, so "LOCAL PORT"
    // becomes "Local port"; the counterpart prefix stays all lowercase.
    val targetPortPrefixText =
      richText(targetPortPrefix.lowercase().replaceFirstChar { it.titlecaseChar() }.toRichText(SimpleTextAttributes.GRAY_ATTRIBUTES)).withMargin(BeMarginsBuilder.margin(20, 0, 20, 0))

    val counterPartPortPrefixText =
      richText(counterpartPortPrefix.lowercase().toRichText(SimpleTextAttributes.GRAY_ATTRIBUTES)).withMargin(BeMarginsBuilder.margin(20, 0, 20, 0))
    val arrowText = richText("".toRichText(SimpleTextAttributes.GRAY_ATTRIBUTES))
    val remotePortValueTextBox = createRemotePortTextBox(lifetime, remotePortValueProperty)
    val localPortWithUrlGrid = createLocalPortWithUrl(lifetime, remotePortValueTextBox, name)
    val targetPortControl = getTargetPortControl(localPortWithUrlGrid, remotePortValueTextBox)
    val counterpartPortControl = getCounterpartPortControl(localPortWithUrlGrid, remotePortValueTextBox)

    // Controls come back in the iteration order of the column set; a null set gives an empty row.
    val result = columns?.map {
      when(it) {
        PortForwardingBackendControlCenterColumns.STATUS -> statusControl
        PortForwardingBackendControlCenterColumns.TARGET_PORT_PREFIX_TEXT -> targetPortPrefixText
        PortForwardingBackendControlCenterColumns.TARGET_PORT_VALUE -> targetPortControl
        PortForwardingBackendControlCenterColumns.ARROW_TEXT -> arrowText
        PortForwardingBackendControlCenterColumns.COUNTERPART_PORT_PREFIX_TEXT -> counterPartPortPrefixText
        PortForwardingBackendControlCenterColumns.COUNTERPART_PORT_VALUE -> counterpartPortControl
        PortForwardingBackendControlCenterColumns.NAME -> name
      }
    } ?: emptyList()

    // Validation is collected both from the row's own controls and from inside the grid, whose
    // pending text box is not itself a column.
    val validationControls = result.filterIsInstance<BeControlWithValidation>().toMutableList()
    localPortWithUrlGrid.descendantsOfType(BeControlWithValidation::class.java).forEach { validationControls += it }
    val statuses = validationControls.map { it.validationResult }
    // Merges the per-control validation results into one boolean view through fold and a shared
    // closure, with false as the fallback value.
    hasError = statuses.fold(lifetime, elseValue = false, ForwardedPortUiDataAsLineInTableClosure2) as IOptPropertyView<Boolean>
    return result
  }

  private fun updateTargetPortValueProperty(forwardedPort: ForwardedPort) {
    // Which text property this writes depends on the subclass, so the model's target number shows
    // up in either the remote or the local column.
    targetPortValueProperty.set(forwardedPort.targetPortNumber.toString())
  }

  /**
   * Copies the presentation name, using a blank string when it is null, then attaches a closure to
   * the property for the row's lifetime.
   */
  private fun updateNameProperty(forwardedPort: ForwardedPort) {
    with(nameProperty) {
      set(forwardedPort.presentation.name ?: "")
      advise(lifetime, ForwardedPortUiDataUpdateNamePropertyClosure(forwardedPort))
    }
  }

  /**
   * Same steps as the name update, applied to the presentation description.
   */
  private fun updateDescriptionProperty(forwardedPort: ForwardedPort) {
    with(descriptionProperty) {
      set(forwardedPort.presentation.description ?: "")
      advise(lifetime, ForwardedPortUiDataUpdateDescriptionPropertyClosure(forwardedPort))
    }
  }

  /**
   * Links two port text properties so that changes to the source are passed through a closure to
   * the other property for the given lifetime.
   */
  protected fun advisePortValueUpdate(lifetime: Lifetime, sourcePortProperty: IProperty<String>, portToUpdateProperty: IProperty<String>) {
    sourcePortProperty.advise(lifetime, ForwardedPortUiDataAdvisePortValueUpdateClosure(portToUpdateProperty))
  }

  /**
   * Returns the number only if the text parses and lies in the configured range; for example "abc"
   * gives null. Each step is written to the debug log.
   */
  protected fun getValidPortNumberOrNull(portString: String): Int? {
    val portOrNull = portString.toIntOrNull()
    logger.debug { decryptString(-1973652060 - -63795, -1973652060 - -52851, 58461121235099L.toInt()) + portOrNull }
    if (portOrNull == null) {
      logger.debug { decryptString(-1973652060 - -63794, -1973652060 - -45391, 58461121235099L.toInt()) + portString }
      return null
    }
    val isValid = isPortNumberValid(portOrNull)
    logger.debug {
      decryptString(-1973652060 - -63793, -1973652060 - -35734, 58461121235099L.toInt()) + portString +
      decryptString(-1973652060 - -63792, -1973652060 - -44469, 58461121235099L.toInt()) + isValid
    }
    if (!isValid) return null
    logger.debug { decryptString(-1973652060 - -63783, -1973652060 - -40857, 58461121235099L.toInt()) + portOrNull }
    return portOrNull
  }
  private fun createLocalUrlLink(lifetime: Lifetime, localPortValue: String, remotePortValue: String) =
    link(localPortValue, lifetime, url = decryptString(-2023196520 - 25826, 2023196520 + 28901, 32047022749159L.toInt()) + remotePortValue)
  private fun createRemotePortTextBox(lifetime: Lifetime, portProperty: IProperty<String>): BeTextBox =
    textBox(portProperty, lifetime).withValidationRule(lifetime, portTextBoxValidator)

    /**
     * All three listeners live as long as the given lifetime. A status change calls reset first,
     * so the properties are current before the cell is rebuilt.
     */
    protected fun createLocalPortWithUrl(lifetime: Lifetime, remotePortValueTextBox: BeTextBox, nameTextBox: BeTextBox): BeGrid  {
    val localPortWithUrlGrid = horizontalGrid(init = ForwardedPortUiDataCreateLocalPortWithUrlPortUrlGridClosure)
    statusProperty.status.advise(lifetime) { status ->
      reset()
      updatePortStatus(status, remotePortValueTextBox, localPortWithUrlGrid)
    }
    forwardedPortProperty.advise(lifetime) { forwardedPort ->
      forwardedPort?.let {
        // Exposed ports show their URL instead of the cell that depends on the status.
        if (isExposedPort(it.configuration)) {
          updateRowAsExposed(remotePortValueTextBox, localPortWithUrlGrid)
        } else {
          updatePortStatus(statusProperty.status.value, remotePortValueTextBox, localPortWithUrlGrid)
        }
      } ?: updatePortStatus(statusProperty.status.value, remotePortValueTextBox, localPortWithUrlGrid)
    }
    isReadOnlyProperty.whenTrue(lifetime) {
      updateRowAsReadonly(remotePortValueTextBox, localPortWithUrlGrid, nameTextBox)
    }
    return localPortWithUrlGrid
  }

  /**
   * Chosen by each subclass; validatePortTextField is the shared implementation it can use.
   */
  abstract val portTextBoxValidator: (String) -> ValidationCheckResult

  protected fun validatePortTextField(portString: String): ValidationCheckResult {
    // A blank field passes, so an empty box shows no error.
    if (portString.isBlank()) return ValidationCheckResult(null, null, ValidationStates.validationPassed)
    val portNumberOrNull = portString.toIntOrNull()
    // Parsing and range are checked first, so the manager is queried only for valid numbers. For
    // example, "abc" fails here with the first message.
    if (portNumberOrNull == null || !isPortNumberValid(portNumberOrNull)) return ValidationCheckResult(
      CodeWithMePluginBundle.message(decryptString(1829343990 + 51289, 1829343990 + 32504, 122477116816666L.toInt())), null, ValidationStates.validationError)
    // A valid number that an existing forwarded entry already targets fails with the second
    // message.
    if (isPortAlreadyForwarded(portNumberOrNull)) return ValidationCheckResult(
      CodeWithMePluginBundle.message(decryptString(1829343990 + 51286, 1829343990 + 53175, 122477116816666L.toInt())), null, ValidationStates.validationError)
    return ValidationCheckResult(null, null, ValidationStates.validationPassed)
  }

  /**
   * Starts from the error icon and tooltip. Success replaces the cell with a link and locks the
   * port box, using the presentation's icon and tooltip or the forwarded fallbacks, but it keeps
   * the error pair when the model is null. Pending puts back an editable, validated box bound to
   * localPortValueProperty. Error shows a label.
   */
  private fun updatePortStatus(status: PortForwardingStatus, remotePortValueTextBox: BeTextBox, localPortWithUrlGrid: BeGrid) {
    var resultIcon = errorIcon
    var tooltipText = errorTooltipMessage
    val port = forwardedPortProperty.value
    val remoteValue = localPortValueProperty.value
    val localValue = remotePortValueProperty.value
    when (status) {
      is PortForwardingStatus.Success -> {
        localPortWithUrlGrid.setElement(createLocalUrlLink(lifetime, remoteValue, localValue))
        remotePortValueTextBox.enabled.set(false)
        if (port != null) {
          resultIcon = port.presentation.icon ?: forwardedIcon
          tooltipText = port.presentation.tooltip ?: forwardedStateTooltipMessage
        }
      }
      is PortForwardingStatus.Pending -> {
        resultIcon = status.defaultIcon
        tooltipText = status.getMessage(port)
        val textBox = textBox(localPortValueProperty, lifetime).withValidationRule(lifetime, portTextBoxValidator)
        localPortWithUrlGrid.setElement(textBox)
      }
      is PortForwardingStatus.Error -> {
        resultIcon = errorIcon
        tooltipText = errorTooltipMessage
        localPortWithUrlGrid.setElement(label(errorTooltipMessage))
      }
    }
    tooltipProperty.set(tooltipText)
    statusProperty.icon.set(resultIcon)
  }

  private fun updateRowAsReadonly(remotePortValueTextBox: BeTextBox, localPortWithUrlGrid: BeGrid, nameTextBox: BeTextBox) {
    // Replaces the status tooltip and turns the cell into a link. The cell, the port box and the
    // name box are all disabled.
    tooltipProperty.set(readOnlyTooltipText)
    localPortWithUrlGrid.setElement(createLocalUrlLink(lifetime, localPortValueProperty.value, remotePortValueProperty.value))
    remotePortValueTextBox.enabled.set(false)
    localPortWithUrlGrid.enabled.set(false)
    nameTextBox.enabled.set(false)
  }

  private fun updateRowAsExposed(forwardPortValueTextBox: BeTextBox, forwardToUrlGrid: BeGrid) {
    val forwardedPort = forwardedPortProperty.value
    val urlConfiguration = forwardedPort?.configuration
    // Only URL-exposure configurations carry an exposed URL; any other configuration leaves the
    // row as it is.
    if (urlConfiguration !is UrlExposureConfigurationImpl) return
    // The URL is stored in the local port property so that it also serves as the link text.
    localPortValueProperty.set(urlConfiguration.exposedUrl)
    forwardToUrlGrid.setElement(link(localPortValueProperty.value, lifetime, urlConfiguration.exposedUrl))
    forwardPortValueTextBox.enabled.set(false)
    forwardToUrlGrid.enabled.set(false)
  }

  fun updateStateDependentData(newState: ServerSocketPortState) {
    // NotAssigned becomes Pending, Assigned becomes Success, and FailedToAssign becomes Error with
    // its reason.
    val statusValue = when(newState) {
      is ServerSocketPortState.NotAssigned -> {
        PortForwardingStatus.Pending
      }
      is ServerSocketPortState.Assigned -> {
        // The assigned port is written before the status is set, so listeners reacting to Success
        // see the new number.
        counterpartPortValueProperty.set(newState.port.toString())
        PortForwardingStatus.Success
      }
      is ServerSocketPortState.FailedToAssign -> {
        PortForwardingStatus.Error(newState.reason)
      }
    }
    // Setting the status triggers the listener from createLocalPortWithUrl, which runs reset and
    // rebuilds the cell.
    statusProperty.status.set(statusValue)
  }
}
