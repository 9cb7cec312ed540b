package com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.property

import com.jetbrains.rd.util.reactive.IProperty

/** A duration the widget edits: [entry] holds what is typed, starting from the setting's current value. */
class ConnectionConfigDurationProperty(val entry: IProperty<ConnectionConfigDurationEntry>)
