package com.jetbrains.thinclient.telephony

import com.jetbrains.codeWithMe.model.RdUserModel

/** Pairs a new on/off state with the user it belongs to. */
internal class ThinClientTelephonyManagerMyListenerExtensionCreatedClosure3x2x1x1(private val model: RdUserModel) : (Boolean) -> Pair<Boolean, RdUserModel> {
  override fun invoke(enabled: Boolean): Pair<Boolean, RdUserModel> = enabled to model
}
