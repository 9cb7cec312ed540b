/*
 * Rebuilds a directory under outputPath from a remote release described by block maps, reusing
 * chunks found in local directories and fetching the rest through ReleaseGetter. merge downloads
 * three files in parallel, checks their declared sizes with getSizes, then decompresses and
 * ProtoBuf-decodes a directory block map and a list of chunks. It then runs three phases one after
 * another: CreateFileTask for each file, NetFileTask for each file that needs remote chunks, and
 * CopyChunksFromFileTask for each file. Every phase joins all its tasks before the next one
 * starts, and the time each phase takes is printed. Several checks run only when
 * Chunk.flowMarker() returns null.
 */
package com.jetbrains.rd.platform.codeWithMe.blockmap

import com.jetbrains.codeWithMe.model.MethodTable
import com.jetbrains.rd.platform.codeWithMe.blockmap.misc.decompress
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.charset.StandardCharsets
import java.nio.file.Paths
import java.util.Base64
import java.util.concurrent.ForkJoinPool
import kotlinx.serialization.decodeFromByteArray
import kotlinx.serialization.protobuf.ProtoBuf

/**
 * Holds the local directory block maps, the target release and the output root. NET_PARALLELISM
 * sizes the pool used both for the first three downloads and for the NetFileTask phase.
 * WRITE_PARALLELISM sizes the copy pool, and twice its value sizes the file-creation pool.
 */
