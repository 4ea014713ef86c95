/*
 * SurfaceView that runs the camera flash as a torch through the legacy Camera API, which needs a
 * preview surface. The holder arrives in surfaceCreated. A turnOn before then only sets
 * torchPending, and surfaceCreated replays the request. turnOn opens the camera, attaches the
 * holder, starts the preview and sets flash mode torch. turnOff sets the mode to off and releases
 * the camera, and surfaceDestroyed releases it when the surface goes away.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.switcher.handler;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

class FlashTorchSurface extends SurfaceView implements SurfaceHolder.Callback {
	private boolean torchPending;

	private SurfaceHolder holder;
	private Camera camera;

	public FlashTorchSurface(Context context) {
		super(context);
		torchPending = false;
		holder = null;
		camera = null;
		setupHolder();
	}

	public FlashTorchSurface(Context context, AttributeSet attrs) {
		super(context, attrs);
		torchPending = false;
		holder = null;
		camera = null;
		setupHolder();
	}

	public FlashTorchSurface(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		torchPending = false;
		holder = null;
		camera = null;
		setupHolder();
	}

	/**
	 * Returns true when the torch was started or deferred, and false when opening or configuring
	 * the camera failed; each failure path leaves camera null.
	 */
	public final boolean turnOn() {
		if (holder == null) {
			torchPending = true;
		} else {
			try {
				camera = Camera.open();
				camera.setPreviewDisplay(holder);
			} catch (Exception e) {
				if (camera != null) {
					camera.release();
					camera = null;
				}
				return false;
			}
			try {
				camera.startPreview();
				Camera.Parameters params = camera.getParameters();
				params.setFlashMode("torch");
				camera.setParameters(params);
			} catch (RuntimeException e) {
				e.printStackTrace();
				// holder is set on this path, so turnOff's guard passes and it releases the camera
				// that was just opened.
				turnOff();
				return false;
			}
		}
		return true;
	}

	public final void turnOff() {
		// Clearing the flag first cancels a deferred turnOn even when no camera is open.
		torchPending = false;
		if (holder != null && camera != null) {
			try {
				Camera.Parameters params = camera.getParameters();
				params.setFlashMode("off");
				camera.setParameters(params);
				camera.stopPreview();
				camera.release();
				camera = null;
			} catch (RuntimeException e) {
				// If switching the flash off fails, the preview is still stopped and the camera
				// released, so it is not left held.
				e.printStackTrace();
				camera.stopPreview();
				camera.release();
				camera = null;
			}
		}
	}

	private void setupHolder() {
		SurfaceHolder h = getHolder();
		h.addCallback(this);
		h.setType(3);
	}

	public void surfaceCreated(SurfaceHolder h) {
		holder = h;
		if (torchPending) {
			// The flag is cleared before turnOn; since holder is now set, turnOn opens the camera
			// instead of deferring again.
			torchPending = false;
			turnOn();
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}
}
