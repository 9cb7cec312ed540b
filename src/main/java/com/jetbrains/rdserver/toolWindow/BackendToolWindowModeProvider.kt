/*
 * Decides how a backend tool window is extracted for a remote client session, returning a
 * ToolWindowExtractorMode for a tool window id. getBackendToolWindowMode tries its sources in a
 * fixed order: a registry override parsed by getForcedMode, an extractor found for the session,
 * the first matching extractor extension point, the tool window factory type, and finally the
 * fixed id table in getDefaultMode. Ids, registry keys and message keys are held as packed
 * strings. The object's init block loads them into encryptedStrings before any method can run, and
 * decryptString decodes each one on first use and caches it in decryptedStrings.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.registry.Registry
import com.intellij.ui.viewModel.extraction.ToolWindowExtractorEP
import com.intellij.ui.viewModel.extraction.ToolWindowExtractorMode
import com.intellij.ui.viewModel.extraction.ViewModelToolWindowFactory
import com.intellij.util.PlatformUtils
import com.jetbrains.rdserver.CodeWithMePluginBundle
import com.jetbrains.rdserver.debugger.BackendDebuggerHost

object BackendToolWindowModeProvider {
  /**
   * Both arrays have 22 slots and decryptString indexes them with the same computed index, so a
   * slot in decryptedStrings holds the decoded, interned form of the same slot in
   * encryptedStrings, and stays null until first requested.
   */
  private val encryptedStrings: Array<String?> = arrayOfNulls(22)
  private val decryptedStrings: Array<String?> = arrayOfNulls(22)

  init {
    // The second run starts writing at the index the first run returned, so the two runs fill
    // consecutive slots without overlap, each with its own first chunk length and mask.
    val count = unpackStrings("", 7, 34, encryptedStrings, 0)
    unpackStrings("", 43, 2, encryptedStrings, count)
  }

  /**
   * A null id always yields DISABLE; otherwise the first source below that gives a mode wins, and
   * getDefaultMode is reached only when none applies.
   */
  fun getBackendToolWindowMode(id: String?, clientSession: ClientProjectSession): ToolWindowExtractorMode {
    val mode = run {
      if (id == null) {
        return@run ToolWindowExtractorMode.DISABLE
      }

      val forcedMode = getForcedMode(id)
      if (forcedMode != null) {
        return@run forcedMode
      }

      val extractor = findViewModelExtractor(id, clientSession)
      if (extractor != null) {
        return@run extractor.mode
      }

      // Explicit extension point takes priority over default mode
      val epFilter = BackendToolWindowModeProviderGetBackendToolWindowModeModeEpClosure1x1(id)
      val ep = ToolWindowExtractorEP.EP_NAME.findFirstSafe { epFilter(it) }
      if (ep != null) {
        return@run ep.mode
      }

      // A factory of the view-model kind is extracted per client even without an extension point
      // entry.
      if (findToolWindowFactory(id) is ViewModelToolWindowFactory) {
        return@run ToolWindowExtractorMode.PER_CLIENT
      }

      getDefaultMode(id, clientSession)
    }

    // This check applies to every source's result, a forced registry mode included: a controller
    // session never gets a mode whose isUnsupported is true, and receives DISABLE instead.
    if (clientSession.isController && mode.isUnsupported) {
      return ToolWindowExtractorMode.DISABLE
    }

    return mode
  }

  /**
   * Compares the id against decoded constants in order, so the first matching branch wins, and
   * every decode shares one salt. An id on a conditional branch whose extra condition fails falls
   * through to the final controller check, as does any id not listed.
   */
  private fun getDefaultMode(id: String, session: ClientProjectSession): ToolWindowExtractorMode {
    // Only the low 32 bits of the literal survive toInt, and that value is the salt passed to each
    // decryptString call below.
    val stringKey = 76576994353322L.toInt()
    return when {
      id == decryptString(2022410100 + 17911, 2022410100 + 12814, stringKey) -> ToolWindowExtractorMode.MIRROR
      id == decryptString(2022410100 + 17908, 2022410100 + 1428, stringKey) -> ToolWindowExtractorMode.MIRROR
      id == decryptString(2022410100 + 17909, 2022410100 + 17586, stringKey) -> ToolWindowExtractorMode.MIRROR
      id == decryptString(2022410100 + 17914, -2022410100 - 5109, stringKey) -> ToolWindowExtractorMode.MIRROR
      id == decryptString(2022410100 + 17915, 2022410100 + 172, stringKey) -> ToolWindowExtractorMode.MIRROR
      id == decryptString(2022410100 + 17912, 2022410100 + 17586, stringKey) -> ToolWindowExtractorMode.FALLBACK
      id == decryptString(2022410100 + 17913, 2022410100 + 22838, stringKey) -> ToolWindowExtractorMode.DISABLE

      id == decryptString(2022410100 + 17902, 2022410100 + 131, stringKey) && BackendDebuggerHost.useLuxDebugger(session.getAppSession()) -> ToolWindowExtractorMode.PROJECTOR_STEALING
      // Mirrored only for non-controller sessions with the registry flag on; a controller session
      // falls through to PROJECTOR_STEALING.
      id == decryptString(2022410100 + 17903, -2022410100 - 29001, stringKey) && Registry.`is`(decryptString(2022410100 + 17900, 2022410100 + 15821, stringKey)) && !session.appSession.isController -> ToolWindowExtractorMode.MIRROR
      // PER_CLIENT unless the registry flag is on and the session is the controller, in which case
      // it falls through to PROJECTOR_STEALING.
      id == decryptString(2022410100 + 17901, -2022410100 - 3992, stringKey) && !(Registry.`is`(decryptString(2022410100 + 17906, 2022410100 + 1684, stringKey)) && session.appSession.isController) ->
        ToolWindowExtractorMode.PER_CLIENT
      session.appSession.isController -> ToolWindowExtractorMode.PROJECTOR_STEALING
      else -> ToolWindowExtractorMode.UNSUPPORTED
    }
  }

  /**
   * True only for the two decoded ids; the comparison is exact and case-sensitive.
   */
  fun isSafeToolWindow(id: String): Boolean {
    val stringKey = 40345184180838L.toInt()
    return id == decryptString(-1738590296, -1738573065, stringKey) || id == decryptString(-1738590295, 1738598360, stringKey)
  }

  /**
   * Returns null when the registry value is empty, when no entry names this id, or when every
   * matching entry has an invalid mode name.
   */
  private fun getForcedMode(id: String): ToolWindowExtractorMode? {
    // Expected format: "<tool window id>=<mode>;<tool window id>=<mode>"
    val stringKey = 101600886745255L.toInt()
    val forceSettings: String = Registry.stringValue(decryptString(-859617929, 859623994, stringKey))
    if (forceSettings.isEmpty()) {
      return null
    }
    val forceSettingsList = forceSettings.split(';')
    for (setting in forceSettingsList) {
      // With limit = 2, any further '=' stays in the mode part, and an entry without '=' gives one
      // element and is skipped; for "Foo=MIRROR;Bar", "Bar" is ignored and "Foo" maps to MIRROR.
      val currentSetting = setting.split('=', limit = 2)
      if (currentSetting.size != 2) {
        continue
      }
      val currentId = currentSetting[0].trim()
      val currentMode = currentSetting[1].trim()
      // Both parts are trimmed, so " Foo = MIRROR " still matches id Foo, but the mode name must
      // match an enum constant exactly, including case.
      if (id == currentId) {
        try {
          return ToolWindowExtractorMode.valueOf(currentMode)
        }
        catch (e: IllegalArgumentException) {
          // An invalid mode name is logged and the loop goes on, so a later entry for the same id
          // can still apply.
          Logger.getInstance(BackendToolWindowModeProvider::class.java).warn(e)
        }
      }
    }
    return null
  }

  /**
   * Returns a localized bundle message whose key depends on the product: CLion and AppCode use one
   * key, and every other product uses the other.
   */
  fun getSupportedToolWindowsList(): String {
    val stringKey = 118490171737753L.toInt()
    val isCLion = PlatformUtils.isCLion() || PlatformUtils.isAppCode()
    val showLuxDebugger = if (isCLion) {
      CodeWithMePluginBundle.message(decryptString(613985098, 613974907, stringKey))
    }
    else {
      CodeWithMePluginBundle.message(decryptString(613985101, 613999796, stringKey))
    }
    return showLuxDebugger
  }

  // Splits packed data into chunks; each chunk after the first is preceded by a char holding its length.
  private fun unpackStrings(data: String, firstLength: Int, mask: Int, target: Array<String?>, start: Int): Int {
    var count = start
    var length = firstLength
    // Starting at -1 makes the first increment land on 0; after that, the increment skips the
    // length char that comes before each later chunk.
    var position = -1
    while (true) {
      position++
      val chars = data.substring(position, position + length).toCharArray()
      var index = 0
      do {
        // Each char is XORed with the mask combined with a key from unpackKey that repeats every 7
        // positions.
        chars[index] = (chars[index].code xor (mask xor unpackKey(index))).toChar()
        index++
      }
      while (index < chars.size)
      // Interning makes equal decoded strings share one instance.
      target[count++] = String(chars).intern()
      position += length
      if (position >= data.length) {
        return count
      }
      // The char at the end of a chunk gives the length of the next chunk; the loop stops once
      // position reaches the end of data.
      length = data[position].code
    }
  }

  /**
   * Repeating key for unpackStrings, chosen by the char index modulo 7.
   */
  private fun unpackKey(index: Int): Int = when (index % 7) {
    0 -> 42
    1 -> 111
    2 -> 42
    3 -> 70
    4 -> 38
    5 -> 79
    else -> 34
  }

  // Lazily decodes and caches the packed string selected by the given seeds.
  private fun decryptString(indexSeed: Int, keySeed: Int, salt: Int): String {
    // Keeps the low 16 bits of the seed mixed with the salt and a fixed constant; the result must
    // fall in 0..21 for the array lookups.
    val index = (indexSeed xor salt xor 0x2dc0) and 0xffff
    if (decryptedStrings[index] == null) {
      val chars = encryptedStrings[index]!!.toCharArray()
      // The low byte of the first packed char selects an offset from seedOffset, which shifts both
      // starting keys.
      val offset = seedOffset(chars[0].code and 0xff)
      val combined = keySeed xor salt
      // The low byte of keySeed XOR salt starts the key for even positions, and the second byte
      // starts the key for odd positions. Subtracting the offset can go below zero, so 256 is
      // added to wrap back into 0..255; for example, 16 minus an offset of 40 gives -24, which
      // becomes 232.
      var evenKey = (combined and 0xff) - offset
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((combined and 0xffff) ushr 8) - offset
      if (oddKey < 0) {
        oddKey += 256
      }
      for (position in chars.indices) {
        if (position % 2 == 0) {
          chars[position] = (chars[position].code xor evenKey).toChar()
          // The key rotates right by 3 within a byte and mixes in the char just decoded, so each
          // char depends on the earlier chars of the same parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
        }
        else {
          chars[position] = (chars[position].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
        }
      }
      // Storing the result means each slot is decoded at most once; later calls return the cached
      // string.
      decryptedStrings[index] = String(chars).intern()
    }
    return decryptedStrings[index]!!
  }

  /**
   * Maps a byte to an offset: each value from 0 to 254 has its own entry, and anything else, 255
   * included, maps to 253.
   */
  private fun seedOffset(value: Int): Int = when (value) {
    0 -> 6; 1 -> 59; 2 -> 197; 3 -> 36; 4 -> 73; 5 -> 241; 6 -> 88; 7 -> 77
    8 -> 91; 9 -> 28; 10 -> 100; 11 -> 225; 12 -> 252; 13 -> 7; 14 -> 124; 15 -> 146
    16 -> 104; 17 -> 89; 18 -> 115; 19 -> 94; 20 -> 13; 21 -> 49; 22 -> 185; 23 -> 211
    24 -> 233; 25 -> 246; 26 -> 112; 27 -> 52; 28 -> 138; 29 -> 106; 30 -> 20; 31 -> 219
    32 -> 69; 33 -> 227; 34 -> 117; 35 -> 222; 36 -> 55; 37 -> 191; 38 -> 192; 39 -> 161
    40 -> 224; 41 -> 127; 42 -> 58; 43 -> 87; 44 -> 24; 45 -> 26; 46 -> 168; 47 -> 29
    48 -> 202; 49 -> 37; 50 -> 150; 51 -> 141; 52 -> 14; 53 -> 38; 54 -> 67; 55 -> 243
    56 -> 182; 57 -> 204; 58 -> 131; 59 -> 145; 60 -> 53; 61 -> 123; 62 -> 158; 63 -> 46
    64 -> 10; 65 -> 82; 66 -> 27; 67 -> 171; 68 -> 83; 69 -> 23; 70 -> 201; 71 -> 33
    72 -> 237; 73 -> 250; 74 -> 248; 75 -> 251; 76 -> 116; 77 -> 34; 78 -> 105; 79 -> 4
    80 -> 190; 81 -> 63; 82 -> 30; 83 -> 35; 84 -> 11; 85 -> 134; 86 -> 188; 87 -> 230
    88 -> 98; 89 -> 198; 90 -> 43; 91 -> 187; 92 -> 155; 93 -> 152; 94 -> 57; 95 -> 1
    96 -> 140; 97 -> 199; 98 -> 17; 99 -> 72; 100 -> 64; 101 -> 195; 102 -> 70; 103 -> 205
    104 -> 240; 105 -> 255; 106 -> 61; 107 -> 142; 108 -> 170; 109 -> 254; 110 -> 173; 111 -> 186
    112 -> 15; 113 -> 54; 114 -> 60; 115 -> 18; 116 -> 226; 117 -> 40; 118 -> 96; 119 -> 245
    120 -> 97; 121 -> 165; 122 -> 163; 123 -> 133; 124 -> 148; 125 -> 147; 126 -> 128; 127 -> 234
    128 -> 119; 129 -> 103; 130 -> 126; 131 -> 12; 132 -> 213; 133 -> 164; 134 -> 244; 135 -> 200
    136 -> 122; 137 -> 215; 138 -> 92; 139 -> 136; 140 -> 151; 141 -> 3; 142 -> 178; 143 -> 189
    144 -> 130; 145 -> 62; 146 -> 193; 147 -> 50; 148 -> 71; 149 -> 179; 150 -> 107; 151 -> 78
    152 -> 80; 153 -> 242; 154 -> 157; 155 -> 174; 156 -> 176; 157 -> 120; 158 -> 39; 159 -> 0
    160 -> 229; 161 -> 19; 162 -> 156; 163 -> 95; 164 -> 153; 165 -> 56; 166 -> 75; 167 -> 102
    168 -> 232; 169 -> 32; 170 -> 74; 171 -> 247; 172 -> 149; 173 -> 209; 174 -> 44; 175 -> 118
    176 -> 206; 177 -> 162; 178 -> 239; 179 -> 167; 180 -> 132; 181 -> 223; 182 -> 110; 183 -> 42
    184 -> 194; 185 -> 238; 186 -> 160; 187 -> 218; 188 -> 68; 189 -> 203; 190 -> 84; 191 -> 137
    192 -> 184; 193 -> 93; 194 -> 180; 195 -> 90; 196 -> 135; 197 -> 65; 198 -> 208; 199 -> 121
    200 -> 144; 201 -> 125; 202 -> 86; 203 -> 109; 204 -> 113; 205 -> 108; 206 -> 21; 207 -> 143
    208 -> 47; 209 -> 22; 210 -> 76; 211 -> 231; 212 -> 228; 213 -> 216; 214 -> 196; 215 -> 99
    216 -> 9; 217 -> 220; 218 -> 85; 219 -> 214; 220 -> 5; 221 -> 45; 222 -> 249; 223 -> 159
    224 -> 221; 225 -> 217; 226 -> 235; 227 -> 25; 228 -> 183; 229 -> 101; 230 -> 172; 231 -> 79
    232 -> 129; 233 -> 16; 234 -> 210; 235 -> 41; 236 -> 81; 237 -> 154; 238 -> 111; 239 -> 177
    240 -> 2; 241 -> 175; 242 -> 169; 243 -> 212; 244 -> 66; 245 -> 51; 246 -> 139; 247 -> 181
    248 -> 31; 249 -> 8; 250 -> 166; 251 -> 236; 252 -> 207; 253 -> 114; 254 -> 48
    else -> 253
  }
}
