/*
 * Keeps a SpinAnimation running on one view in a loop. start sets its timing, registers this
 * object as its listener and starts it on the view. When a lap ends, onAnimationEnd resets the
 * range and calls start again, so it loops. cancel clears the view's animation.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.view;

import android.view.View;
import android.view.animation.Animation;

final class ArrowAnimator
  implements Animation.AnimationListener
{
  protected Rotate3dAnimation animation;
  final RotatingArrowView owner;
  private View view;

  public ArrowAnimator(RotatingArrowView owner, View view)
  {
    this.owner = owner;
    this.animation = new SpinAnimation(this);
    this.view = view;
  }

  public final void cancel()
  {
    this.view.clearAnimation();
  }

  // Restarts the spin each time it ends, so it loops indefinitely.
  @Override
  public final void onAnimationEnd(Animation anim)
  {
    this.animation.resetRange();
    start();
  }

  @Override
  public final void onAnimationRepeat(Animation anim)
  {
  }

  @Override
  public final void onAnimationStart(Animation anim)
  {
  }

  public final void start()
  {
    // Duration, start offset and listener are set again on every lap: 1000 ms per turn, with no
    // delay between turns.
    this.animation.setDuration(1000L);
    this.animation.setStartOffset(0L);
    this.animation.setAnimationListener(this);
    this.view.startAnimation(this.animation);
  }
}
