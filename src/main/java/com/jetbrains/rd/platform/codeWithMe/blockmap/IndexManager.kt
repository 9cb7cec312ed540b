/*
 * Keeps an on-disk cache of DirBlockMap objects, one per directory, under storagePath. Each
 * registered directory gets its own folder there, named from dir.getPathHash(). That folder holds
 * the ProtoBuf-encoded map plus a second file with the directory path as text. register builds and
 * writes entries, get reads them back, and getAllIndexes rebuilds the whole set by reading each
 * stored path. isBlockMapExists sits in front of every read and deletes an entry once anything in
 * its directory is newer than the entry. Message and file-name text comes from STRING, which turns
 * an argument triple into a cached entry of the companion's 27-slot table.
 */
package com.jetbrains.rd.platform.codeWithMe.blockmap

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.nio.charset.StandardCharsets
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import kotlinx.serialization.decodeFromByteArray
import kotlinx.serialization.encodeToByteArray
import kotlinx.serialization.protobuf.ProtoBuf

/**
 * The storage root is created eagerly at construction, so every later method can assume
 * storagePath exists as a directory.
 */
class IndexManager(private val storagePath: String) {
    init {
        val path = Paths.get(storagePath)
        if (Files.notExists(path)) {
            Files.createDirectories(path)
        }
    }

    /**
     * Returns the stored map when it is still fresh, otherwise builds and persists a new one; a
     * directory that does not exist raises RuntimeException before anything is written.
     */
    fun register(dir: String): DirBlockMap {
        // This check has a side effect: a stale index is deleted here, so a stale entry falls
        // through and is rebuilt below rather than returned.
        if (isBlockMapExists(dir)) {
            return get(dir)
        }
        val root = Paths.get(dir)
        if (Files.notExists(root)) {
            throw RuntimeException(STRING(-19323915, 19332112, 44598921078188L.toInt()) + dir + STRING(-19323914, 19301399, 44598921078188L.toInt()))
        }

        // The map is built before any file is touched, so if createDirBlockMap throws, no new or
        // truncated index is left behind.
        val blockMap = createDirBlockMap(dir)
        // The parent is the per-directory folder under storagePath; it may be missing on first
        // registration even though the root exists.
        val path = getPathToIndex(dir)
        if (!Files.exists(path.parent)) {
            Files.createDirectories(path.parent)
        }
        if (Files.notExists(path)) {
            Files.createFile(path)
        }
        // The whole map is encoded in memory and written in one call; opening the stream with
        // default options truncates any previous content.
        BufferedOutputStream(Files.newOutputStream(path)).use {
            it.write(ProtoBuf.encodeToByteArray(blockMap))
        }
        // The path file sits beside the index because the folder name is derived from the path and
        // cannot be turned back into it; getAllIndexes relies on this file.
        val dirDesignationPath = path.parent.resolve(STRING(-19323908, -19321342, 44598921078188L.toInt()))
        if (Files.notExists(dirDesignationPath)) {
            Files.createFile(dirDesignationPath)
        }
        // toByteArray defaults to UTF-8, which matches the UTF-8 decoding in getAllIndexes.
        Files.newOutputStream(dirDesignationPath).use {
            it.write(dir.toByteArray())
        }
        return blockMap
    }

    /**
     * Registers sequentially in list order; a duplicate path just maps to the same key again, and
     * an exception stops the loop with earlier directories already persisted.
     */
    fun register(dirs: List<String>): Map<String, DirBlockMap> {
        val result = mutableMapOf<String, DirBlockMap>()
        dirs.forEach { dir ->
            result[dir] = register(dir)
        }
        return result
    }

    /**
     * Reads only; never builds. A missing or stale index (which the check also deletes) ends in
     * RuntimeException.
     */
    fun get(dir: String): DirBlockMap {
        if (!isBlockMapExists(dir)) {
            throw RuntimeException(STRING(1219905674, -1219904947, 79599848804037L.toInt()) + dir + "")
        }
        val indexFile = getPathToIndex(dir).toFile()
        return FileInputStream(indexFile).use {
            ProtoBuf.decodeFromByteArray<DirBlockMap>(it.readAllBytes())
        }

    }

