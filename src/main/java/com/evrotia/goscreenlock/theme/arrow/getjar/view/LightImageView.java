/*
 * Draws the glow under the same rotation and offsets as the pointer. It pivots at its centre
 * raised by 145 units: for a 1140 px tall view at widthScale 1.5 that is 570 - 217 = 353 px.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.ImageView;

final class LightImageView extends ImageView
{
  final ArrowDialLayout owner;

  LightImageView(ArrowDialLayout arrowDialLayout, Context context)
  {
    super(context);
    this.owner = arrowDialLayout;
  }

  @Override
  protected final void onDraw(Canvas canvas)
  {
    canvas.save();
    canvas.rotate(this.owner.rotation, getWidth() / 2, getHeight() / 2 - (int)(145.0F * ScreenConfig.widthScale));
    canvas.translate(this.owner.offsetX, this.owner.offsetY);
    super.onDraw(canvas);
    canvas.restore();
  }
}
