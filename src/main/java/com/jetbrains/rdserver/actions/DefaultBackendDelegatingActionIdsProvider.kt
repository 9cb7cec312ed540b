/*
 * Answers, for a client session, which action ids run on the backend, with what access
 * requirements and call strategy, and which action ids or shortcuts are rejected. Every answer
 * comes from fixed companion tables: a direct id map, a strategy map, an editor-action map, and a
 * debugger map that is consulted only when BackendDebuggerHost.useLuxDebugger is true for the
 * session. When ActionTimestampKey.getTimestamps() returns non-null, several lookups change:
 * strategy matches narrow and the debugger map is skipped. While trace logging is on, the id-based
 * isBlackListed also fills shared companion maps, and decodeString lazily builds cached strings
 * from two lateinit arrays for a duplicated id and the trace messages.
 */
package com.jetbrains.rdserver.actions

import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.IdeActions
import com.intellij.openapi.actionSystem.KeyboardShortcut
import com.intellij.openapi.actionSystem.Shortcut
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehavior
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehaviorSpecification
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.diagnostic.trace
import com.jetbrains.rd.actions.AccessRequirements
import com.jetbrains.rd.actions.isSingleFirstLetter
import com.jetbrains.rd.actions.isUpperLetter
import com.jetbrains.rd.ide.model.ActionCallStrategyKind
import com.jetbrains.rd.ide.model.AddToGroupRuleModel
import com.jetbrains.rdserver.debugger.BackendDebuggerHost
import java.awt.event.KeyEvent
import javax.swing.KeyStroke

