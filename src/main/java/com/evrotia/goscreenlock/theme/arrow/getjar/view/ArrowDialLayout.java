/*
 * Builds a lock-screen dial from stacked child views that share their drawing state through this
 * layout's package fields. The children are added in this order: the dial image, arrowImage, the
 * string lineView, a hidden glow, and the draggable arrowPointer, which FrameLayout draws on top.
 * DialTouchListener writes rotation, dragging, dragMode, paused and the margins, then invalidates
 * the children. Their onDraw overrides read rotation, the offsets and paint. Each size is a design
 * value times ScreenConfig.widthScale. pauseUpdates and refresh both put the pointer back at rest,
 * and refresh also posts the runnable when no direction is chosen.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.arrow.getjar.R;

public final class ArrowDialLayout extends FrameLayout
  implements Releasable, Pausable, Refreshable
{
  /**
   * Static, so every instance shares it: 0 means no launch, 1 straight up, 2 tilted right and 3
   * tilted left. A release in mode 1 to 3 plays slideUp, slideRight or slideLeft; in mode 0 the
   * runnable is posted instead.
   */
  public static int dragMode = 0;
  Bitmap arrowBitmap;
  ImageView arrowImage;
  FrameLayout.LayoutParams arrowParams;
  ImageView arrowPointer;
  RectF arrowRect;
  int arrowMargin = 0;
  Point centerPoint = new Point(0, 0);
  /**
   * Becomes true once the pointer has been pulled into the release window; after that, move events
   * aim the arrow instead of pulling it.
   */
  Boolean dragging = Boolean.valueOf(false);
  Point downPoint = new Point(0, 0);
  Handler handler = new Handler();
  ImageView lightImage;
  FrameLayout.LayoutParams lightParams;
  RectF lightRect;
  Bitmap lightBitmap;
  View lineView;
  LockContainer listener;
  Paint paint;
  /**
   * Set true when the arrow is launched: touches are then ignored and the string is drawn
   * straight. pauseUpdates sets it back to false.
   */
  Boolean paused = Boolean.valueOf(false);
  Point movePoint = new Point(0, 0);
  /**
   * Translations that the pointer and glow views apply after rotating.
   */
  float offsetX = 0.0F;
  float offsetY = 0.0F;
  Runnable runnable = new ScrollTask(this);
  /**
   * Angle in degrees read by all four onDraw overrides. The touch listener keeps it in [0, 360);
   * the 10-degree step methods below do not wrap it.
   */
  float rotation = 0.0F;
  TranslateAnimation slideLeft;
  TranslateAnimation slideRight;
  TranslateAnimation slideUp;
  int topOffset;
  /**
   * Raw screen Y of the touch-down; the pull distance is measured from it.
   */
  float touchStartY;
  private View.OnTouchListener touchListener = new DialTouchListener(this);
  int unusedMargin = 0;

  public ArrowDialLayout(Context context, LockContainer lockContainer)
  {
    super(context);
    this.listener = lockContainer;
    // Distance from the screen top to the dial's design top. Example: screen height 1920 and
    // widthScale 1.5 give 1920 - 1110 = 810.
    this.topOffset = (ScreenConfig.screenHeight - (int)(740.0F * ScreenConfig.widthScale));
    // The dial is a square 740 units wide; gravity 49 is TOP | CENTER_HORIZONTAL.
    FrameLayout.LayoutParams dialParams = new FrameLayout.LayoutParams((int)(740.0F * ScreenConfig.widthScale), (int)(740.0F * ScreenConfig.widthScale), 49);
    // With the numbers above, the top margin is 780, so the 1110 px dial ends at 1890, which is 30
    // px (20 units) above the bottom. The bottom-anchored margins below add that 20 back.
    dialParams.topMargin = (this.topOffset - (int)(20.0F * ScreenConfig.widthScale));
    ImageView dialImage = new ImageView(context);
    dialImage.setImageResource(R.drawable.time);
    addView(dialImage, dialParams);
    this.paint = new Paint();
    this.paint.setAntiAlias(true);
    this.paint.setStyle(Paint.Style.FILL);
    this.paint.setStrokeWidth((int)(3.0F * ScreenConfig.widthScale));
    // -1 is opaque white. The stroke is 3 units, which truncates to 4 px at widthScale 1.5.
    this.paint.setColor(-1);
    this.arrowBitmap = ScaleUtils.decodeRawBitmap(getContext(), R.drawable.arrow);
    this.lightBitmap = ScaleUtils.decodeRawBitmap(getContext(), R.drawable.light);
    this.arrowRect = new RectF((int)(740.0F * ScreenConfig.widthScale) / 2 - (int)(101.0F * ScreenConfig.widthScale) / 2, ScreenConfig.screenHeight - (int)(740.0F * ScreenConfig.widthScale) / 2 + (int)(587.0F * ScreenConfig.widthScale), (int)(740.0F * ScreenConfig.widthScale) / 2 + (int)(101.0F * ScreenConfig.widthScale) / 2, ScreenConfig.screenHeight - (int)(740.0F * ScreenConfig.widthScale) / 2);
    this.lightRect = new RectF(ScreenConfig.screenWidth / 2 - (int)(101.0F * ScreenConfig.widthScale) / 2, ScreenConfig.screenHeight - (int)(740.0F * ScreenConfig.widthScale) / 2 + (int)(587.0F * ScreenConfig.widthScale), ScreenConfig.screenWidth / 2 + (int)(101.0F * ScreenConfig.widthScale) / 2, ScreenConfig.screenHeight - (int)(740.0F * ScreenConfig.widthScale) / 2);
    // Type 1 is RELATIVE_TO_SELF, so the view rises by twice its own height over one second.
    // Fill-after keeps it off at the end until clearAnimation is called.
    this.slideUp = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 1, -2.0F);
    this.slideUp.setFillAfter(true);
    this.slideUp.setRepeatCount(0);
    this.slideUp.setDuration(1000L);
    this.slideUp.setInterpolator(new DecelerateInterpolator(2.0F));
    this.slideUp.setAnimationListener(new BlankActionAnimListener(this));
    // The side slides leave along a 28 degree slant (0.4886... rad).
    this.slideRight = new TranslateAnimation(1, 0.0F, 1, 1.5F * (float)Math.tan(0.4886921905584123D), 1, 0.0F, 1, -1.5F);
    // tan 28 degrees is about 0.532, so the arrow ends about 0.80 of its width to the side while
    // rising 1.5 heights, in 750 ms.
    this.slideRight.setFillAfter(true);
    this.slideRight.setRepeatCount(0);
    this.slideRight.setDuration(750L);
    this.slideRight.setInterpolator(new DecelerateInterpolator(2.0F));
    this.slideRight.setAnimationListener(new CameraAnimListener(this));
    this.slideLeft = new TranslateAnimation(1, 0.0F, 1, -1.5F * (float)Math.tan(0.4886921905584123D), 1, 0.0F, 1, -1.5F);
    this.slideLeft.setFillAfter(true);
    this.slideLeft.setRepeatCount(0);
    this.slideLeft.setDuration(750L);
    this.slideLeft.setInterpolator(new DecelerateInterpolator(2.0F));
    this.slideLeft.setAnimationListener(new SmsAnimListener(this));
    // Side padding of (W - 982) / 2 px at widthScale 1.5 keeps the arrow0 image in a 655-unit
    // column. The top margin places the view over the dial.
    this.arrowImage = new RotatedArrowImage(this, getContext());
    this.arrowImage.setImageResource(R.drawable.arrow0);
    this.arrowImage.setPadding((ScreenConfig.screenWidth - (int)(655.0F * ScreenConfig.widthScale)) / 2, 0, (ScreenConfig.screenWidth - (int)(655.0F * ScreenConfig.widthScale)) / 2, 0);
    // -1 is MATCH_PARENT and 48 is TOP.
    FrameLayout.LayoutParams arrowImageParams = new FrameLayout.LayoutParams(-1, -1, 48);
    arrowImageParams.topMargin = this.topOffset;
    addView(this.arrowImage, arrowImageParams);
    // lineView fills the layout with no margin, so its coordinates match the layout's. This lets
    // ConnectorLineView use arrowPointer.getBottom directly.
    this.lineView = new ConnectorLineView(this, getContext());
    FrameLayout.LayoutParams lineParams = new FrameLayout.LayoutParams(-1, -1, 48);
    addView(this.lineView, lineParams);
    this.lightImage = new LightImageView(this, getContext());
    this.lightImage.setImageResource(R.drawable.light);
    this.lightParams = new FrameLayout.LayoutParams(-1, (int)(760.0F * ScreenConfig.widthScale), 81);
    // 740 + 20 - 760 units, which is 1110 + 30 - 1140 = 0 px at widthScale 1.5. The glow starts
    // hidden and is shown only when the arrow is launched.
    this.lightParams.bottomMargin = ((int)(740.0F * ScreenConfig.widthScale) + (int)(20.0F * ScreenConfig.widthScale) - (int)(760.0F * ScreenConfig.widthScale));
    addView(this.lightImage, this.lightParams);
    this.lightImage.setVisibility(View.GONE);
    this.arrowPointer = new ArrowPointerImageView(this, getContext());
    this.arrowPointer.setImageResource(R.drawable.arrow);
    // The top padding of 740 - 587 units leaves the arrow image in the lower 587 units of the
    // 740-unit-tall view.
    this.arrowPointer.setPadding(0, (int)(740.0F * ScreenConfig.widthScale) - (int)(587.0F * ScreenConfig.widthScale), 0, 0);
    this.arrowParams = new FrameLayout.LayoutParams(-1, (int)(740.0F * ScreenConfig.widthScale), 81);
    // The rest margin is 260 px at widthScale 1.5. pauseUpdates and the touch listener restore
    // this same expression.
    this.arrowParams.bottomMargin = ((int)(740.0F * ScreenConfig.widthScale) + (int)(20.0F * ScreenConfig.widthScale) - (int)(587.0F * ScreenConfig.widthScale));
    addView(this.arrowPointer, this.arrowParams);
    // At widthScale 1.5 this is (555, 555). The touch listener measures the swept angle around
    // this point, using the pointer's own touch coordinates.
    this.centerPoint.set((int)(740.0F * ScreenConfig.widthScale) / 2, (int)(740.0F * ScreenConfig.widthScale) / 2);
    // All four views share one listener, but it acts only for arrowPointer and returns false for
    // the others.
    this.arrowPointer.setOnTouchListener(this.touchListener);
    this.arrowImage.setOnTouchListener(this.touchListener);
    this.lineView.setOnTouchListener(this.touchListener);
    this.lightImage.setOnTouchListener(this.touchListener);
  }

  @Override
  public final void pauseUpdates()
  {
    Log.e("ArrowDial", "onPause");
    // Clearing paused lets touches through again and makes the string draw as a V. The glow and
    // pointer then return to their rest margins; setLayoutParams triggers a new layout.
    this.paused = Boolean.valueOf(false);
    this.lightImage.setVisibility(View.GONE);
    this.arrowParams.bottomMargin = ((int)(740.0F * ScreenConfig.widthScale) + (int)(20.0F * ScreenConfig.widthScale) - (int)(587.0F * ScreenConfig.widthScale));
    this.lightParams.bottomMargin = ((int)(740.0F * ScreenConfig.widthScale) + (int)(20.0F * ScreenConfig.widthScale) - (int)(760.0F * ScreenConfig.widthScale));
    this.arrowPointer.setLayoutParams(this.arrowParams);
    this.lightImage.setLayoutParams(this.lightParams);
  }

  @Override
  public final void refresh()
  {
    // Moves this layout above its siblings. Clearing the animations undoes any fill-after slide
    // that left the pointer or glow off screen.
    bringToFront();
    this.arrowPointer.clearAnimation();
    this.lightImage.clearAnimation();
    this.rotation = 0.0F;
    invalidate();
    // Only when no direction was chosen: it does the same as releasing an unaimed arrow.
    if (dragMode == 0)
    {
      this.handler.post(this.runnable);
      this.listener.updateClockMode(5);
    }
  }

  // ScrollTask steps the arrow back upright 10 degrees a frame, up or down whichever is nearer.
  final void increaseRotation()
  {
    // Each call adds 10 degrees and the value is not wrapped; canvas.rotate accepts any angle.
    this.rotation += 10.0F;
  }

  final void decreaseRotation()
  {
    this.rotation -= 10.0F;
  }

  // Redraws the arrow at rest. The rotation is left as it is (360 draws as 0), so ScrollTask sees
  // that it has arrived.
  final void finishRotation()
  {
    // Each invalidated layer redraws with the current rotation on its next frame.
    this.arrowPointer.invalidate();
    this.arrowImage.invalidate();
    this.lineView.invalidate();
    this.lightImage.invalidate();
  }

  @Override
  public final void release()
  {
    this.paint = null;
  }
}
