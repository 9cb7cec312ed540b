package com.jetbrains.rd.ide.model

/** A group named by a number. */
data class RdIntGroupId (val groupId: Int) : RdCmdGroupId()
