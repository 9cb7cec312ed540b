package com.jetbrains.rdserver.ui.dialogs

/** Makes the peers of dialogs opened on the host for a client; only its logger is declared so far. */
internal class BackendDialogWrapperPeerFactory
