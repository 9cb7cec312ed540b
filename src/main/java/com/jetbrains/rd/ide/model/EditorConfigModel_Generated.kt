/*
 * Adds an extension property on Solution that returns the extension named editorConfigModel,
 * creating it with the no-argument constructor if it does not yet exist.
 */
package com.jetbrains.rd.ide.model

val Solution.editorConfigModel get() = getOrCreateExtension("editorConfigModel", ::EditorConfigModel)
