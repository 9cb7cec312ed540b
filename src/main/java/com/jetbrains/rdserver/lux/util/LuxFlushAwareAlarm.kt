/*
 * Watches, on a pooled-thread alarm, whether rendering still reaches a flush, and repairs window
 * state when it does not. The constructor schedules the first `inspect`. Each `inspect` compares
 * the time since the last `notifyFlush` with the number of draw operations the adapter has
 * collected, then reschedules itself. When draw operations pile up without a flush, it reads
 * repaint-manager, buffer-strategy, vsync and root-pane state by reflection. Depending on settings
 * read once in the companion, it may log that state, repair it, and launch a follow-up closure on
 * the EDT. Strings and settings come from a lazily filled string table in the companion.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")

package com.jetbrains.rdserver.lux.util

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.Logger
import com.intellij.util.Alarm
import com.jetbrains.codeWithMe.model.ReflectiveCalls
import com.jetbrains.rd.platform.codeWithMe.lux.util.setField
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.sun.java.swing.SwingUtilities3
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.time.Instant
import javax.swing.RepaintManager
import javax.swing.RootPaneContainer
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties
import kotlin.reflect.jvm.isAccessible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Periodic Alarm that checks whether a flush has been reported
 * through [notifyFlush] since the last inspection
 *
 * - If no flushes have occurred, and rendering operations have,
 *   inform and/or attempt to correct swing internal state
 * - If force flush is enabled, launches a follow-up task on the EDT
 */
class LuxFlushAwareAlarm(internal val adapter: LuxComponentAdapter) : Alarm(ThreadToUse.POOLED_THREAD, adapter.disposable) {
  /**
   * Set at construction, so the first inspection measures from creation. With the default first
   * delay of 2000 ms and no flush yet, that first check sees at least about 2000 ms, which is
   * above the default 100 ms interval.
   */
  private var lastFlushTime = Instant.now()

  /**
   * When the feature setting is off, no request is ever queued, so `inspect` never runs for this
   * instance.
   */
  init {
    if (flushAwareEnabled) {
      addRequest({ inspect() }, flushAwareFirstFlushDelayMs);
    }
  }

  /**
   * Only writes a timestamp. `inspect` reads it later on the alarm's pool thread to decide whether
   * a flush happened within the interval.
   */
  fun notifyFlush() {
    lastFlushTime = Instant.now()
  }

