/*
 * Draws the arrow pointer turned by the layout's shared rotation and then shifted by offsetX and
 * offsetY. save and restore keep the transform inside this draw. The pivot is centred horizontally
 * and placed 18 units below half of arrowImage's height.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.ImageView;

final class ArrowPointerImageView extends ImageView
{
  final ArrowDialLayout owner;

  ArrowPointerImageView(ArrowDialLayout arrowDialLayout, Context context)
  {
    super(context);
    this.owner = arrowDialLayout;
  }

  @Override
  protected final void onDraw(Canvas canvas)
  {
    canvas.save();
    canvas.rotate(this.owner.rotation, getWidth() / 2, this.owner.arrowImage.getHeight() / 2 + (int)(18.0F * ScreenConfig.widthScale));
    canvas.translate(this.owner.offsetX, this.owner.offsetY);
    super.onDraw(canvas);
    canvas.restore();
  }
}
