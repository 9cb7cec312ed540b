package com.jetbrains.rd.ide.model

/**
 * The group a command belongs to; commands of one group are undone together.
 */
abstract class RdCmdGroupId
