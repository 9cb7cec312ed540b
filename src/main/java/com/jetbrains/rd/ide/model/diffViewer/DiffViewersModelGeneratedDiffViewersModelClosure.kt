/*
 * A no-argument function that returns a new DiffViewersModel each time it is invoked.
 */
package com.jetbrains.rd.ide.model.diffViewer

internal object DiffViewersModelGeneratedDiffViewersModelClosure: kotlin.Function0<DiffViewersModel> {
    override fun invoke(): DiffViewersModel = DiffViewersModel()
}
