package com.jetbrains.rd.ide.model

/**
 * A patch item that does not count when two patches are compared.
 */
interface RdTransparentItem
