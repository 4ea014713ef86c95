/*
 * Draws a small top-right icon that is visible only while a theme preview is active.
 * updateFromBundle turns the preview on or off. refresh either starts the pulsing fade or hides
 * the view. The first tap switches state from 1 to 2 and starts ArrowAnimator's endless spin on
 * this same view. Any later tap sends an unlock broadcast with the type "themepreview".
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.arrow.getjar.R;
import com.evrotia.goscreenlock.theme.arrow.getjar.util.IntentUtils;

public final class RotatingArrowView extends View
  implements View.OnClickListener, Releasable, BundleListener, Pausable, Refreshable
{
  /**
   * The animator is built with this view as both its owner and its target, so the spin runs on
   * this view.
   */
  private ArrowAnimator animator;
  private boolean previewActive = false;
  /**
   * 1 means the view is waiting for its first tap, and 2 means a tap has started the spin. The
   * pulse animation sets it back to 1.
   */
  private int state = 1;

  public RotatingArrowView(Context context)
  {
    super(context);
    setOnClickListener(this);
    this.animator = new ArrowAnimator(this, this);
    // The size follows widthScale; at widthScale 1.5 the view is 82 x 94 px.
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int)(55.0F * ScreenConfig.widthScale),
        (int)(63.0F * ScreenConfig.widthScale), Gravity.TOP | Gravity.RIGHT);
    // The margins scale with heightScale, while the size scales with widthScale.
    params.topMargin = (int)(50.0F * ScreenConfig.heightScale);
    params.rightMargin = (int)(40.0F * ScreenConfig.heightScale);
    setLayoutParams(params);
    setBackgroundResource(R.drawable.mun);
  }

  // Pulsing hint shown while the theme preview is active; only the alpha part is started.
  private void startPreviewAnimation()
  {
    this.state = 1;
    setVisibility(View.VISIBLE);
    // Drops any spin or earlier pulse before the fade starts.
    clearAnimation();
    AnimationSet pulse = new AnimationSet(getContext(), null);
    pulse.setInterpolator(new LinearInterpolator());
    pulse.setDuration(1000L);
    pulse.setRepeatCount(Animation.INFINITE);
    pulse.setRepeatMode(Animation.REVERSE);
    ScaleAnimation scale = new ScaleAnimation(1.0F, 0.2F, 1.0F, 0.2F,
        Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
    scale.setInterpolator(new LinearInterpolator());
    scale.setDuration(1000L);
    scale.setRepeatMode(Animation.REVERSE);
    scale.setRepeatCount(Animation.INFINITE);
    pulse.addAnimation(scale);
    AlphaAnimation fade = new AlphaAnimation(1.0F, 0.1F);
    fade.setInterpolator(new LinearInterpolator());
    fade.setDuration(800L);
    // Alpha runs 1.0 to 0.1 and back every 800 ms until cleared.
    fade.setRepeatCount(Animation.INFINITE);
    fade.setRepeatMode(Animation.REVERSE);
    pulse.addAnimation(fade);
    startAnimation(fade);
  }

  @Override
  public final void onClick(View v)
  {
    if (this.state == 1)
    {
      this.state = 2;
      setVisibility(View.VISIBLE);
      clearAnimation();
      RotateAnimation rotate = new RotateAnimation(0.0F, 359.0F,
          Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
      rotate.setInterpolator(new LinearInterpolator());
      rotate.setDuration(3000L);
      rotate.setRepeatCount(Animation.INFINITE);
      rotate.setRepeatMode(Animation.RESTART);
      this.animator.start();
      return;
    }
    // Reached in state 2; the extra passed is null.
    IntentUtils.sendUnlockBroadcast(getContext(), "themepreview", null);
  }

  @Override
  public final void pauseUpdates()
  {
    // Stops both the pulse and the spin.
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
    // The view stays hidden until a "themepreview" bundle with a non-zero "param"
    // arrives.
    setVisibility(View.GONE);
  }

  @Override
  public final void release()
  {
    this.animator.cancel();
    this.animator = null;
  }

  @Override
  public final void updateFromBundle(Bundle bundle)
  {
    String type = bundle.getString("type");
    int param = bundle.getInt("param");
    // Bundles of any other type are ignored.
    if (type.equals("themepreview"))
    {
      if (param != 0)
      {
        this.previewActive = true;
        startPreviewAnimation();
        return;
      }
      // Visibility is left unchanged, so the icon stays shown until the next refresh hides it.
      clearAnimation();
      this.previewActive = false;
    }
  }
}
