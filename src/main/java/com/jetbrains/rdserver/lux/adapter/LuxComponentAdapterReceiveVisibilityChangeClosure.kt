package com.jetbrains.rdserver.lux.adapter

import kotlin.reflect.KMutableProperty0

/** The adapter's re-entrance guard, so that a change this side makes is not taken back as one coming from the client. */
internal class LuxComponentAdapterReceiveVisibilityChangeClosure(adapter: LuxComponentAdapter) : KMutableProperty0<Boolean> by adapter::reenterLock