    /**
     * Every entry in storagePath must be a folder that holds the path file, or the FileInputStream
     * open throws; list() returning null fails the !! assertion.
     */
    fun getAllIndexes(): Map<String, DirBlockMap> {
        val result: List<Pair<String, DirBlockMap>> = File(storagePath).list()!!.map { path ->
            FileInputStream(Paths.get(storagePath, path).resolve(STRING(-19323908, -19321342, 44598921078188L.toInt())).toFile()).use { stream ->
                String(stream.readAllBytes(), StandardCharsets.UTF_8)
            }
        }.filter { dir ->
            isBlockMapExists(dir)
        }.map { dir ->
            dir to get(dir)
        }
        // If two folders record the same path text, toMap keeps the one that was listed later.
        return result.toMap()
    }

    /**
     * Freshness rule: the index is valid only if no file or folder under dir, dir itself included,
     * has a modification time strictly later than the index file. For example, an index stamped at
     * t=100 with one file at t=101 is deleted and false is returned, while equal times count as
     * fresh. Because folders are walked too, adding or removing a file also changes a folder's
     * time and invalidates the index. Only the index file is deleted, so the path file stays, and
     * getAllIndexes later filters that folder out.
     */
    private fun isBlockMapExists(dir: String): Boolean {
        val indexFile = getPathToIndex(dir)
        if (!Files.exists(indexFile)) {
            return false
        }
        val indexFileModificationDate = Files.getLastModifiedTime(indexFile)
        if (File(dir).walkTopDown().any { file ->
                Files.getLastModifiedTime(file.toPath()) > indexFileModificationDate
            }) {
            Files.delete(indexFile)
            return false
        }
        return true
    }

    /**
     * Pure path computation with no I/O: storagePath, then the hash-named folder, then a fixed
     * file name from STRING.
     */
    private fun getPathToIndex(dir: String): Path {
        val name = dir.getPathHash()
        return Paths.get(storagePath, name).resolve(STRING(1450181240, 1450202173, 69184783385661L.toInt()))
    }

