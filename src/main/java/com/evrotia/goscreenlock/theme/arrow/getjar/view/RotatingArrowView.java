package com.evrotia.goscreenlock.theme.arrow.getjar.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.arrow.getjar.R;
import com.evrotia.goscreenlock.theme.arrow.getjar.util.IntentUtils;

/**
 * Tap target in the top-right corner. State 1 means the preview hint is showing and a tap starts
 * the spin. State 2 means the spin is running and each further tap sends the unlock broadcast.
 */
public final class RotatingArrowView extends View
  implements View.OnClickListener, Releasable, BundleListener, Pausable, Refreshable
{
  private ArrowAnimator animator;
  private boolean previewActive = false;
  private int state = 1;

  public RotatingArrowView(Context paramContext)
  {
    super(paramContext);
    setOnClickListener(this);
    this.animator = new ArrowAnimator(this, this);
    // Gravity 53 is TOP|RIGHT. The size follows widthScale; at widthScale 1.5 the view is 82 x 94
    // px.
    FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams((int)(55.0F * ScreenConfig.widthScale), (int)(63.0F * ScreenConfig.widthScale), 53);
    localLayoutParams.topMargin = (int)(50.0F * ScreenConfig.heightScale);
    // The right margin scales with heightScale, the same factor as the top margin.
    localLayoutParams.rightMargin = (int)(40.0F * ScreenConfig.heightScale);
    setLayoutParams(localLayoutParams);
    setBackgroundResource(R.drawable.mun);
  }

  // Pulsing hint shown while the theme preview is active; only the alpha part is started.
  private void startPreviewAnimation()
  {
    // Resetting to state 1 means the next tap starts the spin again rather than unlocking.
    this.state = 1;
    setVisibility(0);
    clearAnimation();
    AnimationSet localAnimationSet = new AnimationSet(getContext(), null);
    localAnimationSet.setInterpolator(new LinearInterpolator());
    localAnimationSet.setDuration(1000L);
    localAnimationSet.setRepeatCount(-1);
    localAnimationSet.setRepeatMode(2);
    // Pivot type 1 is RELATIVE_TO_SELF, so 0.5/0.5 scales about the view's own centre.
    ScaleAnimation localScaleAnimation = new ScaleAnimation(1.0F, 0.2F, 1.0F, 0.2F, 1, 0.5F, 1, 0.5F);
    localScaleAnimation.setInterpolator(new LinearInterpolator());
    localScaleAnimation.setDuration(1000L);
    localScaleAnimation.setRepeatMode(2);
    localScaleAnimation.setRepeatCount(-1);
    localAnimationSet.addAnimation(localScaleAnimation);
    AlphaAnimation localAlphaAnimation = new AlphaAnimation(1.0F, 0.1F);
    localAlphaAnimation.setInterpolator(new LinearInterpolator());
    localAlphaAnimation.setDuration(800L);
    // -1 is INFINITE and mode 2 is REVERSE, so alpha runs 1.0 to 0.1 and back every 800 ms until
    // cleared.
    localAlphaAnimation.setRepeatCount(-1);
    localAlphaAnimation.setRepeatMode(2);
    localAnimationSet.addAnimation(localAlphaAnimation);
    startAnimation(localAlphaAnimation);
  }

  @Override
  public final void onClick(View paramView)
  {
    if (this.state == 1)
    {
      this.state = 2;
      setVisibility(0);
      clearAnimation();
      RotateAnimation localRotateAnimation = new RotateAnimation(0.0F, 359.0F, 1, 0.5F, 1, 0.5F);
      localRotateAnimation.setInterpolator(new LinearInterpolator());
      localRotateAnimation.setDuration(3000L);
      localRotateAnimation.setRepeatCount(-1);
      localRotateAnimation.setRepeatMode(1);
      this.animator.start();
      return;
    }
    // Reached on every tap once state is 2, until a preview restart sets state back to 1.
    IntentUtils.sendUnlockBroadcast(getContext(), "themepreview", null);
  }

  @Override
  public final void pauseUpdates()
  {
    clearAnimation();
    this.animator.cancel();
  }

  @Override
  public final void refresh()
  {
    if (this.previewActive)
    {
      startPreviewAnimation();
      return;
    }
    // 8 is GONE. The view stays hidden until a "themepreview" bundle with a non-zero "param"
    // arrives.
    setVisibility(8);
  }

  @Override
  public final void release()
  {
    this.animator.cancel();
    this.animator = null;
  }

  @Override
  public final void updateFromBundle(Bundle paramBundle)
  {
    String str = paramBundle.getString("type");
    int i = paramBundle.getInt("param");
    // Bundles of any other type leave the view untouched.
    if (str.equals("themepreview"))
    {
      if (i != 0)
      {
        this.previewActive = true;
        startPreviewAnimation();
        return;
      }
      // Turning the preview off stops the animation but does not hide the view; hiding happens on
      // the next refresh.
      clearAnimation();
      this.previewActive = false;
    }
  }
}
