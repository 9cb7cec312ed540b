/*
 * Encodes a gutter id and an action kind into an editor line-marker action id, and decodes such
 * ids back. For example, gutter 42 with kind K becomes the prefix followed by "42:kd=K", and
 * parsing that gives (K, 42).
 */
package com.jetbrains.rd.actions

import com.intellij.openapi.editor.event.EditorMouseEventArea
import java.util.regex.Pattern

private val VALUE_PATTERN = Pattern.compile("([\\S&&[^=:]]+)=([\\S&&[^:]]*)")
private val GUTTER_ICON_RENDERER_ACTION_ID_PREFIX = "editor:${EditorMouseEventArea.LINE_MARKERS_AREA}:gi="

private inline fun String.processValues(consumer: (String, String) -> Unit) {
    if (this.isEmpty()) {
        return
    }
    VALUE_PATTERN.matcher(this).run {
        while (find()) {
            val name = group(1)
            val value = group(2)
            consumer(name, value)
        }
    }
}

internal fun makeGutterIconRendererActionId(kind: GutterActionKind, gutterId: Long) =
  GUTTER_ICON_RENDERER_ACTION_ID_PREFIX + gutterId + ":kd=" + kind

internal fun parseGutterIconRendererActionId(actionId: String): Pair<GutterActionKind, Long>? {
    // runCatching turns a gutter id that is not a number, or a kind that valueOf does not
    // recognise, into null instead of an exception.
    return runCatching {
        if (!actionId.startsWith(GUTTER_ICON_RENDERER_ACTION_ID_PREFIX)) {
            return null
        }
        val postfix = ":kd="
        // The search starts after the prefix, so the text before the marker is taken as the gutter
        // id.
        val i = actionId.indexOf(postfix, GUTTER_ICON_RENDERER_ACTION_ID_PREFIX.length)
        if (i < 0) {
            return null
        }

        val gutterId = actionId
            .substring(GUTTER_ICON_RENDERER_ACTION_ID_PREFIX.length, i).toLong()
        val kind = actionId.substring(i + postfix.length).let { GutterActionKind.valueOf(it) }
        Pair(kind, gutterId)
    }.getOrNull()
}