// Provides the default ids of actions delegated to the backend, together with their access requirements,
// shortcuts and black/white lists.
public class DefaultBackendDelegatingActionIdsProvider : BackendDelegatingActionIdsProvider {
  /**
   * The mutable maps below are shared by every instance and are written only by the id-based
   * isBlackListed while trace logging is enabled. Each key is an action id and each value is the
   * blacklist substring it matched, or null.
   */
  companion object {
    val blackListByWords: MutableMap<String, String?> = mutableMapOf()

    /**
     * Filled with actions whose remote behavior is FrontendOnly or Disabled.
     */
    val blackListByInterface: MutableMap<String, String?> = mutableMapOf()

    /**
     * Filled with actions whose remote behavior is BackendOnly.
     */
    val whiteListByInterface: MutableMap<String, String?> = mutableMapOf()

    /**
     * Filled with actions that match a blacklist substring but are not FrontendOnly or Disabled.
     */
    val actionChangedFrontendToBackend: MutableMap<String, String?> = mutableMapOf()

    /**
     * Filled with actions that are FrontendOnly or Disabled without any substring match, so the
     * stored value is always null.
     */
    val actionChangedBackendToFrontend: MutableMap<String, String?> = mutableMapOf()

    private val logger: Logger = logger<DefaultBackendDelegatingActionIdsProvider>()

    /**
     * The four access presets differ only in whether the action runs on the EDT and whether it
     * needs write access; each one allows the action.
     */
    private val BUILD_ACCESS: AccessRequirements.Listed = AccessRequirements.Listed(allow = true, performInEdt = true, requireWriteAccess = true)

    private val WRITE_ACCESS: AccessRequirements.Listed = AccessRequirements.Listed(allow = true, performInEdt = true, requireWriteAccess = true)

    /**
     * Read access runs off the EDT without a write lock and is used for caret movement.
     */
    private val READ_ACCESS: AccessRequirements.Listed = AccessRequirements.Listed(allow = true, performInEdt = false, requireWriteAccess = false)

    /**
     * Run access stays on the EDT but takes no write lock.
     */
    private val RUN_ACCESS: AccessRequirements.Listed = AccessRequirements.Listed(allow = true, performInEdt = true, requireWriteAccess = false)

    /**
     * Returned as-is by getHintParentGroupIds; empty here.
     */
    private val PARENT_GROUP_HINTS: Map<String, List<AddToGroupRuleModel>> = emptyMap()

    /**
     * Consulted first by getCallStrategy and by isWhiteListed; empty here, so those calls fall
     * through to the other tables.
     */
    private val ACTION_TO_STRATEGY: Map<String, ActionCallStrategyKind> = emptyMap()

    /**
     * Editor actions that are white-listed and get their access requirements from this map.
     * getCallStrategy gives them FrontendFirst, but only when no frontend timestamps are present.
     */
    private val EDITOR_ACTION_WITH_IMMEDIATE_RESULT_IDS: Map<String, AccessRequirements.Listed> =
      mapOf(
        IdeActions.ACTION_SELECT_ALL to BUILD_ACCESS,
        IdeActions.ACTION_UNSELECT_PREVIOUS to BUILD_ACCESS,
        IdeActions.ACTION_CUT to WRITE_ACCESS,
        IdeActions.ACTION_COPY to BUILD_ACCESS,
        IdeActions.ACTION_CONTEXT_COPY to BUILD_ACCESS,
        IdeActions.ACTION_COPY_REFERENCE to BUILD_ACCESS,
        IdeActions.ACTION_EDITOR_COPY to BUILD_ACCESS,
        IdeActions.ACTION_PASTE to WRITE_ACCESS,
        IdeActions.ACTION_MULTIPLE_PASTE to WRITE_ACCESS,
        EditorActions.DELETE to WRITE_ACCESS,
        IdeActions.ACTION_SAVEALL to BUILD_ACCESS,
        IdeActions.ACTION_EDITOR_MOVE_CARET_DOWN to READ_ACCESS,
        IdeActions.ACTION_EDITOR_MOVE_CARET_LEFT to READ_ACCESS)

    /**
     * Highest-priority source in getAccessRequirements and part of every id set; empty here.
     */
    private val ACTION_IDS: Map<String, AccessRequirements> = emptyMap()

    /**
     * Exact ids that the id-based isBlackListed always rejects.
     */
    private val BLACK_LISTED_ACTION_IDS: Set<String> = setOf(
      "Stop",
      "Detach",
      "EditSource",
      "LineBreakpoint",
      "MethodBreakpoint",
      "ExceptionBreakpoint",
      "LoadExternalChangesAction",
      "UpdateAll")

    /**
     * Substring matches against these do not change the blacklist result. They only drive the
     * trace-time bookkeeping maps and messages.
     */
    private val BLACK_LISTED_SUBSTRINGS: Set<String> = setOf(
      "DumpAllThreads",
      "ExportThreads",
      "BookmarkEditType",
      "CheckPoint",
      "HideThisLineAction",
      "EditMethodBreakpoints",
      "EditMethodBreakpointsGroup",
      "EditExceptionBreakpoint",
      "EditFieldBreakpoint",
      "EditWatchesAction"
    )

    /**
     * White-listed only when the session uses the Lux debugger; see
     * getConditionallyWhiteListedIds.
     */
    private val DEBUGGER_WHITE_LISTED_IDS: Map<String, AccessRequirements.Listed> = mapOf(
      "Debugger.AddToWatch" to WRITE_ACCESS,
      "Debugger.EvaluateInConsole" to WRITE_ACCESS,
      "Debugger.EvaluateMemberFilter" to WRITE_ACCESS,
      "Debugger.InspectMemberFilter" to WRITE_ACCESS,
      "InspectValue" to WRITE_ACCESS,
      "InspectValueGroup" to WRITE_ACCESS,
      "InspectReturnValue" to WRITE_ACCESS,
      "ReloadClasses" to WRITE_ACCESS)

    /**
     * Plain Enter with no modifiers; the null second stroke makes the shortcut a single keystroke.
     */
    private val ENTER_KEY_STROKE = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0)

    private val ENTER_SHORTCUT: KeyboardShortcut = KeyboardShortcut(ENTER_KEY_STROKE, null)

