package com.jetbrains.rd.ui.icons

import com.jetbrains.rd.ide.model.IconModel
import javax.swing.Icon

/**
 * Converts one kind of Swing icon ([TIcon]) to its protocol model ([TModel]) and back. Converters are registered
 * under [ProtocolIconRegistry.EP_NAME]; the registry picks one by the classes its type arguments name.
 */
interface ProtocolIconConverter<TIcon : Icon, TModel : IconModel> {
  fun createIcon(model: TModel, registry: ProtocolIconRegistry): Icon

  fun createModel(icon: TIcon, registry: ProtocolIconRegistry): IconModel?
}