  /**
   * Runs on the alarm's pooled thread and re-arms itself at the end, so inspections form a chain
   * with one pending request at a time.
   */
  private fun inspect() {
    val seed = 125552409282203L
    val now = Instant.now();
    // Example: a flush 250 ms ago with 3 collected operations exceeds the default 100 ms and
    // triggers the checks below. A flush 40 ms ago does not, and the method only reschedules.
    val lastFlushMs = now.toEpochMilli() - lastFlushTime.toEpochMilli()
    val ops = adapter.drawOperationsCollected()
    if (adapter.isBound && ops > 0 && lastFlushMs > flushAwareIntervalMs) {
      val window = adapter.window
      window as RootPaneContainer

      // `!!` throws if no repaint manager is returned. Any throw before the end of this method
      // also skips the rescheduling, which ends the chain.
      val repaintManager = RepaintManager.currentManager(window)!!
      val repaintManagerType = decryptString(-1925287230 - 14676, 1925287230 + 2791, seed.toInt());
      @Suppress("UNCHECKED_CAST")
      val repaintManagerProperty = repaintManager::class.memberProperties.firstOrNull { it.name == repaintManagerType } as? KProperty1<Any, *>
      repaintManagerProperty?.isAccessible = true;
      val managerValue = repaintManagerProperty?.get(repaintManager)!!
      // Keeps only the simple class name after the last dot. For example, `a.b.Outer$Inner`
      // becomes `Outer$Inner`. Step 1 below compares this value.
      val managerType = managerValue.javaClass.name.split(".").last()

      val bufferStrategy = window.bufferStrategy;
      // These three values are captured before any repair, so the log and the repair steps all see
      // the state as it was at detection.
      val vsyncEnabled = SwingUtilities3.isVsyncRequested(window);

      /*
       * Read a private flag of the root pane
       */
      val rootPane = (window as RootPaneContainer).rootPane;
      val doublebufferName = decryptString(-1925287230 - 14681, -1925287230 - 22222, seed.toInt());
      @Suppress("UNCHECKED_CAST")
      val doubleBufferedProperty = rootPane::class.memberProperties.firstOrNull { it.name == doublebufferName } as? KProperty1<Any, *>
      doubleBufferedProperty?.isAccessible = true
      // Defaults to false when the property is missing or not a Boolean. Step 4 then writes the
      // field.
      val doubleBuffered = doubleBufferedProperty?.get(rootPane) as? Boolean ?: false;

      if (flushAwareInformEnabled) {
        // When force flush is off, this adds nothing to the message.
        val shouldForceFlush = if (flushAwareForceFlush) decryptString(-1925287230 - 14680, -1925287230 - 4003, seed.toInt()) else "";
        // The message is built by concatenation from table strings and live values. `trimIndent`
        // runs on the whole result.
        logger.warn((decryptString(-1925287230 - 14679, -1925287230 - -1517, seed.toInt()) + lastFlushMs
          + decryptString(-1925287230 - 14686, 1925287230 + 28783, seed.toInt()) + ops
          + decryptString(-1925287230 - 14685, -1925287230 - 1188, seed.toInt()) + shouldForceFlush
          + decryptString(-1925287230 - 14684, -1925287230 - -1941, seed.toInt()) + managerType
          + decryptString(-1925287230 - 14683, 1925287230 + 11662, seed.toInt()) + bufferStrategy
          + decryptString(-1925287230 - 14690, -1925287230 - 5639, seed.toInt()) + vsyncEnabled
          + decryptString(-1925287230 - 14689, -1925287230 - 26156, seed.toInt()) + doubleBuffered
          + decryptString(-1925287230 - 14688, -1925287230 - 10081, seed.toInt())).trimIndent()
        )
      }

      // Each step below tests the value captured above, not a fresh reading. A step only acts when
      // its captured value shows the problem.
      if (flushAwareAutoRecovery) {
        /*
         * Try to fix swing state
         */
        logger.info(decryptString(-1925287230 - 14687, -1925287230 - -939, seed.toInt()))
        /**
         * 1. Install a fresh instance on the repaint manager
         *    when the current type differs
         */
        logger.info(decryptString(-1925287230 - 14662, -1925287230 - 5097, seed.toInt()))
        // Runs only when the simple class name read above differs from a fixed name taken from the
        // string table.
        if (managerType != decryptString(-1925287230 - 14661, 1925287230 + 25913, seed.toInt())) {
          logger.info(decryptString(-1925287230 - 14660, 1925287230 + 6937, seed.toInt()))

          val bbManager = Class.forName(decryptString(-1925287230 - 14659, 1925287230 - 1424, seed.toInt()));
          // Holds the class's no-arg `Constructor` object, not an instance. Both resolved methods
          // below receive this object as their receiver.
          val bbManagerInstance = bbManager.getDeclaredConstructor();
          val setupArguments = ReflectiveCalls.packArguments(true)
          val setupMethod = ReflectiveCalls.resolveMethod(-8910844475332501937L, seed)
          // The setup call with `true` must come before the creation call, whose result is stored
          // into a repaint-manager field by name.
          invokeResolved(setupMethod, bbManagerInstance, setupArguments);

          val creationArguments = ReflectiveCalls.packArguments()
          val creationMethod = ReflectiveCalls.resolveMethod(-8896012585308589944L, seed)
          val bbToken = invokeResolved(creationMethod, bbManagerInstance, creationArguments)
          setField(repaintManager, decryptString(-1925287230 - 14666, -1925287230 - 23062, seed.toInt()), bbToken);
        }

        /**
         * 2. Ensure window has a buffer strategy
         */
        logger.info(decryptString(-1925287230 - 14665, 1925287230 + 24102, seed.toInt()))
        if (bufferStrategy == null) {
          logger.info(decryptString(-1925287230 - 14664, 1925287230 + 314, seed.toInt()))
          // Requests a two-buffer strategy for the window.
          window.createBufferStrategy(2);
        }

        /**
         * 3. Ensure VSYNC is requested for the window
         */
        logger.info(decryptString(-1925287230 - 14663, -1925287230 - 5439, seed.toInt()))
        if (!vsyncEnabled) {
          logger.info(decryptString(-1925287230 - 14670, 1925287230 + 28156, seed.toInt()))
          // Sets the request flag only when it was read as off.
          SwingUtilities3.setVsyncRequested(window, true)
        }

        /**
         * 4. Enable the root pane flag when it is off
         */
        logger.info(decryptString(-1925287230 - 14669, -1925287230 - 3490, seed.toInt()))
        if (!doubleBuffered) {
          logger.info(decryptString(-1925287230 - 14668, 1925287230 + 15833, seed.toInt()))
          // Writes `true` into a root-pane field found by name in the string table.
          setField((window as RootPaneContainer).rootPane, decryptString(-1925287230 - 14674, 1925287230 - 772, seed.toInt()), true)
        }
      }

      if (flushAwareForceFlush) {
        // Dispatches onto the EDT. `ModalityState.any()` lets it run even while a modal dialog is
        // open, and the current ClientId context is carried along. The task is scoped to the
        // adapter's lifetime.
        adapter.lifetime.coroutineScope.launch(
          Dispatchers.EDT + ModalityState.any().asContextElement() + ClientId.coroutineContext(),
          block = LuxFlushAwareAlarmInspectClosure(this)
          )
      }
    }
    // The alarm was created with `adapter.disposable` as its parent. Once that is disposed, the
    // chain stops instead of queueing another run.
    if (!isDisposed) {
      addRequest({ inspect() }, flushAwareIntervalMs)
    }
  }

