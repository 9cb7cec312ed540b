package com.jetbrains.rd.ui.bindable

/** A model that the [ViewRegistry] can turn into a Swing component through the binder registered for its class. */
interface ViewModel
