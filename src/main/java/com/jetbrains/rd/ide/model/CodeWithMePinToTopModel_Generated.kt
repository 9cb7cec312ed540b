/*
 * Gives each Solution one model, stored under the name codeWithMePinToTopModel.
 */
package com.jetbrains.rd.ide.model

val Solution.codeWithMePinToTopModel get() = getOrCreateExtension("codeWithMePinToTopModel", ::CodeWithMePinToTopModel)
