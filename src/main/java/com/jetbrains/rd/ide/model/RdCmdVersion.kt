package com.jetbrains.rd.ide.model

/** Version of a command item; the hash carries the command id. */
data class RdCmdVersion (val hash: Long)
