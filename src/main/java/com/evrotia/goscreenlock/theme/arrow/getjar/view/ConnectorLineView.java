/*
 * Draws the white string over the dial with the layout's shared paint, turned by the dial
 * rotation. While aiming it is a V through the bottom of the pointer; once paused it is a straight
 * line.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

final class ConnectorLineView extends View
{
  final ArrowDialLayout owner;

  ConnectorLineView(ArrowDialLayout arrowDialLayout, Context context)
  {
    super(context);
    this.owner = arrowDialLayout;
  }

  @Override
  protected final void onDraw(Canvas canvas)
  {
    canvas.save();
    // The pivot x is half the dial width (555 px at widthScale 1.5). For a view as tall as a 1920
    // px screen, the pivot y is 960 + 405 - 30 = 1335, which is the dial top 780 plus 555.
    canvas.rotate(this.owner.rotation, (int)(740.0F * ScreenConfig.widthScale) / 2, getHeight() / 2 + this.owner.topOffset / 2 - (int)(20.0F * ScreenConfig.widthScale));
    if (this.owner.paused.booleanValue())
    {
      // Straight line once the arrow has been released.
      canvas.drawLine((ScreenConfig.screenWidth - (int)(540.0F * ScreenConfig.widthScale)) / 2, getHeight() / 2 + this.owner.topOffset / 2 + (int)(5.0F * ScreenConfig.widthScale), ScreenConfig.screenWidth / 2 + (int)(575.0F * ScreenConfig.widthScale) / 2, getHeight() / 2 + this.owner.topOffset / 2 + (int)(5.0F * ScreenConfig.widthScale), this.owner.paint);
    }
    else
    {
      // Two lines drawn to the bottom of the arrow, like a bow string.
      canvas.drawLine((ScreenConfig.screenWidth - (int)(540.0F * ScreenConfig.widthScale)) / 2, getHeight() / 2 + this.owner.topOffset / 2 + (int)(5.0F * ScreenConfig.widthScale), getWidth() / 2, this.owner.arrowPointer.getBottom() - (int)(5.0F * ScreenConfig.widthScale), this.owner.paint);
      // getBottom is in the parent's coordinates, which match this view's, so pulling the pointer
      // down lowers the tip of the V.
      canvas.drawLine(getWidth() / 2, this.owner.arrowPointer.getBottom() - (int)(5.0F * ScreenConfig.widthScale), ScreenConfig.screenWidth / 2 + (int)(575.0F * ScreenConfig.widthScale) / 2, getHeight() / 2 + this.owner.topOffset / 2 + (int)(5.0F * ScreenConfig.widthScale), this.owner.paint);
    }
    super.onDraw(canvas);
    canvas.restore();
  }
}
