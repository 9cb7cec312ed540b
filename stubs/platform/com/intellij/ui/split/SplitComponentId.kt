// Stand-in for the IDE platform: the id of a component shown on the client but owned by the host.
package com.intellij.ui.split

/** A host component by the place it is shown in and the uid of its model. */
data class SplitComponentId(val placeId: String, val modelUid: Int)
