package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.impl.PresentationFactory

/** The presentation factory the backend uses when it updates actions for a client. */
internal class BackendPresentationFactory : PresentationFactory()
