package com.jetbrains.rdserver.ui.feelLuckUi

/** Marks a UI interaction that a client started through a converted control (a click on a button the client shows). */
class BeControlsFeelLuckyUiMarker