    /**
     * decodedStrings is filled once during class initialisation; stringCache is filled lazily,
     * slot by slot, by STRING.
     */
    private companion object {
        private val decodedStrings: Array<String?>
        private val stringCache: Array<String?>

        // Decrypts the string table once at class load.
        init {
            val strings = arrayOfNulls<String>(27)
            var count = 0
            var blob = ""
            var length = blob.length
            // segmentLength holds the length of the next segment; after the first segment, each
            // length is read from the character just before that segment.
            var segmentLength = 11
            // Starting at -1 lets the pre-increment at the top of the loop land on index 0 for the
            // first segment and step over the length character for later ones.
            var position = -1
            var key = 68
            var secondBlob = false
            while (true) {
                position++
                val chars = blob.substring(position, position + segmentLength).toCharArray()
                var j = 0
                do {
                    // Each character is XORed with key combined with one of seven values chosen by
                    // its offset modulo 7, so the pattern repeats every seven characters.
                    val charKey = when (j % 7) {
                        0 -> 97
                        1 -> 106
                        2 -> 50
                        3 -> 29
                        4 -> 10
                        5 -> 11
                        else -> 67
                    }
                    chars[j] = (chars[j].code xor (key xor charKey)).toChar()
                    j++
                } while (j < chars.size)
                strings[count++] = String(chars).intern()
                // After this step, position points at the length character of the next segment, or
                // past the end of the blob.
                position += segmentLength
                if (position < length) {
                    segmentLength = blob[position].code
                    continue
                }
                // The first blob is followed by exactly one second blob with its own key and
                // starting length; after that one, the loop ends.
                if (secondBlob) {
                    break
                }
                blob = ""
                length = blob.length
                segmentLength = 15
                position = -1
                key = 70
                secondBlob = true
            }
            decodedStrings = strings
            stringCache = arrayOfNulls(27)
        }

        // Decrypts and caches an entry of the string table.
        private fun STRING(idx: Int, keySeed: Int, salt: Int): kotlin.String {
            // The three arguments collapse to a table index; callers must pass triples whose
            // result falls in 0..26, or the array access throws.
            val code = (idx xor salt xor 1628) and 0xFFFF
            val cached = stringCache[code]
            if (cached == null) {
                val resultChars = decodedStrings[code]!!.toCharArray()
                // The low byte of the still-encoded first character selects one of 256 table
                // values, which offsets both running keys below.
                val xorValue = when (resultChars[0].code and 0xFF) {
                    0 -> 40
                    1 -> 255
                    2 -> 62
                    3 -> 36
                    4 -> 219
                    5 -> 14
                    6 -> 44
                    7 -> 49
                    8 -> 82
                    9 -> 56
                    10 -> 222
                    11 -> 117
                    12 -> 145
                    13 -> 226
                    14 -> 223
                    15 -> 215
                    16 -> 86
                    17 -> 206
                    18 -> 6
                    19 -> 102
                    20 -> 148
                    21 -> 83
                    22 -> 155
                    23 -> 161
                    24 -> 109
                    25 -> 250
                    26 -> 248
                    27 -> 106
                    28 -> 81
                    29 -> 158
                    30 -> 79
                    31 -> 85
                    32 -> 2
                    33 -> 213
                    34 -> 171
                    35 -> 71
                    36 -> 7
                    37 -> 125
                    38 -> 207
                    39 -> 24
                    40 -> 166
                    41 -> 90
                    42 -> 112
                    43 -> 76
                    44 -> 243
                    45 -> 193
                    46 -> 123
                    47 -> 245
                    48 -> 216
                    49 -> 68
                    50 -> 237
                    51 -> 129
                    52 -> 244
                    53 -> 252
                    54 -> 55
                    55 -> 147
                    56 -> 149
                    57 -> 232
                    58 -> 92
                    59 -> 185
                    60 -> 118
                    61 -> 0
                    62 -> 224
                    63 -> 131
                    64 -> 176
                    65 -> 212
                    66 -> 156
                    67 -> 194
                    68 -> 253
                    69 -> 63
                    70 -> 183
                    71 -> 61
                    72 -> 17
                    73 -> 26
                    74 -> 218
                    75 -> 95
                    76 -> 173
                    77 -> 110
                    78 -> 203
                    79 -> 80
                    80 -> 101
                    81 -> 174
                    82 -> 195
                    83 -> 238
                    84 -> 21
                    85 -> 233
                    86 -> 41
                    87 -> 191
                    88 -> 70
                    89 -> 52
                    90 -> 12
                    91 -> 124
                    92 -> 47
                    93 -> 235
                    94 -> 87
                    95 -> 175
                    96 -> 42
                    97 -> 108
                    98 -> 15
                    99 -> 211
                    100 -> 134
                    101 -> 93
                    102 -> 136
                    103 -> 142
                    104 -> 221
                    105 -> 74
                    106 -> 160
                    107 -> 107
                    108 -> 25
                    109 -> 210
                    110 -> 23
                    111 -> 66
                    112 -> 205
                    113 -> 202
                    114 -> 231
                    115 -> 73
                    116 -> 97
                    117 -> 214
                    118 -> 64
                    119 -> 22
                    120 -> 30
                    121 -> 100
                    122 -> 167
                    123 -> 227
                    124 -> 192
                    125 -> 1
                    126 -> 29
                    127 -> 4
                    128 -> 209
                    129 -> 220
                    130 -> 32
                    131 -> 116
                    132 -> 130
                    133 -> 228
                    134 -> 65
                    135 -> 11
                    136 -> 239
                    137 -> 53
                    138 -> 98
                    139 -> 13
                    140 -> 67
                    141 -> 31
                    142 -> 37
                    143 -> 46
                    144 -> 135
                    145 -> 18
                    146 -> 88
                    147 -> 51
                    148 -> 159
                    149 -> 184
                    150 -> 84
                    151 -> 8
                    152 -> 111
                    153 -> 143
                    154 -> 254
                    155 -> 182
                    156 -> 225
                    157 -> 72
                    158 -> 190
                    159 -> 57
                    160 -> 151
                    161 -> 128
                    162 -> 3
                    163 -> 119
                    164 -> 91
                    165 -> 77
                    166 -> 10
                    167 -> 164
                    168 -> 16
                    169 -> 43
                    170 -> 75
                    171 -> 178
                    172 -> 137
                    173 -> 181
                    174 -> 234
                    175 -> 120
                    176 -> 133
                    177 -> 162
                    178 -> 114
                    179 -> 204
                    180 -> 170
                    181 -> 122
                    182 -> 115
                    183 -> 197
                    184 -> 28
                    185 -> 45
                    186 -> 96
                    187 -> 165
                    188 -> 50
                    189 -> 152
                    190 -> 242
                    191 -> 157
                    192 -> 139
                    193 -> 168
                    194 -> 140
                    195 -> 126
                    196 -> 230
                    197 -> 146
                    198 -> 141
                    199 -> 217
                    200 -> 69
                    201 -> 200
                    202 -> 99
                    203 -> 172
                    204 -> 169
                    205 -> 105
                    206 -> 187
                    207 -> 59
                    208 -> 35
                    209 -> 154
                    210 -> 38
                    211 -> 177
                    212 -> 39
                    213 -> 132
                    214 -> 27
                    215 -> 236
                    216 -> 246
                    217 -> 251
                    218 -> 240
                    219 -> 33
                    220 -> 5
                    221 -> 60
                    222 -> 247
                    223 -> 34
                    224 -> 19
                    225 -> 20
                    226 -> 198
                    227 -> 241
                    228 -> 189
                    229 -> 249
                    230 -> 229
                    231 -> 150
                    232 -> 153
                    233 -> 186
                    234 -> 121
                    235 -> 94
                    236 -> 138
                    237 -> 208
                    238 -> 199
                    239 -> 196
                    240 -> 179
                    241 -> 163
                    242 -> 89
                    243 -> 113
                    244 -> 9
                    245 -> 48
                    246 -> 127
                    247 -> 58
                    248 -> 78
                    249 -> 180
                    250 -> 54
                    251 -> 188
                    252 -> 201
                    253 -> 103
                    254 -> 144
                    else -> 104
                }
                // key1 is the low byte of keySeed xor salt minus xorValue, wrapped into 0..255;
                // for example, low byte 10 with xorValue 40 gives -30, then 226.
                val mixedKey = keySeed xor salt
                var key1 = (mixedKey and 0xFF) - xorValue
                if (key1 < 0) {
                    key1 += 256
                }
                // key2 does the same with the second byte of the mixed value.
                var key2 = ((mixedKey and 0xFFFF) ushr 8) - xorValue
                if (key2 < 0) {
                    key2 += 256
                }
                // Even positions use key1 and odd positions use key2. After each character, its
                // key is rotated right by 3 within eight bits and XORed with the character just
                // produced, so each output depends on the earlier characters of the same parity.
                // For example, key 226 rotates to 92, and after producing code 65 it becomes 29.
                for (i in resultChars.indices) {
                    if (i % 2 == 0) {
                        resultChars[i] = (resultChars[i].code xor key1).toChar()
                        key1 = (((key1 ushr 3) or (key1 shl 5)) xor resultChars[i].code) and 0xFF
                    }
                    else {
                        resultChars[i] = (resultChars[i].code xor key2).toChar()
                        key2 = (((key2 ushr 3) or (key2 shl 5)) xor resultChars[i].code) and 0xFF
                    }
                }
                // Interned and stored so that each slot is decoded at most once per successful
                // call path; later calls return the cached string directly.
                stringCache[code] = String(resultChars).intern()
            }
            return stringCache[code]!!
        }
    }
}
