package com.jetbrains.rdserver.actions

class DefaultBackendDelegatingActionIdsProvider :
  BackendDelegatingActionIdsProvider {



  
  companion object {

    /**
     * Only this companion can assign these maps; reading one before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var blackListByWords: Map<String, String>
      private set

    lateinit var blackListByInterface: Map<String, String>
      private set

    lateinit var whiteListByInterface: Map<String, String>
      private set

    lateinit var actionChangedFrontendToBackend: Map<String, String>
      private set

    lateinit var actionChangedBackendToFrontend: Map<String, String>
      private set

    /**
     * Holds the encoded form of every entry; the index used by decodeString picks one element of
     * this array and the same slot of blackListedSubstringArray.
     */
    private lateinit var blackListedWordArray: Array<String>

    /**
     * Cache parallel to blackListedWordArray: a null slot means that entry has not been decoded
     * yet, so each entry is decoded at most once.
     */
    private lateinit var blackListedSubstringArray: Array<String?>

    // This function is used to decode the string arrays above
    private fun decodeString(key: Int, cypherLen: Int, start: Int): String {
      // Masking with 65535 keeps the slot index in 0..65535; it must still be below the length of
      // both arrays or the lookup throws.
      val k1: Int = (key xor start xor 0xFFFFA58B.toInt()) and 65535
      // On a cache hit the whole decode is skipped and the stored string is returned as is.
      if (blackListedSubstringArray[k1] == null) {
        val chars: CharArray = blackListedWordArray[k1].toCharArray()
        // The low byte of the first encoded char selects the starting byte; any value not listed
        // falls to the else branch, so the result is always in 0..255.
        var pseudoKey: Int = when (chars[0].code and 255) {
          0 -> 55
          1 -> 119
          2 -> 50
          3 -> 206
          4 -> 70
          5 -> 101
          6 -> 77
          7 -> 151
          8 -> 114
          9 -> 10
          10 -> 141
          11 -> 245
          12 -> 63
          13 -> 64
          14 -> 112
          15 -> 1
          16 -> 82
          17 -> 5
          18 -> 113
          19 -> 250
          20 -> 23
          21 -> 97
          22 -> 53
          23 -> 14
          24 -> 164
          25 -> 146
          26 -> 166
          27 -> 121
          28 -> 156
          29 -> 246
          30 -> 108
          31 -> 29
          32 -> 188
          33 -> 136
          34 -> 144
          35 -> 39
          36 -> 154
          37 -> 227
          38 -> 35
          39 -> 247
          40 -> 157
          41 -> 91
          42 -> 56
          43 -> 72
          44 -> 110
          45 -> 200
          46 -> 204
          47 -> 15
          48 -> 51
          49 -> 215
          50 -> 32
          51 -> 243
          52 -> 145
          53 -> 251
          54 -> 212
          55 -> 111
          56 -> 78
          57 -> 213
          58 -> 254
          59 -> 133
          60 -> 191
          61 -> 122
          62 -> 76
          63 -> 214
          64 -> 48
          65 -> 249
          66 -> 161
          67 -> 142
          68 -> 30
          69 -> 203
          70 -> 47
          71 -> 147
          72 -> 87
          73 -> 104
          74 -> 175
          75 -> 6
          76 -> 93
          77 -> 208
          78 -> 239
          79 -> 66
          80 -> 81
          81 -> 199
          82 -> 201
          83 -> 210
          84 -> 237
          85 -> 85
          86 -> 99
          87 -> 160
          88 -> 135
          89 -> 242
          90 -> 117
          91 -> 4
          92 -> 190
          93 -> 36
          94 -> 21
          95 -> 186
          96 -> 174
          97 -> 22
          98 -> 8
          99 -> 202
          100 -> 137
          101 -> 115
          102 -> 74
          103 -> 49
          104 -> 3
          105 -> 189
          106 -> 234
          107 -> 221
          108 -> 153
          109 -> 24
          110 -> 33
          111 -> 98
          112 -> 253
          113 -> 167
          114 -> 126
          115 -> 40
          116 -> 240
          117 -> 65
          118 -> 125
          119 -> 12
          120 -> 244
          121 -> 152
          122 -> 90
          123 -> 43
          124 -> 107
          125 -> 134
          126 -> 96
          127 -> 231
          128 -> 62
          129 -> 61
          130 -> 118
          131 -> 20
          132 -> 217
          133 -> 228
          134 -> 52
          135 -> 100
          136 -> 168
          137 -> 106
          138 -> 232
          139 -> 94
          140 -> 109
          141 -> 185
          142 -> 13
          143 -> 184
          144 -> 155
          145 -> 42
          146 -> 140
          147 -> 83
          148 -> 219
          149 -> 223
          150 -> 181
          151 -> 7
          152 -> 71
          153 -> 148
          154 -> 194
          155 -> 75
          156 -> 255
          157 -> 132
          158 -> 248
          159 -> 235
          160 -> 163
          161 -> 224
          162 -> 67
          163 -> 218
          164 -> 120
          165 -> 105
          166 -> 116
          167 -> 129
          168 -> 241
          169 -> 170
          170 -> 209
          171 -> 225
          172 -> 80
          173 -> 207
          174 -> 17
          175 -> 138
          176 -> 19
          177 -> 69
          178 -> 165
          179 -> 57
          180 -> 44
          181 -> 79
          182 -> 172
          183 -> 18
          184 -> 123
          185 -> 127
          186 -> 177
          187 -> 182
          188 -> 73
          189 -> 139
          190 -> 195
          191 -> 37
          192 -> 159
          193 -> 176
          194 -> 187
          195 -> 28
          196 -> 2
          197 -> 95
          198 -> 158
          199 -> 220
          200 -> 205
          201 -> 54
          202 -> 88
          203 -> 171
          204 -> 86
          205 -> 0
          206 -> 149
          207 -> 229
          208 -> 226
          209 -> 196
          210 -> 192
          211 -> 46
          212 -> 169
          213 -> 9
          214 -> 230
          215 -> 193
          216 -> 162
          217 -> 27
          218 -> 211
          219 -> 183
          220 -> 45
          221 -> 102
          222 -> 34
          223 -> 143
          224 -> 178
          225 -> 59
          226 -> 16
          227 -> 236
          228 -> 31
          229 -> 58
          230 -> 60
          231 -> 238
          232 -> 26
          233 -> 180
          234 -> 41
          235 -> 131
          236 -> 103
          237 -> 38
          238 -> 11
          239 -> 216
          240 -> 198
          241 -> 68
          242 -> 124
          243 -> 222
          244 -> 128
          245 -> 233
          246 -> 150
          247 -> 89
          248 -> 84
          249 -> 92
          250 -> 197
          251 -> 25
          252 -> 179
          253 -> 130
          254 -> 252
          else -> 173
        }
        // Two separate starting bytes are derived from cypherLen xor start: the low byte feeds
        // even positions and the next byte feeds odd positions, each reduced by pseudoKey modulo
        // 256.
        var cypherPrev: Int = cypherLen xor start
        var j1: Int = cypherPrev and 255
        var i1: Int = j1 - pseudoKey
        // Adding 256 turns a negative difference into the same value modulo 256, so i1 stays in
        // 0..255.
        if (i1 < 0) i1 += 256
        
        cypherPrev = (cypherPrev and 65535) ushr 8
        j1 = cypherPrev - pseudoKey
        if (j1 < 0) j1 += 256
        
        var i2: Int = i1
        var j2: Int = j1
        var i3: Int = 0
        val k2: Int = chars.size
        // Even and odd positions are decoded with independent running keys; each key is rotated
        // and mixed with the char just produced, so every char depends on all earlier chars at the
        // same parity.
        while (i3 < k2) {
          if (i3 % 2 == 0) {
            chars[i3] = (chars[i3].code xor i2).toChar()
            // Masking with 255 keeps the running key to one byte, so the xor only changes the low
            // 8 bits of each char.
            i2 = (i2 ushr 3 or (i2 shl 5) xor chars[i3].code) and 255
          }
          else {
            chars[i3] = (chars[i3].code xor j2).toChar()
            j2 = (j2 ushr 3 or (j2 shl 5) xor chars[i3].code) and 255
          }
          i3++
        }
        // Interning makes repeated lookups of the same entry return one shared String instance.
        blackListedSubstringArray[k1] = String(chars).intern()
      }
      // The slot was either non-null on entry or filled just above, so the non-null assertion does
      // not throw here.
      return blackListedSubstringArray[k1]!!
    }
  }
}
