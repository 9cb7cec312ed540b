/*
 * Gives a Solution its virtualFilesExtrasModel extension, made by the VirtualFilesExtrasModel
 * constructor.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.ide.model.Solution

val Solution.virtualFilesExtrasModel get() = getOrCreateExtension("virtualFilesExtrasModel", ::VirtualFilesExtrasModel)
