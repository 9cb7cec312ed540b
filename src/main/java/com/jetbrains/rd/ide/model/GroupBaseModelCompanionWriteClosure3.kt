/*
 * Serializes an ActionBehaviourSpecificationModel enum value into the buffer as its Int ordinal.
 * It is a callable object, so it can be passed wherever a writer function is expected.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName")
internal class GroupBaseModelCompanionWriteClosure3(private val buffer: AbstractBuffer) : (com.jetbrains.rd.ide.model.ActionBehaviourSpecificationModel) -> Unit {

	// Writes the enum value as its ordinal
	override fun invoke(it: ActionBehaviourSpecificationModel) {
		buffer.writeInt(it.ordinal)
	}
}
