package com.jetbrains.rd.platform.codeWithMe.lux

import java.awt.Shape
import java.awt.geom.AffineTransform
import java.awt.geom.Area
import java.awt.geom.Rectangle2D

object LuxTransform {
  /**
   * Returns the result of applying `Transform` to
   * the specified `Shape`.
   * The cases handled without a general transformation are:
   * <ul>
   * <li>Transform is an identity transform</li>
   * <li>Shape is `null`</li>
   * <li>Shape is a `Rectangle` and the transform only contains translations, scales and/or flips</li>
   * </ul>
   */
  fun transformShape(shape: Shape?, transform: AffineTransform): Shape? {
    if (shape == null) {
      return null
    }
    if (transform.isIdentity) {
      return shape
    }
    if (shape is Rectangle2D && (transform.type and (AffineTransform.TYPE_TRANSLATION or AffineTransform.TYPE_MASK_SCALE or AffineTransform.TYPE_FLIP).inv()) == 0) {
      val coords = doubleArrayOf(shape.getMinX(), shape.getMinY(), shape.getMaxX(), shape.getMaxY())
      transform.transform(coords, 0, coords, 0, 2)
      val isFlip = transform.scaleX < 0.0
      val isUpsideDown = transform.scaleY < 0.0
      val x1 = if (isFlip) coords[2] else coords[0]
      val y1 = if (isUpsideDown) coords[3] else coords[1]
      val x2 = if (isFlip) coords[0] else coords[2]
      val y2 = if (isUpsideDown) coords[1] else coords[3]
      return rectFromXY(x1, y1, x2, y2)
    }
    return transform.createTransformedShape(shape)
  }

  /**
   * Returns the intersection of two shapes; a `null` shape does not restrict the other one.
   * An empty intersection is returned as an empty `Area`.
   */
  fun intersectShapes(shape1: Shape?, shape2: Shape?): Shape? {
    if (shape1 == null) return shape2
    if (shape2 == null) return shape1

    if (shape1 is Rectangle2D && shape2 is Rectangle2D) {
      val rect = shape1.createIntersection(shape2)
      return if (rect.isEmpty) Area() else rect
    }

    if (shape1 is Rectangle2D && shape1.contains(shape2.bounds2D)) return shape2
    if (shape2 is Rectangle2D && shape2.contains(shape1.bounds2D)) return shape1

    if (shape1 is Area && shape1.isEmpty) return Area()
    if (shape2 is Area && shape2.isEmpty) return Area()

    val a1 = Area(shape1)
    a1.intersect(Area(shape2))
    return a1
  }

  /**
   * Creates bounding rect for given X,Y coordinates of the vertices.
   */
  private fun rectFromXY(x1: Double, y1: Double, x2: Double, y2: Double): Rectangle2D.Double {
    return Rectangle2D.Double(x1, y1, x2 - x1, y2 - y1)
  }
}
