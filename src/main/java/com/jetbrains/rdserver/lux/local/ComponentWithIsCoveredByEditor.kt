package com.jetbrains.rdserver.lux.local

/**
 * A component under which a client shows an editor of its own: while covered it is not painted for lux, and the
 * client's editor takes its input.
 */
interface ComponentWithIsCoveredByEditor {
  var isCoveredByBackendEditor: Boolean
}
