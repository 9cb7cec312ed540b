package com.jetbrains.rd.platform.colors

import com.intellij.openapi.editor.colors.ColorKey
import com.jetbrains.rd.ide.model.ColorKeyModel
import com.jetbrains.rd.ide.model.IdeaColorKey

/** The protocol form of a colour-scheme key: its external name, which the other side looks up. */
fun ColorKey.toModel(): ColorKeyModel = IdeaColorKey(externalName)

