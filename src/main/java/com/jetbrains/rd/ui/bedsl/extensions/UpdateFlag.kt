package com.jetbrains.rd.ui.bedsl.extensions

/**
 * Marks that an update is in progress, so a change that the update itself causes on the other side
 * (the model echoing back to the UI, or the UI back to the model) is not applied again.
 */
class UpdateFlag {
  var isUpdating: Boolean = false
    private set

  /** Runs [block] unless an update under this flag is already in progress. */
  fun ignoreOnReentrancy(block: () -> Unit) {
    if (isUpdating) return
    isUpdating = true
    try {
      block()
    }
    finally {
      isUpdating = false
    }
  }
}

/** Runs [block] unless an update under [flag] is already in progress. */
fun ignoreOnReentrancy(flag: UpdateFlag, block: () -> Unit) = flag.ignoreOnReentrancy(block)

/** [UpdateFlag] kept per item, e.g. per tree node: an update of one item does not block another. */
class UpdateFlagOnItem<T> {
  private val updating = HashSet<T>()

  fun ignoreOnReentrancy(item: T, block: () -> Unit) {
    if (!updating.add(item)) return
    try {
      block()
    }
    finally {
      updating.remove(item)
    }
  }
}
