package com.jetbrains.rd.ide.model

/** A group named by a string. */
data class RdStringGroupId (val groupId: String) : RdCmdGroupId()
