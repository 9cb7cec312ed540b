/*
 * Declares the sink that patch-producing code pushes into: expected and updated item versions,
 * change and feature steps, and patch extensions.
 */
package com.jetbrains.rd.ide.requests

import com.jetbrains.rd.ide.model.RdPatchExtension
import com.jetbrains.rd.ide.model.RdPatchItem
import com.jetbrains.rd.ide.model.RdPatchItemVersion

interface ChangeScope {
    fun pushExpected(version: RdPatchItemVersion)
    fun pushUpdated(version: RdPatchItemVersion)
    fun pushChange(step: RdPatchItem)
    fun pushFeature(step: RdPatchItem)
    fun pushExtension(ext: RdPatchExtension)
}
