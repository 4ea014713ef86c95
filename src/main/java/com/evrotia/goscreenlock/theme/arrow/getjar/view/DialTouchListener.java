/*
 * Drives the pull-aim-release gesture on the arrow pointer by writing to its ArrowDialLayout's
 * shared fields. Touch-down resets everything to rest. Moves first pull the pointer down, until it
 * enters a window near the fully pulled position. From then on they turn the arrow into one of
 * three snapped directions. Release either launches the arrow in the chosen direction or returns
 * it to rest.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.view;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.evrotia.goscreenlock.theme.arrow.getjar.util.IntentUtils;

final class DialTouchListener
  implements View.OnTouchListener
{
  final ArrowDialLayout owner;

  DialTouchListener(ArrowDialLayout owner)
  {
    this.owner = owner;
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event)
  {
    // Only the arrow itself reacts, and not once the lock has been released.
    if (this.owner.paused.booleanValue())
      return false;
    // The listener is attached to four views; returning false for the others leaves their events
    // unconsumed.
    if (!v.equals(this.owner.arrowPointer))
      return false;
    switch (event.getAction())
    {
    // ACTION_DOWN stops any slide left by an earlier launch and restores the rest margins. It also
    // clears dragMode and records the down point in the pointer's coordinates.
    case 0:
      this.owner.rotation = 0.0F;
      this.owner.dragging = Boolean.valueOf(false);
      this.owner.arrowPointer.invalidate();
      this.owner.lineView.invalidate();
      this.owner.lightImage.invalidate();
      this.owner.arrowPointer.clearAnimation();
      this.owner.lightImage.clearAnimation();
      this.owner.arrowParams.bottomMargin = ((int)(740.0F * ScreenConfig.widthScale) + (int)(20.0F * ScreenConfig.widthScale) - (int)(587.0F * ScreenConfig.widthScale));
      this.owner.lightParams.bottomMargin = ((int)(740.0F * ScreenConfig.widthScale) + (int)(20.0F * ScreenConfig.widthScale) - (int)(760.0F * ScreenConfig.widthScale));
      this.owner.arrowPointer.setLayoutParams(this.owner.arrowParams);
      this.owner.lightImage.setLayoutParams(this.owner.lightParams);
      ArrowDialLayout.dragMode = 0;
      this.owner.downPoint.set((int)event.getX(), (int)event.getY());
      this.owner.touchStartY = event.getRawY();
      this.owner.dragging = Boolean.valueOf(false);
      break;
    // ACTION_UP or ACTION_CANCEL.
    case 1:
    case 3:
      if (this.owner.dragging.booleanValue())
      {
        // The arrow was pulled but aimed at a free angle, so it is handed back as refresh would
        // do.
        if (ArrowDialLayout.dragMode == 0)
        {
          this.owner.handler.post(this.owner.runnable);
          this.owner.listener.updateClockMode(5);
        }
        else
        {
          // paused blocks later touches while the arrow flies off and straightens the string.
          if (ScreenConfig.soundEnabled)
            IntentUtils.vibrate2(this.owner.getContext());
          this.owner.paused = Boolean.valueOf(true);
          this.owner.arrowPointer.clearAnimation();
          this.owner.lightImage.clearAnimation();
          this.owner.lightImage.setVisibility(View.VISIBLE);
          // Mode 1 shoots straight up, mode 2 shoots to the right (27 degrees clockwise), and mode
          // 3 shoots to the left.
          if (ArrowDialLayout.dragMode == 1)
          {
            this.owner.arrowPointer.startAnimation(this.owner.slideUp);
            this.owner.lightImage.startAnimation(this.owner.slideUp);
          }
          if (ArrowDialLayout.dragMode == 2)
          {
            this.owner.arrowPointer.startAnimation(this.owner.slideRight);
            this.owner.lightImage.startAnimation(this.owner.slideRight);
          }
          if (ArrowDialLayout.dragMode == 3)
          {
            this.owner.arrowPointer.startAnimation(this.owner.slideLeft);
            this.owner.lightImage.startAnimation(this.owner.slideLeft);
          }
          this.owner.dragging = Boolean.valueOf(false);
        }
        break;
      }
      // Released before reaching the window: the pointer and glow snap back to rest.
      this.owner.arrowParams.bottomMargin = ((int)(740.0F * ScreenConfig.widthScale) + (int)(20.0F * ScreenConfig.widthScale) - (int)(587.0F * ScreenConfig.widthScale));
      this.owner.lightParams.bottomMargin = ((int)(740.0F * ScreenConfig.widthScale) + (int)(20.0F * ScreenConfig.widthScale) - (int)(760.0F * ScreenConfig.widthScale));
      this.owner.arrowPointer.setLayoutParams(this.owner.arrowParams);
      this.owner.lightImage.setLayoutParams(this.owner.lightParams);
      this.owner.arrowPointer.invalidate();
      this.owner.arrowImage.invalidate();
      this.owner.lineView.invalidate();
      this.owner.lightImage.invalidate();
      break;
    // ACTION_MOVE.
    case 2:
      this.owner.movePoint.set((int)event.getX(), (int)event.getY());
      if (this.owner.dragging.booleanValue())
      {
        // Angle swept from the touch-down point around the dial centre, in [0, 360).
        float angle = (float)((Math.atan2(this.owner.movePoint.y - this.owner.centerPoint.y, this.owner.movePoint.x - this.owner.centerPoint.x) - Math.atan2(this.owner.downPoint.y - this.owner.centerPoint.y, this.owner.downPoint.x - this.owner.centerPoint.x)) * 180.0D / 3.141592653589793D) % 360.0F;
        // Example: if the down point sits at 90 degrees and the finger moves to 70 degrees, the
        // result is -20, which becomes 340.
        this.owner.rotation = angle < 0.0F ? angle + 360.0F : angle;
        // Within 8 degrees of upright the arrow snaps to 0. The range [20, 50) snaps to 27 and
        // (310, 340) snaps to 333. Any other angle is kept as swept. Example: 35 degrees snaps to
        // 27, but 340 degrees stays free.
        if ((this.owner.rotation > 8.0F) && (this.owner.rotation <= 352.0F))
        {
          if ((this.owner.rotation < 50.0F) && (this.owner.rotation >= 20.0F))
          {
            this.owner.rotation = 27.0F;
            // The style call is skipped when dragMode already holds this zone's number.
            if (ArrowDialLayout.dragMode != 2)
              this.owner.listener.updateClockStyle(2);
          }
          else if ((this.owner.rotation < 340.0F) && (this.owner.rotation > 310.0F))
          {
            this.owner.rotation = 333.0F;
            if (ArrowDialLayout.dragMode != 3)
              this.owner.listener.updateClockStyle(3);
          }
          else
          {
            // A free angle clears dragMode, so a release returns the arrow instead of launching
            // it.
            ArrowDialLayout.dragMode = 0;
            this.owner.listener.updateClockStyle(5);
          }
        }
        else
        {
          this.owner.rotation = 0.0F;
          if (ArrowDialLayout.dragMode != 1)
            this.owner.listener.updateClockStyle(1);
        }
      }
      else
      {
        // Pulling the arrow down; once pulled far enough it may be aimed.
        float deltaY = event.getRawY() - this.owner.touchStartY;
        this.owner.arrowMargin = (int)(deltaY > 0.0F ? -deltaY : 0.0F) + (int)(740.0F * ScreenConfig.widthScale) + (int)(20.0F * ScreenConfig.widthScale) - (int)(587.0F * ScreenConfig.widthScale);
        if (Math.abs(this.owner.arrowMargin) <= (int)(40.0F * ScreenConfig.widthScale))
        {
          this.owner.arrowMargin = (int)(40.0F * ScreenConfig.widthScale);
          this.owner.dragging = Boolean.valueOf(true);
        }
        else
        {
          this.owner.dragging = Boolean.valueOf(false);
        }
        if (this.owner.arrowMargin < 0)
          this.owner.arrowMargin = (int)(40.0F * ScreenConfig.widthScale);
        this.owner.arrowParams.bottomMargin = this.owner.arrowMargin;
        // The glow keeps its rest offset from the pointer: arrowMargin minus 260 px at widthScale
        // 1.5.
        this.owner.lightParams.bottomMargin = (this.owner.arrowMargin - (int)(760.0F * ScreenConfig.widthScale) + (int)(587.0F * ScreenConfig.widthScale));
        this.owner.arrowPointer.setLayoutParams(this.owner.arrowParams);
        this.owner.lightImage.setLayoutParams(this.owner.lightParams);
      }
      Log.e("ArrowDial", "mArrowParams.bottomMargin = " + this.owner.arrowParams.bottomMargin);
      this.owner.arrowPointer.invalidate();
      this.owner.arrowImage.invalidate();
      this.owner.lineView.invalidate();
      this.owner.lightImage.invalidate();
      break;
    default:
      break;
    }
    // Consuming the events keeps the rest of the gesture coming to the pointer.
    return true;
  }
}
