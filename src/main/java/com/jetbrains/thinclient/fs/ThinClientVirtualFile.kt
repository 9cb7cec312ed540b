/*
 * Represents a remote file on the thin client as a flat, read-mostly virtual file. Its name, path,
 * length, writability, validity, file type and content all come from RdFileProperties pushed
 * through updateProperties. Readers block in a spin-wait until the first properties arrive, then
 * log an error or throw. When the name or writability changes, updateProperties publishes VFS
 * before and after events around the swap, inside a write action on the UI thread. Edits only log
 * a warning, and log and exception texts are looked up by slot in a companion table and cached.
 */
package com.jetbrains.thinclient.fs

import com.intellij.ide.actions.SplitAction
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.fileEditor.impl.EditorHistoryManager
import com.intellij.openapi.fileTypes.FileType
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VirtualFileManager
import com.intellij.openapi.vfs.VirtualFileWithAssignedFileType
import com.intellij.openapi.vfs.newvfs.events.VFilePropertyChangeEvent
import com.intellij.util.application
import com.intellij.util.ui.UIUtil
import com.jetbrains.codeWithMe.model.RdFileProperties
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.ide.vfs.IProtocolVirtualFile
import com.jetbrains.rd.lang.fromModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.SpinWait
import java.io.OutputStream
import java.time.Duration
import java.util.Collections
import java.util.concurrent.atomic.AtomicReference

/**
 * Properties given to the constructor fill both the live properties and the one-shot initial
 * content, so a file built with them never has to wait.
 */
