package com.jetbrains.rd.ide.model

/** Whether undoing a command asks the user first. */
enum class RdUndoConfirmationPolicy {
    DEFAULT,
    REQUEST_CONFIRMATION,
    DO_NOT_REQUEST_CONFIRMATION;

    companion object
}
