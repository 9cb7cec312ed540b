package com.jetbrains.rdserver.lux.util

import com.jetbrains.codeWithMe.model.RemoteGraphicsConfigurationModel
import com.jetbrains.rdserver.lux.awt.graphics.LuxGraphicsConfiguration
import java.awt.GraphicsConfiguration

/** The host graphics configuration for a client screen this model describes. */
fun RemoteGraphicsConfigurationModel.fromModel(): GraphicsConfiguration = LuxGraphicsConfiguration.of(this)
