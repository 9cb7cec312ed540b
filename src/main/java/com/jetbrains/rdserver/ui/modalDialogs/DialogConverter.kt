package com.jetbrains.rdserver.ui.modalDialogs

import com.jetbrains.rd.ui.bedsl.extensions.UpdateFlag

/** Turns a host dialog into its client model; [dialogResultChangeFlag] keeps a result set from one side from echoing back. */
internal class DialogConverter {
  val dialogResultChangeFlag: UpdateFlag = UpdateFlag()
}
