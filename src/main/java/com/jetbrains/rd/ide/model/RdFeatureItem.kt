package com.jetbrains.rd.ide.model

/**
 * A patch item that is a feature step (sent with the features of a patch, not its changes).
 */
interface RdFeatureItem
