package com.jetbrains.rd.ui.bedsl.dsl

/** Marks the builder functions and receivers of the control DSL, so nested blocks don't reach outer receivers. */
@DslMarker
annotation class ModelDSL
