/*
 * Hosts the lock-screen widgets and fans lifecycle and data events out to them. pause() is the
 * build step: it adds the arrow view, clock widget, pager and dial, then dispatches event 1. It
 * must run before updateClockMode or updateClockStyle, which both use timeView. stop, resume and
 * destroy dispatch events 2 to 4, and the two data setters store a bundle before dispatching 5 or
 * 6. dispatchEvent walks the whole view tree depth first, calling the matching interface method on
 * each view.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class LockContainer extends FrameLayout implements
		WidgetLifecycle {
	private ArrowDialLayout dialView;
	public WidgetPager timeView;
	private Bundle pendingMonitorBundle;
	/**
	 * Both pending bundles are kept for later dispatches; events 6 and 5, through its
	 * fall-through, read pendingStartBundle each time.
	 */
	private Bundle pendingStartBundle;
	private FrameLayout.LayoutParams containerParams;
	/**
	 * Static, so it is shared by every container and loaded from assets only by the first one
	 * constructed.
	 */
	public static Typeface arrowFont;

	public LockContainer(Context context) {
		super(context);
		// Fills the screen size held in ScreenConfig, so that size must be initialised before
		// construction.
		containerParams = new FrameLayout.LayoutParams(
				ScreenConfig.screenWidth, ScreenConfig.screenHeight,
				Gravity.TOP);
		setLayoutParams(containerParams);
		if (arrowFont == null) {
			arrowFont = Typeface.createFromAsset(getContext().getAssets(),
					"fonts/arrowfont.ttf");
		}
	}

	/**
	 * 改变显示方式
	 * 
	 * @param mode
	 *            1：空白 2：相机 3：短信
	 */
	public final void updateClockMode(int mode) {
		// timeView is created only in pause(), so calling this earlier throws.
		this.timeView.showWidget(mode);
	}

	/**
	 * The aim has moved: style 1 up, 2 right, 3 left is the direction a release fires, 5 none.
	 */
	public final void updateClockStyle(int style) {
		// dragMode is static and shared with the dial; the animation listeners set it back to 0
		// when their animation ends.
		ArrowDialLayout.dragMode = style == 5 ? 0 : style;
		this.timeView.animateWidget(style);
	}

	@Override
	public final void destroy() {
		dispatchEvent(this, 4);
	}

	@Override
	public final void pause() {
		Context context = getContext();
		// FrameLayout draws later children on top, so the order is arrow view, clock, pager, and
		// the dial last and uppermost.
		RotatingArrowView bottomCircle = new RotatingArrowView(context);
		addView(bottomCircle);

		this.addView(new ClockWidget(context),
				new LayoutParams(LayoutParams.MATCH_PARENT, (int) (300 * ScreenConfig.widthScale), android.view.Gravity.TOP | Gravity.LEFT));
		
		this.timeView = new WidgetPager(context);
		FrameLayout.LayoutParams clockParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, -2,
				Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		// Places the pager above a 740 plus 223 unit band: with widthScale 1 and screenHeight
		// 1280, the margin is 1280 - 740 - 223 = 317.
		clockParams.topMargin = ScreenConfig.screenHeight - (int)(740 * ScreenConfig.widthScale) - (int)(223 * ScreenConfig.widthScale);
		// Very short screens below 460 pixels use a fixed scaled margin of 150 instead.
		if(ScreenConfig.screenHeight < 460){
			clockParams.topMargin = (int)(150 * ScreenConfig.heightScale);
		}
		addView(timeView,clockParams);

		// The dial area is 740 units wide, scaled by width, and as tall as the screen.
		int bgWidth = (int) (740 * ScreenConfig.widthScale);
		int bgHeigth = ScreenConfig.screenHeight;
		FrameLayout.LayoutParams gifParams = new FrameLayout.LayoutParams(bgWidth,
				bgHeigth, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		if(bgHeigth < 460){
			gifParams.topMargin = (int) (50 * ScreenConfig.heightScale);
		}
		// The animation listeners reach timeView and updateClockMode through the dial's listener
		// field.
		dialView = new ArrowDialLayout(context, this);
		addView(dialView,gifParams);
		// Event 1 calls pause() on nested WidgetLifecycle views, so they initialise only after
		// this tree is attached.
		dispatchEvent(this, 1);
	}

	@Override
	public final void stop() {
		dispatchEvent(this, 2);
	}

	@Override
	public final void resume() {
		// Event 3 calls resume on lifecycle views, and pauseUpdates on views that are only
		// Pausable.
		dispatchEvent(this, 3);
	}

	public final void setWeatherData(Bundle bundle) {
		this.pendingStartBundle = bundle;
		dispatchEvent(this, 6);
	}

	public final void setMonitorData(Bundle bundle) {
		this.pendingMonitorBundle = bundle;
		dispatchEvent(this, 5);
	}

	/**
	 * Each child is handled inside its own try, so a throwing view is skipped without ending the
	 * walk. The recursion into a ViewGroup sits outside the try, so its children are still
	 * visited, including those of a WidgetLifecycle that has already received its own call.
	 */
	private void dispatchEvent(ViewGroup group, int event) {
		for (int index = 0; index < group.getChildCount(); index++) {
			View view = group.getChildAt(index);
			try {
				switch (event) {
				case 1: // 初始化
					if (view instanceof WidgetLifecycle) {
						WidgetLifecycle control = (WidgetLifecycle) view;
						control.pause();
					} else if (view instanceof Tagged) {
					}
					break;
				case 2: // 停止事件
					if (view instanceof WidgetLifecycle) {
						WidgetLifecycle control = (WidgetLifecycle) view;
						control.stop();
					} else if (view instanceof Refreshable) {
						Refreshable pausable = (Refreshable) view;
						pausable.refresh();
					}
					break;
				case 3: // 继续事件
					if (view instanceof WidgetLifecycle) {
						WidgetLifecycle control = (WidgetLifecycle) view;
						control.resume();
					} else if (view instanceof Pausable) {
						Pausable pausable = (Pausable) view;
						pausable.pauseUpdates();
					}
					break;
				case 4: // 销毁事件
					if (view instanceof WidgetLifecycle) {
						WidgetLifecycle control = (WidgetLifecycle) view;
						control.destroy();
					} else if (view instanceof Releasable) {
						Releasable releasable = (Releasable) view;
						releasable.release();
					}
					break;
				case 5: // 监听事件
					// After BundleConsumer views get the monitor bundle, the fall-through also
					// hands the last stored start bundle to BundleListener views.
					if (view instanceof BundleConsumer) {
						if (this.pendingMonitorBundle != null) {
							BundleConsumer consumer = (BundleConsumer) view;
							consumer.updateFromBundle(pendingMonitorBundle);
						}
					}
					// falls through to the case 6 handling
				case 6: // 其它事件
					// Views of neither type are ignored, and a null stored bundle skips the call.
					if (view instanceof BundleListener) {
						BundleListener listener = (BundleListener) view;
						if (this.pendingStartBundle != null) {
							listener.updateFromBundle(this.pendingStartBundle);
						}
					}
				}
			} catch (Exception e) {
			}
			if (view instanceof ViewGroup) {
				ViewGroup otherGroup = (ViewGroup) view;
				dispatchEvent(otherGroup, event);
			}
		}
	}
}