class DirMerger(
  private val localDirs: Map<String, DirBlockMap>,
  private val desiredVersion: DesiredVersion,
  private val outputPath: String,
  private val NET_PARALLELISM: Int = 3,
  private val WRITE_PARALLELISM: Int = 5
) {

  /**
   * Blocks until every phase has finished. It throws a RuntimeException when a size or checksum
   * does not match, or when a file name resolves outside the output root. A failure inside a
   * joined task is rethrown here.
   */
  fun merge() {
    val key = 81648716426039L
    // Timestamps come from a method resolved through the method table
    val startArgs = MethodTable.emptyArgs()
    // The resolved method is invoked statically with no arguments. Its InvocationTargetException
    // is unwrapped so the caller sees the exception the method itself threw. Every later reading
    // of a Long follows the same pattern.
    val startMethod: Method = MethodTable.lookup(3066893847378654404L, key)
    val start = try {
      startMethod.invoke(null, *startArgs) as Long
    } catch (e: InvocationTargetException) {
      throw e.targetException
    }

    val downloadExecutor = ForkJoinPool(NET_PARALLELISM)

    val getter: ReleaseGetter = ReleaseGetter(desiredVersion)
    // Read once and reused. A null value selects the branches that check sizes, create files and
    // compute remote chunks.
    val flowKey = Chunk.flowMarker()

    val sizesTask = DownloadFile(decodeString(1388162370 - 21915, 1388162370 - 25506, key.toInt()), getter)
    downloadExecutor.submit(sizesTask)
    val blockMapTask = DownloadFile(decodeString(1388162370 - 21922, 1388162370 - 27262, key.toInt()), getter)
    downloadExecutor.submit(blockMapTask)
    val shortTask = DownloadFile(decodeString(1388162370 - 21921, -1388162370 - -(-22712).toChar().code, key.toInt()), getter)
    downloadExecutor.submit(shortTask)

    val localMaps = createLocalBlockMaps(localDirs)

    // This waits for the sizes file. The first pair describes the block map and the second pair
    // describes the chunk list. Each pair holds (unzipped size, zipped size).
    val sizes = getSizes(sizesTask)

    val unzippedMap = run {
      val blockMapSize = sizes.first
      val blockMapZipResult = blockMapTask.get()

      // With a null flowKey, the downloaded length must equal the declared zipped size, and the
      // output buffer gets the declared unzipped size. For example, declared sizes 1200 and 300
      // require a 300-byte download and give a 1200-byte buffer. Otherwise the buffer only matches
      // the compressed length.
      val length = if (flowKey == null) {
        if (blockMapZipResult.size != blockMapSize.second) {
          throw RuntimeException(decodeString(1388162370 - 21920, 1388162370 - 28522, key.toInt()))
        }
        blockMapSize.first
      } else {
        blockMapZipResult.size
      }
      val unzippedMap = ByteArray(length) {0}
      decompress(blockMapZipResult, unzippedMap)
      unzippedMap
    }

    val shortBlockMap = ProtoBuf.decodeFromByteArray<DirBlockMap>(unzippedMap)

    val finalBlockMap = mutableMapOf<FileInfo, List<Chunk>>()
    // The output root is normalized once so each target path below can be compared with it.
    val outputRoot = Paths.get(outputPath).toAbsolutePath().normalize()
    for (fileInfo in shortBlockMap.fileInfos) {
      val targetPath = Paths.get(outputPath, fileInfo.name).toAbsolutePath().normalize()
      // normalize() resolves ".." segments, so a name such as "a/../../x" lands outside the root
      // and is rejected. A name that resolves to the root itself, such as ".", is rejected too.
      if (targetPath == outputRoot || !targetPath.startsWith(outputRoot)) {
        throw RuntimeException("File name outside of output directory: ${fileInfo.name}")
      }
      // This is built from the same un-normalized path, which the check above has already confined
      // to the output root.
      val localFile = Paths.get(outputPath, fileInfo.name).toFile()

      // Files are pre-created and entered into finalBlockMap only on this branch. Otherwise
      // finalBlockMap stays empty and the NetFileTask phase submits nothing.
      if (flowKey == null) {
        if (!localFile.exists()) {
          localFile.parentFile?.mkdirs()
          localFile.createNewFile()
        }

        // Each entry stores the chunk list that findRemoteChunks returns for the file. Files with
        // an empty list are filtered out before downloading.
        finalBlockMap[fileInfo] = findRemoteChunks(shortBlockMap, fileInfo, localMaps)
      }
    }

    // The size check and buffer sizing follow the same rule as for the block map, but use the
    // second pair of sizes. associateBy keys the chunks by hash, and when two chunks share a hash
    // the later one wins.
    val usefulChunks = run {
      val shortBlockMapZipResult = shortTask.get()
      val unzippedShortMap = ByteArray(run {
        val shortBlockMapSize = sizes.second

        if (flowKey == null) {
          if (shortBlockMapZipResult.size != shortBlockMapSize.second) {
            throw RuntimeException(decodeString(1388162370 - 21919, -1388162370 - -24432, key.toInt()))
          }
          shortBlockMapSize.first
        } else {
          shortBlockMapZipResult.size
        }
      }) {0}
      decompress(shortBlockMapZipResult, unzippedShortMap)
      ProtoBuf.decodeFromByteArray<List<Chunk>>(unzippedShortMap)
    }.associateBy { it.hash }

    val preparedArgs = MethodTable.emptyArgs()
    val preparedMethod: Method = MethodTable.lookup(3066893847378654404L, key)
    val prepared = try {
      preparedMethod.invoke(null, *preparedArgs) as Long
    } catch (e: InvocationTargetException) {
      throw e.targetException
    }
    // Prints a label followed by the difference between two readings divided by 1000. This
    // measures everything from the start of merge up to here.
    println("${decodeString(1388162370 - 21910, -1388162370 - -30933, key.toInt())}${(prepared - start) / 1000.0f}")
    val start2Args = MethodTable.emptyArgs()
    val start2Method: Method = MethodTable.lookup(3066893847378654404L, key)
    val start2 = try {
      start2Method.invoke(null, *start2Args) as Long
    } catch (e: InvocationTargetException) {
      throw e.targetException
    }
    // With the default WRITE_PARALLELISM of 5, this pool has 10 threads.
    val prepareExecutor = ForkJoinPool(WRITE_PARALLELISM * 2)

    val createFileTasks = shortBlockMap.fileInfos.map {
      prepareExecutor.submit(CreateFileTask(it, outputPath))
    }
    // join() waits for every file to be created before any chunk is downloaded or copied into it.
    for (task in createFileTasks) {
      task.join()
    }

    val filledArgs = MethodTable.emptyArgs()
    val filledMethod: Method = MethodTable.lookup(3066893847378654404L, key)
    val filled = try {
      filledMethod.invoke(null, *filledArgs) as Long
    } catch (e: InvocationTargetException) {
      throw e.targetException
    }
    println("${decodeString(1388162370 - 21909, 1388162370 - 30312, key.toInt())}${(filled - start2) / 1000.0f}")
    val start3Args = MethodTable.emptyArgs()
    val start3Method: Method = MethodTable.lookup(3066893847378654404L, key)
    val start3 = try {
      start3Method.invoke(null, *start3Args) as Long
    } catch (e: InvocationTargetException) {
      throw e.targetException
    }

    /**
     * Tasks that run concurrently and use network resources
     */
    val killerTasks = finalBlockMap
      .filterValues { it.isNotEmpty() }
      .map { (fileInfo, chunks) ->
        downloadExecutor.submit(NetFileTask(fileInfo, chunks, usefulChunks, getter, outputPath))
      }
    // The copy phase must not start until every download has finished, so all tasks are joined
    // here.
    for (task in killerTasks) {
      task.join()
    }

    val downloadedArgs = MethodTable.emptyArgs()
    val downloadedMethod: Method = MethodTable.lookup(3066893847378654404L, key)
    val downloaded = try {
      downloadedMethod.invoke(null, *downloadedArgs) as Long
    } catch (e: InvocationTargetException) {
      throw e.targetException
    }
    println("${decodeString(1388162370 - 21908, 1388162370 - (-31325).toChar().code, key.toInt())}${(downloaded - start3) / 1000.0f}")
    val start4Args = MethodTable.emptyArgs()
    val start4Method: Method = MethodTable.lookup(3066893847378654404L, key)
    val start4 = try {
      start4Method.invoke(null, *start4Args) as Long
    } catch (e: InvocationTargetException) {
      throw e.targetException
    }

    // Copying runs for every file in the block map, including files that had no remote chunks, and
    // it uses the local block maps built at the start.
    val pool = ForkJoinPool(WRITE_PARALLELISM)

    val tasks = shortBlockMap.fileInfos.map {
      pool.submit(CopyChunksFromFileTask(
        localDirs,
        shortBlockMap,
        localMaps,
        it,
        outputPath))
    }
    for (task in tasks) {
      task.join()
    }
    val endArgs = MethodTable.emptyArgs()
    val endMethod: Method = MethodTable.lookup(3066893847378654404L, key)
    val end = try {
      endMethod.invoke(null, *endArgs) as Long
    } catch (e: InvocationTargetException) {
      throw e.targetException
    }
    println("${decodeString(1388162370 - 21907, -1388162370 - -23405, key.toInt())}${(end - start4) / 1000.0f}")
  }

  /**
   * Reads the four sizes from the downloaded info file and checks them against its checksum.
   */
  private fun getSizes(bytesFileTask: DownloadFile): Pair<Pair<Int, Int>, Pair<Int, Int>> {
    // This key is passed to every method-table lookup in this function.
    val key = 70653906886912L
    val text = String(bytesFileTask.get(), StandardCharsets.UTF_8)
    val flowKey = Chunk.flowMarker()
    // The sizes file is expected to hold five ';'-separated fields: four integers followed by a
    // checksum.
    val parts = text.split(';')
    // With a null flowKey, exactly five fields are required and the head is field 0. Otherwise the
    // head is the whole list, whose toString text enters the signed string.
    val head: Any = if (flowKey == null) {
      if (parts.size != 5) {
        throw RuntimeException(decodeString(1694866170 + 17059, 1694866170 + 11744, key.toInt()))
      }
      parts[0]
    } else {
      parts
    }
    // The four size fields are concatenated with no separators. For example, "1200;300;800;200;X"
    // signs the text "1200300800200".
    val signed = "$head${parts[1]}${parts[2]}${parts[3]}"

    val encoderArgs = MethodTable.emptyArgs()
    // This fetches the Base64.Encoder that turns the hash bytes into the text compared with field
    // 4.
    val encoderMethod: Method = MethodTable.lookup(-6669348847415610129L, key)
    val encoder = try {
      encoderMethod.invoke(null, *encoderArgs) as Base64.Encoder
    } catch (e: InvocationTargetException) {
      throw e.targetException
    }

    val digestArgs = MethodTable.argsOf(decodeString(1694866170 + 17058, 1694866170 + 15478, key.toInt()))
    // A digest object is created from a decoded name. The hash method below is invoked on that
    // instance, not statically.
    val digestMethod: Method = MethodTable.lookup(-6669154137562723438L, key)
    val digest = try {
      digestMethod.invoke(null, *digestArgs)
    } catch (e: InvocationTargetException) {
      throw e.targetException
    }

    val bytes = signed.toByteArray(Charsets.UTF_8)
    val hashArgs = MethodTable.argsOf(bytes)
    val hashMethod: Method = MethodTable.lookup(-6669240888882722588L, key)
    val hash = try {
      hashMethod.invoke(digest, *hashArgs) as ByteArray
    } catch (e: InvocationTargetException) {
      throw e.targetException
    }
    val checksum = encoder.encodeToString(hash)

    // With a null flowKey, the checksum must equal field 4 and field 0 becomes the unzipped
    // block-map size. Otherwise the first value is just 1 or 0, depending on whether the checksum
    // matched.
    val blockMapUnzippedSize = if (flowKey == null) {
      if (checksum != parts[4]) {
        throw RuntimeException(decodeString(1694866170 + 17032, -1694866170 - 13873, key.toInt()))
      }
      parts[0].toInt()
    } else {
      if (checksum == parts[4]) 1 else 0
    }
    // Returns ((block map unzipped, block map zipped), (chunk list unzipped, chunk list zipped)),
    // matching how merge reads .first and .second.
    return (blockMapUnzippedSize to parts[1].toInt()) to (parts[2].toInt() to parts[3].toInt())
  }

	companion object {
		// Two length-prefixed blocks; every character is masked with the block key and a 7-step pattern
		private val encodedStrings: Array<String> = run {
			// Slots are filled in order across both blocks, so the two blocks together may hold at
			// most 18 strings.
			val strings = arrayOfNulls<String>(18)
			var count = 0
			var data = ""
			var chunkLength = 9
			var blockKey = 54
			// The position starts at -1 so that the increment at the top of the loop lands on the
			// first chunk. After each chunk, the character that follows it gives the next chunk's
			// length, and the next increment skips over it.
			var position = -1
			var lastBlock = false
			while (true) {
				position++
				val chunk = data.substring(position, position + chunkLength).toCharArray()
				var index = 0
				do {
					// Each character is XORed with blockKey XOR a mask that cycles over seven
					// values by index within the chunk.
					val mask = when (index % 7) {
						0 -> 2
						1 -> 70
						2 -> 52
						3 -> 113
						4 -> 53
						5 -> 126
						else -> 68
					}
					chunk[index] = (chunk[index].code xor (blockKey xor mask)).toChar()
					index++
				} while (index < chunk.size)
				strings[count++] = String(chunk).intern()
				position += chunkLength
				// Once a block is exhausted, the loop switches to the second block, with its own
				// first length and key. After that second block it stops.
				if (position < data.length) {
					chunkLength = data[position].code
					continue
				}
				if (lastBlock) {
					break
				}
				data = ""
				chunkLength = 13
				blockKey = 98
				position = -1
				lastBlock = true
			}
			@Suppress("UNCHECKED_CAST")
			strings as Array<String>
		}
		/**
		 * Lazily filled cache, indexed like encodedStrings, so each string is decoded at most
		 * once.
		 */
		private val decodedStrings: Array<String?> = arrayOfNulls(18)
		private fun decodeString(seed: Int, keySize: Int, mul: Int): String {
			// The index must fall in 0 until 18, or the array access throws.
			val key = (seed xor mul xor 0x7c93) and 0xFFFF
			if (decodedStrings[key] == null) {
				val data = encodedStrings[key].toCharArray()
				// The low byte of the first stored character selects an offset from a 256-entry
				// mapping. Both running keys are shifted by this offset.
				val seedOffset = (data[0].code and 0xFF).let {
					when (it) {
						0 -> 151
						1 -> 251
						2 -> 150
						3 -> 121
						4 -> 37
						5 -> 125
						6 -> 208
						7 -> 82
						8 -> 204
						9 -> 110
						10 -> 175
						11 -> 19
						12 -> 214
						13 -> 185
						14 -> 108
						15 -> 69
						16 -> 133
						17 -> 197
						18 -> 179
						19 -> 178
						20 -> 243
						21 -> 54
						22 -> 78
						23 -> 63
						24 -> 68
						25 -> 231
						26 -> 84
						27 -> 177
						28 -> 228
						29 -> 142
						30 -> 5
						31 -> 144
						32 -> 12
						33 -> 119
						34 -> 14
						35 -> 246
						36 -> 8
						37 -> 33
						38 -> 56
						39 -> 117
						40 -> 254
						41 -> 10
						42 -> 250
						43 -> 168
						44 -> 26
						45 -> 60
						46 -> 123
						47 -> 233
						48 -> 73
						49 -> 38
						50 -> 91
						51 -> 167
						52 -> 81
						53 -> 161
						54 -> 158
						55 -> 166
						56 -> 138
						57 -> 184
						58 -> 145
						59 -> 189
						60 -> 102
						61 -> 135
						62 -> 40
						63 -> 98
						64 -> 171
						65 -> 163
						66 -> 201
						67 -> 112
						68 -> 154
						69 -> 192
						70 -> 137
						71 -> 13
						72 -> 74
						73 -> 218
						74 -> 183
						75 -> 186
						76 -> 90
						77 -> 209
						78 -> 3
						79 -> 93
						80 -> 252
						81 -> 95
						82 -> 134
						83 -> 160
						84 -> 132
						85 -> 103
						86 -> 27
						87 -> 20
						88 -> 1
						89 -> 130
						90 -> 227
						91 -> 180
						92 -> 72
						93 -> 216
						94 -> 169
						95 -> 16
						96 -> 34
						97 -> 191
						98 -> 18
						99 -> 176
						100 -> 126
						101 -> 115
						102 -> 245
						103 -> 71
						104 -> 173
						105 -> 193
						106 -> 129
						107 -> 89
						108 -> 61
						109 -> 187
						110 -> 30
						111 -> 212
						112 -> 235
						113 -> 101
						114 -> 58
						115 -> 94
						116 -> 21
						117 -> 23
						118 -> 174
						119 -> 51
						120 -> 206
						121 -> 253
						122 -> 49
						123 -> 15
						124 -> 239
						125 -> 104
						126 -> 194
						127 -> 87
						128 -> 234
						129 -> 131
						130 -> 65
						131 -> 48
						132 -> 6
						133 -> 31
						134 -> 190
						135 -> 113
						136 -> 199
						137 -> 182
						138 -> 42
						139 -> 29
						140 -> 105
						141 -> 106
						142 -> 47
						143 -> 24
						144 -> 62
						145 -> 41
						146 -> 25
						147 -> 159
						148 -> 67
						149 -> 83
						150 -> 28
						151 -> 229
						152 -> 147
						153 -> 22
						154 -> 240
						155 -> 200
						156 -> 86
						157 -> 215
						158 -> 45
						159 -> 2
						160 -> 96
						161 -> 76
						162 -> 230
						163 -> 36
						164 -> 80
						165 -> 223
						166 -> 97
						167 -> 221
						168 -> 122
						169 -> 210
						170 -> 139
						171 -> 205
						172 -> 43
						173 -> 236
						174 -> 143
						175 -> 77
						176 -> 107
						177 -> 222
						178 -> 127
						179 -> 64
						180 -> 211
						181 -> 237
						182 -> 141
						183 -> 152
						184 -> 157
						185 -> 50
						186 -> 153
						187 -> 136
						188 -> 238
						189 -> 9
						190 -> 17
						191 -> 0
						192 -> 116
						193 -> 124
						194 -> 149
						195 -> 120
						196 -> 220
						197 -> 11
						198 -> 219
						199 -> 7
						200 -> 198
						201 -> 99
						202 -> 207
						203 -> 248
						204 -> 59
						205 -> 100
						206 -> 247
						207 -> 66
						208 -> 241
						209 -> 4
						210 -> 75
						211 -> 85
						212 -> 156
						213 -> 244
						214 -> 146
						215 -> 46
						216 -> 111
						217 -> 118
						218 -> 226
						219 -> 255
						220 -> 55
						221 -> 225
						222 -> 148
						223 -> 155
						224 -> 249
						225 -> 232
						226 -> 224
						227 -> 217
						228 -> 196
						229 -> 242
						230 -> 88
						231 -> 35
						232 -> 32
						233 -> 44
						234 -> 57
						235 -> 165
						236 -> 109
						237 -> 52
						238 -> 79
						239 -> 114
						240 -> 170
						241 -> 195
						242 -> 128
						243 -> 181
						244 -> 203
						245 -> 202
						246 -> 92
						247 -> 70
						248 -> 213
						249 -> 162
						250 -> 53
						251 -> 188
						252 -> 164
						253 -> 140
						254 -> 172
						else -> 39
					}
				}
				// The even-position key comes from the low byte of keySize XOR mul, and the
				// odd-position key comes from the next byte. Each has the offset subtracted and
				// wraps into 0 to 255. For example, a low byte of 10 with offset 151 gives -141,
				// which wraps to 115.
				val mod = keySize xor mul
				var keyIdx = (mod and 0xFF) - seedOffset
				if (keyIdx < 0) {
					keyIdx += 256
				}
				var oddKey = ((mod and 0xFFFF) ushr 8) - seedOffset
				if (oddKey < 0) {
					oddKey += 256
				}
				// Even and odd positions use separate keys. After each character, its key is
				// rotated by three bits, XORed with the decoded character, and masked to eight
				// bits. So each step depends on the character decoded before it.
				for (i in 0 until data.size) {
					if (i % 2 == 0) {
						data[i] = (data[i].code xor keyIdx).toChar()
						keyIdx = ((keyIdx ushr 3) or (keyIdx shl 5)) xor data[i].code and 0xFF
					} else {
						data[i] = (data[i].code xor oddKey).toChar()
						oddKey = ((oddKey ushr 3) or (oddKey shl 5)) xor data[i].code and 0xFF
					}
				}
				// Interned and cached, so later calls with the same index skip decoding.
				decodedStrings[key] = String(data).intern()
			}
			return decodedStrings[key]!!
		}
	}
}
