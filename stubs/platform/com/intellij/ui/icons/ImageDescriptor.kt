// Stand-in for the IDE platform: the file variants (HiDPI, dark) an image icon may have beside its plain file.
package com.intellij.ui.icons

/** One variant of an image: [pathTransform] turns a path without extension and an extension into this variant's path. */
class ImageDescriptor(val pathTransform: (String, String) -> String, val scale: Float, val isDark: Boolean)

/** The variants to look for for [path], the best first: HiDPI ones when [isRetina], dark ones when [isDark], the plain file last. */
fun createImageDescriptorList(path: String, isDark: Boolean, isRetina: Boolean, pixScale: Float): List<ImageDescriptor> {
  val result = ArrayList<ImageDescriptor>()
  fun add(suffix: String, scale: Float, dark: Boolean) = result.add(ImageDescriptor({ name, ext -> "$name$suffix.$ext" }, scale, dark))
  if (isRetina && isDark) add("@2x_dark", 2f * pixScale, true)
  if (isRetina) add("@2x", 2f * pixScale, false)
  if (isDark) add("_dark", pixScale, true)
  add("", pixScale, false)
  return result
}
