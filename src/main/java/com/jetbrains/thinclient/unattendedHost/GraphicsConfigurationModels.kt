package com.jetbrains.thinclient.unattendedHost

import com.jetbrains.codeWithMe.model.RemoteGraphicsConfigurationModel
import java.awt.GraphicsConfiguration

/** The screen a client component is on, as the host is told it: the scale and the screen size. */
fun GraphicsConfiguration.toModel(): RemoteGraphicsConfigurationModel =
  RemoteGraphicsConfigurationModel(defaultTransform.scaleX, bounds.width, bounds.height)
