package com.evrotia.goscreenlock.theme.arrow.getjar.view;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns its view once about the vertical axis through its centre, 0 to 360 degrees over the
 * duration, and reports each angle to onRotationChanged.
 */
public class Rotate3dAnimation extends Animation {
	private final Camera camera = new Camera();
	private float fromDegrees;
	private float toDegrees;
	private float centerX;
	private float centerY;

	public Rotate3dAnimation() {
		resetRange();
	}

	/** Puts the turn back to a full 0 to 360 degrees, for the next run. */
	public void resetRange() {
		fromDegrees = 0.0F;
		toDegrees = 360.0F;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		centerX = width / 2.0F;
		centerY = height / 2.0F;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
		onRotationChanged(degrees);
		Matrix matrix = t.getMatrix();
		camera.save();
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}

	/** Called with each angle drawn; subclasses may follow the turn. */
	protected void onRotationChanged(float degrees) {
	}
}
