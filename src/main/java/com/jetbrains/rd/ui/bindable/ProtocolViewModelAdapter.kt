package com.jetbrains.rd.ui.bindable

import com.jetbrains.ide.model.popups.ProtoViewModel

/** Carries a protocol view model where a [ViewModel] is expected; the registry binds the wrapped model. */
class ProtocolViewModelAdapter<T : ProtoViewModel>(val vm: T) : ViewModel
