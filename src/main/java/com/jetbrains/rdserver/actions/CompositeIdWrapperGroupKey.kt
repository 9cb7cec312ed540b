package com.jetbrains.rdserver.actions

/** Marks the composite group that wraps the ids of several actions. */
internal object CompositeIdWrapperGroupKey