class ThinClientVirtualFile(
  private val vfs: ThinClientVirtualFileSystem,
  private val fileId: RdFileId,
  fileProperties: RdFileProperties? = null
) : VirtualFile(),
    IProtocolVirtualFile,
    EditorHistoryManager.IncludeInEditorHistoryFile,
    VirtualFileWithAssignedFileType {
  /**
   * Holds the shared logger and timeouts plus two 41-slot string tables: encodedStrings is filled
   * at class init, and decodedStrings is filled lazily on first lookup.
   */
  companion object {
    // Messages are kept in an encoded table and decoded on first use
    private val encodedStrings = arrayOfNulls<String>(41)
    /**
     * A null slot here means that entry has not been decoded yet.
     */
    private val decodedStrings = arrayOfNulls<String>(41)

    init {
      // The count returned by the first run is the start slot of the second run, so the two runs
      // fill consecutive slots without overlapping.
      val count = unpackStrings("", 3, 43, 0)
      unpackStrings("", 18, 74, count)
    }

    private val LOG = logger<ThinClientVirtualFile>()
    /**
     * Both timeouts are milliseconds for the spin-wait; FAST_TIMEOUT is used only for file type
     * lookup, which falls back instead of failing.
     */
    private const val TIMEOUT = 3000L
    private const val FAST_TIMEOUT = 500L

    // Each chunk is XOR-masked; every chunk after the first is preceded by its length
    private fun unpackStrings(data: String, firstLength: Int, key: Int, start: Int): Int {
      var count = start
      var position = 0
      var length = firstLength
      while (true) {
        // Each char is XORed with key XOR chunkMask(index % 7), so the mask cycles every seven
        // chars and restarts at each chunk; chunk chars 0, 1 and 2 use mask slots 0, 1 and 2.
        val chars = data.substring(position, position + length).toCharArray()
        for (index in chars.indices) {
          chars[index] = (chars[index].code xor (key xor chunkMask(index % 7))).toChar()
        }
        encodedStrings[count++] = String(chars).intern()
        position += length
        // The return value is the next free slot in encodedStrings.
        if (position >= data.length) return count
        // The char right after a chunk holds the next chunk's length as its code, and the loop
        // skips it before reading.
        length = data[position].code
        position++
      }
    }

    /**
     * Slot 6 is covered by the else branch.
     */
    private fun chunkMask(slot: Int): Int = when (slot) {
      0 -> 76; 1 -> 121; 2 -> 5; 3 -> 47; 4 -> 71; 5 -> 86
      else -> 18
    }

    /**
     * Decodes table entry number (id xor methodKey xor 0x384b) & 0xffff. The low byte and the next
     * byte of seed xor methodKey, each minus substitution of the first char's low byte, seed two
     * running keys for even and odd positions. Negative keys are wrapped into 0..255, so a byte of
     * 10 with offset 30 gives -20 + 256 = 236. After each char its key is rotated right by 3
     * within 8 bits and XORed with the decoded char, so chars must be decoded in order from index
     * 0.
     */
    private fun decodeString(id: Int, seed: Int, methodKey: Int): String {
      val slot = (id xor methodKey xor 0x384b) and 0xffff
      decodedStrings[slot]?.let { return it }
      // The slot must lie within the 41 entries and have been filled by init, or this throws.
      val chars = encodedStrings[slot]!!.toCharArray()
      val offset = substitution(chars[0].code and 0xff)
      val mixed = seed xor methodKey
      var evenKey = (mixed and 0xff) - offset
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) {
        oddKey += 256
      }
      for (index in chars.indices) {
        if (index % 2 == 0) {
          chars[index] = (chars[index].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
        }
        else {
          chars[index] = (chars[index].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
        }
      }
      // Cached per slot, so later calls for the same slot return this string whatever seed they
      // pass.
      val decoded = String(chars).intern()
      decodedStrings[slot] = decoded
      return decoded
    }

    /**
     * Maps the first char's low byte to the offset taken off both keys; 255 falls into else.
     */
    private fun substitution(value: Int): Int = when (value) {
      0 -> 199; 1 -> 57; 2 -> 42; 3 -> 183; 4 -> 248; 5 -> 7; 6 -> 163; 7 -> 26
      8 -> 74; 9 -> 138; 10 -> 85; 11 -> 9; 12 -> 117; 13 -> 237; 14 -> 168; 15 -> 88
      16 -> 77; 17 -> 116; 18 -> 173; 19 -> 228; 20 -> 33; 21 -> 73; 22 -> 203; 23 -> 83
      24 -> 62; 25 -> 195; 26 -> 87; 27 -> 243; 28 -> 234; 29 -> 198; 30 -> 84; 31 -> 246
      32 -> 35; 33 -> 95; 34 -> 188; 35 -> 94; 36 -> 80; 37 -> 6; 38 -> 63; 39 -> 201
      40 -> 180; 41 -> 174; 42 -> 45; 43 -> 155; 44 -> 172; 45 -> 82; 46 -> 154; 47 -> 227
      48 -> 204; 49 -> 86; 50 -> 67; 51 -> 232; 52 -> 200; 53 -> 190; 54 -> 220; 55 -> 38
      56 -> 208; 57 -> 217; 58 -> 167; 59 -> 37; 60 -> 119; 61 -> 219; 62 -> 121; 63 -> 213
      64 -> 76; 65 -> 2; 66 -> 169; 67 -> 47; 68 -> 179; 69 -> 175; 70 -> 164; 71 -> 251
      72 -> 4; 73 -> 254; 74 -> 115; 75 -> 250; 76 -> 178; 77 -> 56; 78 -> 91; 79 -> 215
      80 -> 192; 81 -> 185; 82 -> 34; 83 -> 109; 84 -> 210; 85 -> 36; 86 -> 64; 87 -> 214
      88 -> 75; 89 -> 225; 90 -> 249; 91 -> 98; 92 -> 111; 93 -> 144; 94 -> 8; 95 -> 70
      96 -> 44; 97 -> 106; 98 -> 113; 99 -> 30; 100 -> 229; 101 -> 207; 102 -> 230; 103 -> 50
      104 -> 143; 105 -> 218; 106 -> 202; 107 -> 92; 108 -> 126; 109 -> 177; 110 -> 150; 111 -> 157
      112 -> 187; 113 -> 101; 114 -> 171; 115 -> 78; 116 -> 130; 117 -> 194; 118 -> 139; 119 -> 223
      120 -> 233; 121 -> 66; 122 -> 136; 123 -> 205; 124 -> 72; 125 -> 13; 126 -> 81; 127 -> 58
      128 -> 107; 129 -> 24; 130 -> 89; 131 -> 5; 132 -> 162; 133 -> 176; 134 -> 241; 135 -> 16
      136 -> 93; 137 -> 252; 138 -> 28; 139 -> 134; 140 -> 158; 141 -> 51; 142 -> 148; 143 -> 226
      144 -> 110; 145 -> 105; 146 -> 23; 147 -> 238; 148 -> 222; 149 -> 166; 150 -> 112; 151 -> 68
      152 -> 189; 153 -> 196; 154 -> 53; 155 -> 27; 156 -> 10; 157 -> 19; 158 -> 184; 159 -> 122
      160 -> 12; 161 -> 186; 162 -> 123; 163 -> 131; 164 -> 69; 165 -> 197; 166 -> 118; 167 -> 151
      168 -> 31; 169 -> 54; 170 -> 247; 171 -> 147; 172 -> 245; 173 -> 97; 174 -> 3; 175 -> 49
      176 -> 206; 177 -> 181; 178 -> 253; 179 -> 224; 180 -> 1; 181 -> 96; 182 -> 129; 183 -> 20
      184 -> 244; 185 -> 156; 186 -> 182; 187 -> 108; 188 -> 14; 189 -> 170; 190 -> 140; 191 -> 242
      192 -> 114; 193 -> 104; 194 -> 55; 195 -> 212; 196 -> 61; 197 -> 209; 198 -> 133; 199 -> 43
      200 -> 11; 201 -> 65; 202 -> 165; 203 -> 99; 204 -> 236; 205 -> 132; 206 -> 216; 207 -> 221
      208 -> 146; 209 -> 159; 210 -> 152; 211 -> 71; 212 -> 141; 213 -> 39; 214 -> 125; 215 -> 240
      216 -> 0; 217 -> 29; 218 -> 32; 219 -> 25; 220 -> 231; 221 -> 211; 222 -> 59; 223 -> 120
      224 -> 21; 225 -> 40; 226 -> 100; 227 -> 102; 228 -> 153; 229 -> 15; 230 -> 22; 231 -> 48
      232 -> 41; 233 -> 128; 234 -> 60; 235 -> 149; 236 -> 255; 237 -> 135; 238 -> 124; 239 -> 160
      240 -> 103; 241 -> 46; 242 -> 18; 243 -> 235; 244 -> 79; 245 -> 52; 246 -> 127; 247 -> 193
      248 -> 239; 249 -> 90; 250 -> 161; 251 -> 191; 252 -> 145; 253 -> 17; 254 -> 137
      else -> 142
    }
  }

  override fun getFileId(): RdFileId = fileId
  /**
   * Volatile because updateProperties writes it under the object lock while getters and the
   * spin-wait read it without locking.
   */
  @Volatile
  private var fileProperties = fileProperties

  /**
   * Stays true only until the first update; after that isValid depends on the properties alone.
   */
  @Volatile
  private var initialIsValid = true
  /**
   * Holds the constructor's content for a single read, which contentsToByteArray claims with
   * getAndSet.
   */
  @Volatile
  private var initialContent = AtomicReference(fileProperties?.content)

  /**
   * Spins on an eternal lifetime for up to timeout milliseconds until properties exist. It reads
   * the field once into a local so the null check and the return see the same value. On timeout it
   * logs an error with the timeout and fileId and returns null.
   */
  private fun tryGetProperties(timeout: Long = TIMEOUT): RdFileProperties? {
    // toInt keeps the low 32 bits of the literal, which is passed as the methodKey of each lookup
    // here.
    val stringKey = 122852871152427L.toInt()
    SpinWait.spinUntil(Lifetime.Eternal, Duration.ofMillis(timeout)) { fileProperties != null }

    val properties = fileProperties
    if (properties == null) {
      LOG.error(decodeString(-373418430 - -(-31455).toChar().code, 373418430 - 30387, stringKey) + timeout +
                decodeString(-373418430 - -(-31454).toChar().code, -373418430 - -(-19051).toChar().code, stringKey) + fileId)
    }
    return properties
  }

  /**
   * Every getter built on this blocks for up to TIMEOUT ms and then throws a RuntimeException that
   * names fileId.
   */
  private val properties: RdFileProperties
    get() {
      tryGetProperties(TIMEOUT)?.let { return it }
      throw RuntimeException(decodeString(21364410 + (-7440).toChar().code, 21364410 + (-31432).toChar().code,
                                          49224641599972L.toInt()) + fileId)
    }

  private fun internalUpdateProperties(properties: RdFileProperties?) {
    val stringKey = 128336351791322L.toInt()
    LOG.trace {
      decodeString(-1566024360 - -(-11457).toChar().code, -1565893290 + -(-4500).toChar().code, stringKey) + fileId +
      decodeString(-1566024360 - -(-11458).toChar().code, 1565893290 + (-7194).toChar().code, stringKey) + properties +
      decodeString(-1566024360 - -(-11455).toChar().code, -1566024360 - -(-23606).toChar().code, stringKey) + fileProperties
    }
    fileProperties = properties
    // The tab-split flag is stored only when isSplitForbidden is true; false or missing stores
    // null and clears it.
    putUserData(SplitAction.FORBID_TAB_SPLIT, properties?.isSplitForbidden?.takeIf { it })
    // This never goes back to true, so an update to null properties makes the file invalid for
    // good.
    initialIsValid = false // from now on validity comes from the properties
  }

  @Synchronized
  internal fun updateProperties(properties: RdFileProperties?) {
    val stringKey = 44205819990298L.toInt()
    val publisher = application.messageBus.syncPublisher(VirtualFileManager.VFS_CHANGES)
    // Events are collected before the swap because the comparison needs the old properties.
    val events = collectPropertyChangeEvents(properties)
    if (events.isEmpty()) {
      // With nothing to announce, the swap runs on the calling thread without a write action.
      internalUpdateProperties(properties)
      return
    }
    LOG.trace {
      decodeString(2016643020 - (-8591).toChar().code, -2016643020 - -(-2892).toChar().code, stringKey) + fileId +
      decodeString(2016643020 - (-8590).toChar().code, 2016643020 - (-17600).toChar().code, stringKey) + properties
    }

    val action = Runnable {
      val actionKey = 99039114523295L.toInt()
      LOG.trace {
        decodeString(1463658690 - 24016, -1463658690 - -16969, actionKey) + fileId +
        decodeString(1463658690 - 24015, 1463658690 - 17158, actionKey) + properties
      }
      // Listeners see the old state during before and the new state during after.
      application.runWriteAction {
        publisher.before(events)
        internalUpdateProperties(properties)
        publisher.after(events)
      }
    }
    // Runs the action on the UI thread and returns only after it finishes, while this object's
    // monitor stays held.
    UIUtil.invokeAndWaitIfNeeded(action)
  }

  private fun collectPropertyChangeEvents(properties: RdFileProperties?): List<VFilePropertyChangeEvent> {
    val stringKey = 90485127306559L.toInt()
    val oldProperties = fileProperties
    // A first-time set or a clear to null has nothing to compare, so it fires no events.
    if (oldProperties == null || properties == null) return emptyList()

    val events = ArrayList<VFilePropertyChangeEvent>()
    if (oldProperties.name != properties.name) {
      LOG.debug {
        decodeString(-1243723230 - -(-25770).toChar().code, 1243723230 - (-28857).toChar().code, stringKey) + url +
        decodeString(-1243723230 - -(-25769).toChar().code, 1243723230 - 22145, stringKey) + oldProperties.name +
        decodeString(-1243723230 - -(-25768).toChar().code, 1243723230 - 31282, stringKey) + properties.name
      }
      // The requestor is null, and the property name comes from the string table.
      val event = VFilePropertyChangeEvent(null, this,
                                           decodeString(-1243723230 - -(-25767).toChar().code,
                                                        -1243723230 - -(-21340).toChar().code, stringKey),
                                           oldProperties.name, properties.name)
      events.add(event)
    }
    if (oldProperties.isWritable != properties.isWritable) {
      LOG.debug {
        decodeString(-1243723230 - -(-25790).toChar().code, 1243723230 - (-29212).toChar().code, stringKey) + url +
        decodeString(-1243723230 - -(-25789).toChar().code, 1243723230 - (-27071).toChar().code, stringKey) + oldProperties.isWritable +
        decodeString(-1243723230 - -(-25788).toChar().code, 1243723230 - (-19905).toChar().code, stringKey) + properties.isWritable
      }
      val event = VFilePropertyChangeEvent(null, this,
                                           decodeString(-1243723230 - -(-25787).toChar().code,
                                                        1243723230 - (-21826).toChar().code, stringKey),
                                           oldProperties.isWritable, properties.isWritable)
      events.add(event)
    }
    // Holds at most two events: name first, then writability.
    return Collections.unmodifiableList(events)
  }

  /**
   * Name, path and URL read the blocking properties getter, so they can wait and throw.
   */
  override fun getName(): String = properties.name

  override fun getFileSystem(): ThinClientVirtualFileSystem = vfs

  override fun getPath(): String = properties.path

  override fun getUrl(): String = VirtualFileManager.constructUrl(vfs.protocol, properties.path)

  override fun getAssignedFileType(): FileType {
    // Waits only FAST_TIMEOUT and falls back to ThinClientFileType.INSTANCE when there are no
    // properties or no type, though a timeout still logs an error.
    val tryGetProperties = tryGetProperties(FAST_TIMEOUT)
    val fileType = tryGetProperties?.fileType?.fromModel()
    return fileType ?: ThinClientFileType.INSTANCE
  }

  override fun contentsToByteArray(): ByteArray {
    // Tries the live content first, then the one-shot initial content, and only then the stream.
    fileProperties?.content?.let { return it }
    // getAndSet(null) gives the initial content out once, so a second call cannot reuse it.
    val initialContent = initialContent.getAndSet(null)
    if (initialContent != null) {
      return initialContent
    }
    // Logs a stack trace before reading the whole stream, which marks this path as unexpected.
    LOG.warn(decodeString(-1287631680 + -(-7608).toChar().code, 1287631680 + (-2095).toChar().code,
                          123848389251621L.toInt()), Throwable())
    return getInputStream().readAllBytes()
  }

  override fun getLength(): Long = properties.length
  override fun isWritable(): Boolean = properties.isWritable

  /**
   * The file has no parent and no children and is never a directory.
   */
  override fun isDirectory(): Boolean = false

  override fun isValid(): Boolean {
    // Until the first update the file counts as valid
    return initialIsValid || fileProperties?.isValid ?: false
  }

  override fun getParent(): Nothing? = null

  override fun getChildren(): Array<out VirtualFile> = emptyArray()

  override fun getModificationStamp(): Long {
    // Only a loaded document supplies a stamp; otherwise this returns 0.
    return FileDocumentManager.getInstance().getCachedDocument(this)?.modificationStamp ?: 0
  }

  /**
   * The timestamp is fixed and refresh does nothing, because changes arrive only through
   * updateProperties.
   */
  override fun getTimeStamp(): Long = 0

  override fun refresh(asynchronous: Boolean, recursive: Boolean, postRunnable: Runnable?) {
    return
  }

  /**
   * Rename and both setBinaryContent overloads only log a warning and leave the file unchanged.
   */
  override fun rename(requestor: Any, newName: String) =
    invalidOperation(decodeString(-14286630 - -(-18101).toChar().code, -14286630 - -(-20271).toChar().code,
                                  113086474650228L.toInt()))

  /**
   * Content is read from the file system by fileId.
   */
  override fun getInputStream() = vfs.getInputStream(fileId)

  /**
   * Unlike the other edit methods, this one throws instead of logging.
   */
  override fun getOutputStream(requestor: Any?, newModificationStamp: Long, newTimeStamp: Long): OutputStream =
    throw UnsupportedOperationException()

  override fun setBinaryContent(content: ByteArray, newModificationStamp: Long, newTimeStamp: Long) =
    invalidOperation(decodeString(-1314894240 - -20475, 1314894240 - 31466, 94513735443980L.toInt()))

  override fun setBinaryContent(content: ByteArray, newModificationStamp: Long, newTimeStamp: Long, requestor: Any?) =
    invalidOperation(decodeString(-1958054730 - -32139, -1958054730 - -22344, 71960219011604L.toInt()))

  /**
   * Logs the action name and path; path uses the blocking getter, so the warning itself can wait
   * or throw.
   */
  private fun invalidOperation(action: String) {
    val stringKey = 91181652873883L.toInt()
    LOG.warn(decodeString(-502784520 - 29481, 502784520 + 9546, stringKey) + action +
             decodeString(-502784520 - 29448, 502784520 + (-28643).toChar().code, stringKey) + path)
  }

  override fun toString(): String {
    // Uses presentableUrl behind a prefix from the string table.
    val url = presentableUrl
    return decodeString(1248310680 - (-9704).toChar().code, -1248310680 - -(-16505).toChar().code,
                        90195561473002L.toInt()) + url
  }
}
