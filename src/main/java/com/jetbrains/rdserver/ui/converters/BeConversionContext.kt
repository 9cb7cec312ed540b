package com.jetbrains.rdserver.ui.converters

/** Where a converted component will be shown on the client; some conversions differ by place. */
enum class BeConversionContext {
  DEFAULT, LUX, POPUP, SCROLL_PANE, TREE_GRID
}
