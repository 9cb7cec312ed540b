package com.jetbrains.rd.ide.model

/** The display name of a command. */
data class RdCommandName (val name: String)
