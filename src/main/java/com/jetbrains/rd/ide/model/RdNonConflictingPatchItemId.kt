package com.jetbrains.rd.ide.model

/**
 * A patch item id whose versions never make two patches conflict.
 */
interface RdNonConflictingPatchItemId