    private val TAB_KEY_STROKE = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0)

    private val TAB_SHORTCUT: KeyboardShortcut = KeyboardShortcut(TAB_KEY_STROKE, null)

    /**
     * Maps each single-key shortcut to the only actionId for which isBlackListed lets it through.
     */
    private val BLACK_LISTED_SHORTCUTS: Map<Shortcut, String> = mapOf(
      ENTER_SHORTCUT to "enter key",
      TAB_SHORTCUT to "tab key"
    )

    /**
     * The four empty sets below are exclusions for the blackListByWords bookkeeping at the end of
     * isBlackListed.
     */
    private val WERE_BLACK_LISTED_BY_WORD_SHOULD_BE: Set<String> = emptySet()

    private val WERE_BLACK_LISTED_BY_WORD_BUT_NOT_TO_BE: Set<String> = emptySet()

    private val WERE_BLACK_LISTED_BY_WORD_BUT_NOT_TO_BE_PREFIXES: Set<String> = emptySet()

    private val WERE_BLACK_LISTED_BY_WORD_BUT_NOT_TO_BE_BY_PACKAGE_PREFIXES: Set<String> = emptySet()

    /**
     * Must be set before the first decodeString call. It holds the encoded source strings, and
     * their positions match blackListedSubstringArray.
     */
    private lateinit var blackListedWordArray: Array<String>

    /**
     * Cache of decoded strings indexed like blackListedWordArray; a null slot means the entry is
     * not decoded yet.
     */
    private lateinit var blackListedSubstringArray: Array<String?>

    // This function is used to decode the string arrays above
    private fun decodeString(key: Int, cypherLen: Int, start: Int): String {
      // Mixes key, start and a fixed mask, then keeps the low 16 bits, so the index is in 0..65535
      // and both arrays must be long enough for it.
      val k1: Int = (key xor start xor 0xFFFFA58B.toInt()) and 65535
      // Decoding happens once per index, and later calls with the same index return the cached
      // string.
      if (blackListedSubstringArray[k1] == null) {
        val chars: CharArray = blackListedWordArray[k1].toCharArray()
        // The low byte of the first encoded char selects a seed from this 256-entry table: bytes 0
        // to 254 are listed and 255 falls to the else branch.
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
        // Two 8-bit starting keys come from cypherLen xor start. The even-position key is its low
        // byte minus the seed, and the odd-position key is its second byte minus the seed, both
        // wrapped to 0..255. For example, a low byte of 10 with seed 55 gives 10 - 55 = -45, then
        // 211.
        var cypherPrev: Int = cypherLen xor start
        var j1: Int = cypherPrev and 255
        var i1: Int = j1 - pseudoKey
        if (i1 < 0) i1 += 256
        
        // Masking to 16 bits before shifting right by 8 isolates the second byte.
        cypherPrev = (cypherPrev and 65535) ushr 8
        j1 = cypherPrev - pseudoKey
        if (j1 < 0) j1 += 256
        
        var i2: Int = i1
        var j2: Int = j1
        var i3: Int = 0
        val k2: Int = chars.size
        // Chars at even and odd positions use separate running keys. Each char is XORed with its
        // key, then that key is rotated right by 3 within 8 bits and XORed with the just-decoded
        // char. For example, key 1 rotates to 32 before the XOR.
        while (i3 < k2) {
          if (i3 % 2 == 0) {
            chars[i3] = (chars[i3].code xor i2).toChar()
            i2 = (i2 ushr 3 or (i2 shl 5) xor chars[i3].code) and 255
          }
          else {
            chars[i3] = (chars[i3].code xor j2).toChar()
            j2 = (j2 ushr 3 or (j2 shl 5) xor chars[i3].code) and 255
          }
          i3++
        }
        // Interning means repeated identical strings share one instance; storing it fills the
        // cache slot.
        blackListedSubstringArray[k1] = String(chars).intern()
      }
      // Cannot be null here, because the slot was either already set or filled just above.
      return blackListedSubstringArray[k1]!!
    }
  }

  /**
   * The debugger ids count only for sessions where BackendDebuggerHost.useLuxDebugger is true;
   * otherwise this contributes nothing.
   */
  private fun getConditionallyWhiteListedIds(session: ClientAppSession): Map<String, AccessRequirements> {
    if (BackendDebuggerHost.useLuxDebugger(session)) return DEBUGGER_WHITE_LISTED_IDS

    return emptyMap()
  }

  override fun getHintParentGroupIds(session: ClientAppSession): Map<String, Collection<AddToGroupRuleModel>> {
    return PARENT_GROUP_HINTS
  }

  /**
   * The result is the union of direct ids, session-dependent debugger ids and the ids picked from
   * ACTION_TO_STRATEGY; editor actions are not part of it.
   */
  override fun getActionIds(session: ClientAppSession): Set<String> {
    val frontendTimestamps = ActionTimestampKey.getTimestamps()
    val unconditional = ACTION_IDS.keys + getConditionallyWhiteListedIds(session).keys
    val actionToStrategy = buildMap<String, ActionCallStrategyKind> {
      for (entry in ACTION_TO_STRATEGY.entries) {
        // With timestamps present only plain backend actions are taken, and only the first of them
        val matches = if (frontendTimestamps != null) entry.value == ActionCallStrategyKind.Backend
        else entry.value == ActionCallStrategyKind.Backend || entry.value == ActionCallStrategyKind.BackendWhenAvailableByHint
        if (matches) {
          put(entry.key, entry.value)
          // Stopping after the first match leaves at most one strategy id in the set when
          // timestamps exist.
          if (frontendTimestamps != null) break
        }
      }
    }
    return unconditional + actionToStrategy.keys
  }

  /**
   * Lookup order is ACTION_IDS, then the debugger map (skipped when timestamps exist), then the
   * editor map; null means no requirements are known.
   */
  override fun getAccessRequirements(actionId: String, session: ClientAppSession): AccessRequirements? {
    val frontendTimestamps = ActionTimestampKey.getTimestamps()
    ACTION_IDS[actionId]?.let { return it }
    if (frontendTimestamps == null) {
      getConditionallyWhiteListedIds(session)[actionId]?.let { return it }
    }

    return EDITOR_ACTION_WITH_IMMEDIATE_RESULT_IDS[actionId]
  }

  /**
   * An explicit strategy wins. Otherwise editor actions get FrontendFirst, but only when there are
   * no frontend timestamps; every other case yields null.
   */
  override fun getCallStrategy(actionId: String, session: ClientAppSession): ActionCallStrategyKind? {
    val frontendTimestamps = ActionTimestampKey.getTimestamps()
    return ACTION_TO_STRATEGY[actionId]
           ?: (if (frontendTimestamps != null) null else if (EDITOR_ACTION_WITH_IMMEDIATE_RESULT_IDS.containsKey(actionId))
      ActionCallStrategyKind.FrontendFirst
    else null)
  }

  // Provides the backend action ids which the client may call directly, along with the checks that decide
  // whether an action is black-listed, white-listed or duplicated.
  override fun isBlackListed(actionId: String, shortcut: Shortcut, session: ClientAppSession): Boolean {
    // A shortcut that is an uppercase letter or a single first letter is rejected for every
    // action, before the Enter and Tab check.
    when {
      isUpperLetter(shortcut) -> return true
      isSingleFirstLetter(shortcut) -> return true
    }

    // Any shortcut other than the listed ones is allowed. For Enter or Tab, the result is true
    // unless actionId equals the mapped text, such as "enter key".
    val blacklistedActionId = BLACK_LISTED_SHORTCUTS[shortcut] ?: return false
    return actionId != blacklistedActionId
  }

  /**
   * True if any of five sources accepts the id; the duplicated-id source may decode a string on
   * first use.
   */
  override fun isWhiteListed(actionId: String, session: ClientAppSession): Boolean =
    actionId in ACTION_IDS.keys ||
    actionId in getConditionallyWhiteListedIds(session).keys ||
    ACTION_TO_STRATEGY[actionId].let {
      // A missing strategy yields null, which matches neither kind, so ids without an entry fail
      // this check.
      it == ActionCallStrategyKind.Backend || it == ActionCallStrategyKind.BackendWhenAvailableByHint
    } ||
    actionId in getDuplicatedActionIds(session) ||
    EDITOR_ACTION_WITH_IMMEDIATE_RESULT_IDS.containsKey(actionId)

  /**
   * Returns one id only when the IDE runs from sources; otherwise the list is empty. The string is
   * decoded once and then served from the cache.
   */
  override fun getDuplicatedActionIds(session: ClientAppSession): Collection<String> =
    if (PluginManagerCore.isRunningFromSources()) {
      listOf(decodeString(-2093318970 - -7247, 2093318970 - 6723, 134791051951250L.toInt()))
    } else emptyList()

  override fun isBlackListed(actionId: String, session: ClientAppSession): Boolean {
    // Truncated to its low 32 bits and passed as start to every decodeString call for the trace
    // messages.
    val stringKey = 98354753171116L
    val isBlackListedById = actionId in BLACK_LISTED_ACTION_IDS
    val matchedSubstring = BLACK_LISTED_SUBSTRINGS.firstOrNull { actionId.contains(it) }
    val isBlackListedByWord = matchedSubstring != null
    // Ids with no registered action are never blacklisted, even when listed in
    // BLACK_LISTED_ACTION_IDS, because this return comes first.
    val action = ActionManager.getInstance().getAction(actionId) ?: return false
    val isFrontendOnlyOrDisabled = action is ActionRemoteBehaviorSpecification &&
      (ActionRemoteBehaviorSpecification.getActionBehavior(action, true) == ActionRemoteBehavior.FrontendOnly ||
       ActionRemoteBehaviorSpecification.getActionBehavior(action, true) == ActionRemoteBehavior.Disabled)
    // Only the exact-id list and the remote behavior decide the result; the substring match does
    // not.
    val result = isBlackListedById || isFrontendOnlyOrDisabled
    // Without trace logging nothing else runs, so the shared maps stay untouched.
    if (!logger.isTraceEnabled) return result

    // With tracing on, record how the word-based check differs from the interface-based one
    if (isBlackListedByWord && !isFrontendOnlyOrDisabled) {
      actionChangedFrontendToBackend[actionId] = matchedSubstring
    }
    if (!isBlackListedByWord && isFrontendOnlyOrDisabled) {
      actionChangedBackendToFrontend[actionId] = matchedSubstring
    }
    // A BackendOnly action is recorded as white-listed by interface and is excluded from the
    // word-based list below.
    val isBackendOnly = action is ActionRemoteBehaviorSpecification &&
      ActionRemoteBehaviorSpecification.getActionBehavior(action, true) == ActionRemoteBehavior.BackendOnly
    if (isFrontendOnlyOrDisabled) {
      blackListByInterface[actionId] = matchedSubstring
    }
    if (isBackendOnly) {
      whiteListByInterface[actionId] = matchedSubstring
    }
    // An action is recorded as blacklisted only by word if it matched a substring, is not
    // classified by its remote behavior, and appears in none of the exclusion sets, prefixes or
    // white-list tables.
    if (isBlackListedByWord &&
        !isFrontendOnlyOrDisabled &&
        !isBackendOnly &&
        actionId !in WERE_BLACK_LISTED_BY_WORD_BUT_NOT_TO_BE &&
        actionId !in WERE_BLACK_LISTED_BY_WORD_SHOULD_BE &&
        !WERE_BLACK_LISTED_BY_WORD_BUT_NOT_TO_BE_PREFIXES.any { actionId.startsWith(it, true) } &&
        !WERE_BLACK_LISTED_BY_WORD_BUT_NOT_TO_BE_BY_PACKAGE_PREFIXES.any { action.javaClass.name.startsWith(it, true) } &&
        !DEBUGGER_WHITE_LISTED_IDS.containsKey(actionId) &&
        !ACTION_IDS.containsKey(actionId) &&
        !EDITOR_ACTION_WITH_IMMEDIATE_RESULT_IDS.containsKey(actionId)) {
      blackListByWords[actionId] = matchedSubstring
    }

    // Trace details are written only for blacklisted actions. Each message is built inside the
    // lambda from decoded fragments joined with the id, both flags and the matched substring.
    if (result) {
      logger.trace {
        decodeString(-2097120 - -19202, 2097120 - 7341, stringKey.toInt()) + actionId +
        decodeString(-2097120 - -19201, -2097120 - -10547, stringKey.toInt()) + isBlackListedById +
        decodeString(-2097120 - -19200, -2097120 - -6226, stringKey.toInt()) + isBlackListedByWord +
        decodeString(-2097120 - -19215, 2097120 - 9550, stringKey.toInt()) + matchedSubstring
      }
      // An extra trace line is written when the blacklisted id belongs to an action group.
      if (ActionManager.getInstance().isGroup(actionId)) {
        logger.trace {
          decodeString(-2097120 - -19214, -2097120 - -2396, stringKey.toInt()) + actionId +
          decodeString(-2097120 - -19213, 2097120 - 14902, stringKey.toInt())
        }
      }
    }
    return result
  }
}
