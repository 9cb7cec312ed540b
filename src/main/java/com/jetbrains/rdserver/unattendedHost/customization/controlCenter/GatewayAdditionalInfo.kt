package com.jetbrains.rdserver.unattendedHost.customization.controlCenter

import com.jetbrains.rd.util.reactive.Property
import javax.swing.Icon

/** What the header of the host's control centre shows: the product's name, its version and its icon. */
class GatewayAdditionalInfo(
  val productName: Property<Any?>,
  val ideVersion: Property<Any?>,
  val productIcon: Icon,
)