  /**
   * Initializers run in declaration order. The string table must therefore be built before any
   * `decryptString` call in the properties below.
   */
  companion object {
    // encoded string table and its lazily decrypted entries
    private val encryptedStrings: Array<String?> = decodeStringPool()
    /**
     * Cache with the same size as the pool. Each slot is decrypted at most once and then reused.
     */
    private val decryptedStrings = arrayOfNulls<String>(45)

    private val FLUSH_AWARE_ENABLED_KEY = decryptString(302958865, 302943166, 1683324237505L.toInt());
    private val FLUSH_AWARE_INFORM_KEY = decryptString(302958878, -302947721, 1683324237505L.toInt());
    private val FLUSH_AWARE_INTERVAL_KEY = decryptString(302958879, 302966394, 1683324237505L.toInt());
    private val FLUSH_AWARE_FIRST_FLUSH_DELAY_KEY = decryptString(302958876, 302953441, 1683324237505L.toInt());
    private val FLUSH_AWARE_FORCE_FLUSH_KEY = decryptString(302958877, -302942637, 1683324237505L.toInt());
    private val FLUSH_AWARE_AUTO_RECOVERY = decryptString(302958874, 302958261, 1683324237505L.toInt());
    /**
     * Each setting is read once per class load. A null or unparseable value falls back to its
     * default. `toBoolean` yields true only for "true", in any case, and `toIntOrNull` turns text
     * like "abc" into null, which gives the default.
     */
    private val flushAwareEnabled = readSetting(decryptString(302958870, 302953486, 1683324237505L.toInt()))?.toBoolean() ?: true
    private val flushAwareInformEnabled = readSetting(decryptString(302958871, 302962392, 1683324237505L.toInt()))?.toBoolean() ?: true
    private val flushAwareIntervalMs = readSetting(decryptString(302958868, 302942268, 1683324237505L.toInt()))?.toIntOrNull() ?: 100
    private val flushAwareFirstFlushDelayMs = readSetting(decryptString(302958869, -302961843, 1683324237505L.toInt()))?.toIntOrNull() ?: 2000
    private val flushAwareForceFlush = readSetting(decryptString(302958866, -302944873, 1683324237505L.toInt()))?.toBoolean() ?: true
    private val flushAwareAutoRecovery = readSetting(decryptString(302958867, -302965223, 1683324237505L.toInt()))?.toBoolean() ?: true

    /**
     * Calls a resolved static method (receiver null) with the key. A result that is neither null
     * nor a `String` fails the cast.
     */
    private fun readSetting(key: String): String? {
      val arguments = ReflectiveCalls.packArguments(key)
      val method = ReflectiveCalls.resolveMethod(8626679721064231024L, 1683324237505L)
      return invokeResolved(method, null, arguments) as String?
    }

    // invokes a resolved method, rethrowing the exception raised inside it
    private fun invokeResolved(method: Method, receiver: Any?, arguments: Array<out Any?>): Any? {
      try {
        return method.invoke(receiver, *arguments)
      } catch (e: InvocationTargetException) {
        throw e.targetException
      }
    }

    // each chunk holds length-prefixed entries; the first entry's length is given separately
    private fun decodeStringPool(): Array<String?> {
      // Every decoded entry goes into this 45-slot array, filled in order across both chunks.
      val pool = arrayOfNulls<String>(45)
      var count = 0
      // Each triple is a chunk, the length of its first entry, and a chunk key mixed into every
      // character mask.
      for ((chunk, firstLength, chunkKey) in listOf(Triple("", 7, 48), Triple("", 25, 65))) {
        var length = firstLength
        var position = -1
        while (true) {
          // `position` starts at -1 and is incremented at the top of each pass. The first entry
          // starts at 0, and later entries start just past their length character.
          position++
          val chars = chunk.substring(position, position + length).toCharArray()
          for (index in chars.indices) {
            // The mask cycles with period 7 over the character's index within its entry, not its
            // index within the chunk.
            val mask = when (index % 7) {
              0 -> 25
              1 -> 85
              2 -> 9
              3 -> 63
              4 -> 13
              5 -> 10
              else -> 14
            }
            chars[index] = (chars[index].code xor (chunkKey xor mask)).toChar()
          }
          pool[count++] = String(chars).intern()
          // Example: with a first length of 7, the entry covers characters 0 to 6. `position`
          // becomes 7, the character at 7 gives the next length, and the next entry starts at 8.
          position += length
          if (position >= chunk.length) {
            break
          }
          length = chunk[position].code
        }
      }
      return pool
    }

    // decrypts an entry of the string table, caching the result
    private fun decryptString(index: Int, key: Int, seed: Int): String {
      // Folds index and seed into a 16-bit slot. Callers must pass pairs whose slot falls below
      // 45, or the array access fails.
      val slot = (index xor seed xor 0xffffbff7.toInt()) and 0xffff
      decryptedStrings[slot]?.let { return it }
      val chars = encryptedStrings[slot]!!.toCharArray()
      // The low byte of the first encrypted character selects a shift from a fixed table. Values
      // with no case fall back to 0.
      val shift = when (chars[0].code and 0xff) {
        0 -> 58; 1 -> 50; 2 -> 119; 3 -> 188; 4 -> 148; 5 -> 17; 6 -> 39; 7 -> 178; 8 -> 20; 9 -> 185
        10 -> 251; 11 -> 180; 12 -> 219; 13 -> 45; 14 -> 168; 15 -> 19; 16 -> 96; 17 -> 18; 18 -> 7; 19 -> 47
        20 -> 95; 21 -> 213; 22 -> 198; 23 -> 16; 24 -> 160; 25 -> 75; 26 -> 118; 27 -> 1; 28 -> 222; 29 -> 4
        30 -> 179; 31 -> 99; 32 -> 237; 33 -> 254; 34 -> 229; 35 -> 184; 36 -> 253; 37 -> 191; 38 -> 240; 39 -> 135
        40 -> 215; 41 -> 92; 42 -> 49; 43 -> 247; 44 -> 152; 45 -> 159; 46 -> 68; 47 -> 216; 48 -> 115; 49 -> 167
        50 -> 176; 51 -> 193; 52 -> 23; 53 -> 221; 54 -> 140; 55 -> 190; 56 -> 64; 57 -> 186; 58 -> 116; 59 -> 106
        60 -> 235; 61 -> 42; 62 -> 84; 63 -> 60; 64 -> 57; 65 -> 102; 66 -> 53; 67 -> 244; 68 -> 12; 69 -> 11
        70 -> 9; 71 -> 177; 72 -> 80; 73 -> 71; 74 -> 14; 75 -> 63; 76 -> 204; 77 -> 211; 78 -> 212; 79 -> 161
        80 -> 56; 81 -> 28; 82 -> 166; 83 -> 252; 84 -> 21; 85 -> 113; 86 -> 243; 87 -> 165; 88 -> 123; 89 -> 172
        90 -> 62; 91 -> 143; 92 -> 85; 93 -> 120; 94 -> 111; 95 -> 137; 96 -> 97; 97 -> 200; 98 -> 192; 99 -> 93
        100 -> 78; 101 -> 48; 102 -> 67; 103 -> 209; 104 -> 74; 105 -> 100; 106 -> 86; 107 -> 66; 108 -> 241; 109 -> 138
        110 -> 69; 111 -> 8; 112 -> 61; 113 -> 157; 114 -> 139; 115 -> 207; 116 -> 29; 117 -> 107; 118 -> 83; 119 -> 169
        120 -> 153; 121 -> 134; 122 -> 109; 123 -> 199; 124 -> 44; 125 -> 24; 126 -> 43; 127 -> 6; 128 -> 117; 129 -> 32
        130 -> 249; 131 -> 189; 132 -> 112; 133 -> 158; 134 -> 206; 135 -> 82; 136 -> 175; 137 -> 124; 138 -> 77; 139 -> 210
        140 -> 163; 141 -> 127; 142 -> 10; 143 -> 79; 144 -> 105; 145 -> 144; 146 -> 110; 147 -> 183; 148 -> 232; 149 -> 227
        150 -> 242; 151 -> 33; 152 -> 125; 153 -> 51; 154 -> 231; 155 -> 220; 156 -> 155; 157 -> 233; 158 -> 27; 159 -> 156
        160 -> 228; 161 -> 203; 162 -> 59; 163 -> 87; 164 -> 149; 165 -> 73; 166 -> 214; 167 -> 38; 168 -> 3; 169 -> 41
        170 -> 55; 171 -> 89; 172 -> 37; 173 -> 30; 174 -> 34; 175 -> 46; 176 -> 22; 177 -> 245; 178 -> 218; 179 -> 72
        180 -> 98; 181 -> 171; 182 -> 208; 183 -> 238; 184 -> 181; 185 -> 246; 186 -> 182; 187 -> 13; 188 -> 255; 189 -> 234
        190 -> 236; 191 -> 133; 192 -> 230; 193 -> 225; 194 -> 217; 195 -> 202; 196 -> 201; 197 -> 130; 198 -> 174; 199 -> 250
        200 -> 26; 201 -> 88; 202 -> 147; 203 -> 121; 204 -> 195; 205 -> 5; 206 -> 114; 207 -> 146; 208 -> 81; 209 -> 52
        210 -> 108; 211 -> 122; 212 -> 104; 213 -> 205; 214 -> 94; 215 -> 128; 216 -> 36; 217 -> 151; 218 -> 187; 219 -> 90
        220 -> 54; 221 -> 131; 222 -> 2; 223 -> 136; 224 -> 132; 225 -> 25; 226 -> 145; 227 -> 154; 228 -> 129; 229 -> 197
        230 -> 101; 231 -> 40; 232 -> 170; 233 -> 65; 234 -> 76; 235 -> 173; 236 -> 239; 237 -> 35; 238 -> 164; 239 -> 103
        240 -> 31; 241 -> 226; 242 -> 141; 243 -> 162; 244 -> 248; 245 -> 15; 246 -> 150; 247 -> 126; 248 -> 142; 249 -> 70
        250 -> 224; 251 -> 223; 252 -> 91; 253 -> 194; 254 -> 196
        else -> 0
      }
      // The low byte of `key xor seed` seeds the key for even positions, and the next byte seeds
      // the key for odd positions. Both are reduced by the shift and wrapped into 0..255. For
      // example, 10 - 20 gives -10, which becomes 246.
      val mixed = key xor seed
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // The next key is the old 8-bit key rotated right by 3, XORed with the character just
          // decrypted. For example, 246 (11110110) rotates to 222 (11011110) before the XOR.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        } else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // The result is interned and cached, so repeated calls with the same slot return the same
      // instance without decrypting again.
      val decrypted = String(chars).intern()
      decryptedStrings[slot] = decrypted
      return decrypted
    }

    /**
     * Declared last, but it is only used from `inspect` at run time, after all companion
     * initialization has finished.
     */
    private val logger = Logger.getInstance(LuxFlushAwareAlarm::class.java);
  }
}
