/*
 * Builds the extra log entries for a log upload by splitting per-session log folders into those
 * tied to the current project and all the others. The folder to scan is the log directory, or its
 * parent when the log directory is itself a session folder. Fingerprints for the project are
 * fetched through a callback, with a time limit, and compared with those read from each session
 * folder's sessions JSON file. Entry labels, the folder-name pattern and the error text come from
 * a string table that the companion object unpacks in its init block and decodes on demand in
 * decryptString.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.ide.logsUploader.LogProvider
import com.intellij.ide.logsUploader.LogProvider.LogsEntry
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.FingerprintsData
import com.jetbrains.rd.platform.codeWithMe.fingerprint.Fingerprint
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import java.io.File
import java.nio.file.Path
import kotlin.io.path.name
import kotlin.io.resolve
import kotlin.time.Duration.Companion.seconds

class ThinClientLogProvider : LogProvider {
  /**
   * Returns two entries, matched folders first and the rest second. If the scanned folder can't be
   * listed, it returns one entry with an empty label that holds that folder. If any exception is
   * thrown, it returns an empty list.
   */
  override fun getAdditionalLogFiles(project: Project?): List<LogsEntry> {
    // Only the low 32 bits of the Long are kept. The same seed goes into every decryptString call,
    // which mixes it into both the slot and the key, so changing it changes every lookup.
    val stringSeed = 15101962368958L.toInt()
    val projectSessionDirRegex = Regex(decryptString(857328870 + 13099, -857328870 - 26454, stringSeed))
    val sessionDir = PathManager.getLogDir()
    var currentSessionDir: Path? = null

    val baseDir: Path
    // When the log directory's own name matches the session pattern, it is remembered as the
    // current session and its siblings are scanned. Otherwise currentSessionDir stays null and the
    // log directory itself is scanned.
    if (projectSessionDirRegex.matches(sessionDir.name)) {
      currentSessionDir = sessionDir
      baseDir = sessionDir.parent
    } else {
      baseDir = sessionDir
    }

    try {
      // The fetch runs only when a project is given, and it blocks the calling thread until the
      // callback resumes the coroutine. If no result arrives within GET_FINGERPRINTS_TIMEOUT
      // seconds, withTimeoutOrNull gives null. A failed Result passed to resumeWith is rethrown
      // here and handled by the catch below.
      val fingerprintsData = project?.let { currentProject ->
        runBlockingCancellable {
          withTimeoutOrNull(GET_FINGERPRINTS_TIMEOUT.seconds) {
            suspendCancellableCoroutine<FingerprintsData> { cont ->
              val rdTarget = (JoinLinkService.getInstance())?.getRemoteUrl()?.let { RemoteJoinLinkUtil.getRdTarget(it) }
              ClientFingerprintCollector.getInstance().getAllClientFingerprints(
                project = currentProject,
                rdTarget = rdTarget,
                connectionController = null,
                connectionChecker = null,
                callback = { result ->
                  cont.resumeWith(result)
                },
              )
            }
          }
        }
      }
      val fingerprints = fingerprintsData?.fingerprints

      // listFiles returns null when baseDir is not a directory or can't be read.
      val baseDirFiles = baseDir.toFile().listFiles() ?: return listOf(LogsEntry("", listOf(baseDir)))

      val matchedFiles = mutableListOf<Path>()
      val unmatchedFiles = mutableListOf<Path>()

      for (file in baseDirFiles) {
        // Plain files and folders whose names don't match the pattern are skipped and end up in
        // neither entry.
        if (!file.isDirectory || !projectSessionDirRegex.matches(file.name)) continue

        val sessionsJson = file.resolve(FingerprintJsonManager.SESSIONS_JSON)
        val sessionsJsonFingerprints = readFingerprints(sessionsJson)
        val hasMatchingFp = hasMatchingFp(sessionsJsonFingerprints, fingerprints)
        // The first matching branch wins. Example: if fingerprints is null, hasMatchingFp is
        // false, so only the folder named like currentSessionDir is matched. If fingerprints is
        // non-null but shares nothing with a folder's file, that folder is unmatched, even when it
        // is the current session.
        when {
          hasMatchingFp -> {
            matchedFiles.add(file.toPath())
          }
          // we don't have fingerprints and don't know what project is opened
          fingerprints == null && file.name == currentSessionDir?.name -> {
            matchedFiles.add(file.toPath())
          }
          else -> unmatchedFiles.add(file.toPath())
        }
      }
      val projectLogsEntry = LogsEntry(decryptString(857328870 + 13101, 857328870 + 32474, stringSeed), matchedFiles)
      val allLogsEntry = LogsEntry(decryptString(857328870 + 13100, -857328870 + -(-31759 and 0xffff), stringSeed), unmatchedFiles)
      return listOf(projectLogsEntry, allLogsEntry)
    }
    catch (e: Exception) {
      // Any exception, including a callback failure or a bad sessions file, is logged and drops
      // both entries.
      LOG.error(decryptString(857328870 + 13103, 857328870 + 16280, stringSeed), e)
      return emptyList()
    }
  }

  /**
   * Reads fingerprints from the given file, or returns an empty list if it doesn't exist.
   */
  private fun readFingerprints(sessionsJson: File?): List<Fingerprint> =
    if (sessionsJson?.exists() == true) {
      FingerprintJsonManager().getFingerprints(sessionsJson.toPath(), false)
    } else emptyList()

  /**
   * Returns true if any of the given client fingerprints is among the given host fingerprints.
   */
  private fun hasMatchingFp(clientFingerprints: List<Fingerprint>?, hostFingerprints: List<String>?): Boolean {
    // A null or empty host list gives false. An empty but non-null list still skips the caller's
    // null fallback, so the current session folder then goes to the unmatched entry.
    return !hostFingerprints.isNullOrEmpty() && clientFingerprints?.any { it.fingerprint in hostFingerprints } == true
  }

  companion object {
    /**
     * The value is in seconds; it is converted with Duration.seconds when the fetch starts.
     */
    const val GET_FINGERPRINTS_TIMEOUT = 10

    /**
     * encryptedStrings is filled once in init. decryptedStrings starts empty and caches each slot
     * after its first decode.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    // Unpacks the encrypted string table in two passes with different keys
    init {
      // There are five slots in total, filled in order across both passes by the count index.
      val strings = arrayOfNulls<String>(5)
      var count = 0
      var data = ""
      var dataLength = data.length
      // The first chunk's length is the code of '5', which is 53. After each chunk, the character
      // at the next position gives the length of the following chunk.
      var chunkLength = '5'.code
      var pos = -1
      var xorKey = 83
      var secondPass = false
      while (true) {
        pos++
        val chunk = data.substring(pos, pos + chunkLength).toCharArray()
        var index = 0
        do {
          // Each character is XORed with the pass key combined with one of seven position values,
          // chosen by index % 7.
          chunk[index] = (chunk[index].code xor (xorKey xor chunkKey(index % 7))).toChar()
          index++
        } while (index < chunk.size)
        strings[count++] = String(chunk).intern()
        pos += chunkLength
        if (pos < dataLength) {
          chunkLength = data[pos].code
          continue
        }
        // When the first pass runs out of data, the loop switches to the second data string with
        // its own start length and key. The loop ends when the second pass runs out.
        if (secondPass) break
        data = ""
        dataLength = data.length
        chunkLength = 5
        pos = -1
        xorKey = 38
        secondPass = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(5)
    }

    /**
     * Gives the position-dependent part of the init key. It repeats every seven characters.
     */
    private fun chunkKey(index: Int): Int = when (index) {
      0 -> 9
      1 -> 103
      2 -> 87
      3 -> 114
      4 -> 17
      5 -> 43
      else -> 105
    }

    private fun decryptString(index: Int, key: Int, seed: Int): String {
      // The slot keeps only the low 16 bits of index xor seed xor the constant. It must fall
      // inside the five-entry tables, or the array access throws.
      val slot = (index xor seed xor 0x37af) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The low byte of the first encoded character picks a shift from charKey. Both key bytes
        // are reduced by that shift and wrapped into 0..255. Example: a low byte of 10 with a
        // shift of 30 gives -20, which wraps to 236.
        val shift = charKey(chars[0].code and 0xff)
        val mixed = key xor seed
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions each have their own running key. After decoding a character, that
        // parity's key is rotated right by 3 within a byte and XORed with the decoded character,
        // so characters must be decoded strictly front to back.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // The mask keeps the result to one byte, which turns the two shifts into an 8-bit
            // rotate. Example: a key of 1 becomes 0x20 before the XOR with the character.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Later calls for the same slot return this cached string without decoding it again.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }

    /**
     * Maps each value from 0 to 254 to a fixed byte, and anything else to 85. decryptString only
     * ever passes values masked to 0..255.
     */
    private fun charKey(value: Int): Int = when (value) {
      0 -> 223
      1 -> 29
      2 -> 146
      3 -> 188
      4 -> 230
      5 -> 33
      6 -> 61
      7 -> 206
      8 -> 27
      9 -> 160
      10 -> 99
      11 -> 76
      12 -> 54
      13 -> 119
      14 -> 246
      15 -> 190
      16 -> 185
      17 -> 31
      18 -> 176
      19 -> 237
      20 -> 66
      21 -> 8
      22 -> 203
      23 -> 159
      24 -> 167
      25 -> 241
      26 -> 183
      27 -> 46
      28 -> 222
      29 -> 89
      30 -> 81
      31 -> 57
      32 -> 207
      33 -> 73
      34 -> 235
      35 -> 155
      36 -> 205
      37 -> 182
      38 -> 72
      39 -> 133
      40 -> 232
      41 -> 97
      42 -> 140
      43 -> 16
      44 -> 193
      45 -> 51
      46 -> 35
      47 -> 156
      48 -> 251
      49 -> 253
      50 -> 217
      51 -> 204
      52 -> 80
      53 -> 184
      54 -> 60
      55 -> 40
      56 -> 227
      57 -> 194
      58 -> 157
      59 -> 42
      60 -> 49
      61 -> 0
      62 -> 1
      63 -> 150
      64 -> 234
      65 -> 20
      66 -> 4
      67 -> 211
      68 -> 216
      69 -> 14
      70 -> 59
      71 -> 37
      72 -> 145
      73 -> 169
      74 -> 252
      75 -> 62
      76 -> 11
      77 -> 171
      78 -> 226
      79 -> 34
      80 -> 196
      81 -> 236
      82 -> 161
      83 -> 165
      84 -> 200
      85 -> 244
      86 -> 118
      87 -> 134
      88 -> 238
      89 -> 75
      90 -> 17
      91 -> 247
      92 -> 10
      93 -> 137
      94 -> 107
      95 -> 56
      96 -> 88
      97 -> 2
      98 -> 113
      99 -> 104
      100 -> 245
      101 -> 174
      102 -> 177
      103 -> 129
      104 -> 191
      105 -> 22
      106 -> 24
      107 -> 94
      108 -> 126
      109 -> 82
      110 -> 123
      111 -> 109
      112 -> 250
      113 -> 219
      114 -> 166
      115 -> 170
      116 -> 116
      117 -> 86
      118 -> 243
      119 -> 162
      120 -> 28
      121 -> 153
      122 -> 47
      123 -> 13
      124 -> 148
      125 -> 93
      126 -> 130
      127 -> 115
      128 -> 25
      129 -> 23
      130 -> 36
      131 -> 195
      132 -> 233
      133 -> 122
      134 -> 101
      135 -> 121
      136 -> 141
      137 -> 19
      138 -> 139
      139 -> 52
      140 -> 84
      141 -> 132
      142 -> 48
      143 -> 91
      144 -> 229
      145 -> 21
      146 -> 138
      147 -> 90
      148 -> 18
      149 -> 112
      150 -> 87
      151 -> 214
      152 -> 58
      153 -> 98
      154 -> 228
      155 -> 114
      156 -> 127
      157 -> 198
      158 -> 197
      159 -> 249
      160 -> 212
      161 -> 30
      162 -> 103
      163 -> 83
      164 -> 12
      165 -> 202
      166 -> 173
      167 -> 39
      168 -> 179
      169 -> 53
      170 -> 63
      171 -> 43
      172 -> 239
      173 -> 180
      174 -> 15
      175 -> 168
      176 -> 95
      177 -> 67
      178 -> 240
      179 -> 224
      180 -> 64
      181 -> 117
      182 -> 38
      183 -> 242
      184 -> 5
      185 -> 215
      186 -> 147
      187 -> 50
      188 -> 6
      189 -> 102
      190 -> 143
      191 -> 135
      192 -> 7
      193 -> 210
      194 -> 158
      195 -> 178
      196 -> 136
      197 -> 225
      198 -> 201
      199 -> 255
      200 -> 120
      201 -> 124
      202 -> 106
      203 -> 128
      204 -> 151
      205 -> 26
      206 -> 254
      207 -> 144
      208 -> 231
      209 -> 125
      210 -> 32
      211 -> 142
      212 -> 208
      213 -> 110
      214 -> 77
      215 -> 149
      216 -> 154
      217 -> 55
      218 -> 100
      219 -> 221
      220 -> 65
      221 -> 3
      222 -> 9
      223 -> 74
      224 -> 209
      225 -> 220
      226 -> 41
      227 -> 79
      228 -> 92
      229 -> 105
      230 -> 181
      231 -> 199
      232 -> 164
      233 -> 108
      234 -> 218
      235 -> 131
      236 -> 96
      237 -> 68
      238 -> 69
      239 -> 111
      240 -> 163
      241 -> 186
      242 -> 213
      243 -> 187
      244 -> 248
      245 -> 45
      246 -> 78
      247 -> 189
      248 -> 172
      249 -> 70
      250 -> 175
      251 -> 71
      252 -> 192
      253 -> 44
      254 -> 152
      else -> 85
    }
  }
}
