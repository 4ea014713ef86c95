package com.evrotia.goscreenlock.theme.arrow.getjar.view;

/**
 * The rotation callback keeps no state, so the spin is drawn entirely by Rotate3dAnimation.
 */
final class SpinAnimation extends Rotate3dAnimation
{
  final ArrowAnimator owner;

  SpinAnimation(ArrowAnimator owner)
  {
    this.owner = owner;
  }

  @Override
  protected final void onRotationChanged(float degrees)
  {
    // The normalized angle is computed but not used.
    Math.abs(degrees % 360.0F);
  }
}
