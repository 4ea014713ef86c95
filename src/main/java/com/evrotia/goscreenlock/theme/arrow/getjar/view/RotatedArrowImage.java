/*
 * Draws the dial's arrow layer turned by the shared rotation, pivoting 20 units above its centre.
 * A 1110 px tall view at widthScale 1.5 pivots at y 525.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.ImageView;

final class RotatedArrowImage extends ImageView
{
  final ArrowDialLayout owner;

  RotatedArrowImage(ArrowDialLayout arrowDialLayout, Context context)
  {
    super(context);
    this.owner = arrowDialLayout;
  }

  @Override
  protected final void onDraw(Canvas canvas)
  {
    canvas.save();
    canvas.rotate(this.owner.rotation, getWidth() / 2, getHeight() / 2 - (int)(20.0F * ScreenConfig.widthScale));
    super.onDraw(canvas);
    canvas.restore();
  }
}
