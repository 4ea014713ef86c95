/*
 * Sends message code 4 to the activity's handler in a loop until the activity's finished flag is
 * set or the thread is interrupted.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.guide;

import android.os.Message;

	final class PeriodicMessageTask implements Runnable {
		final ViewPageActivity activity;

		PeriodicMessageTask(ViewPageActivity activity) {
			this.activity = activity;
		}

		// posts a page-roll message every 1.5 seconds until stopped
		@Override
		public final void run() {
			while (true) {
				if (activity.finished || Thread.currentThread().isInterrupted())
					break;
				try {
					Message message = new Message();
					message.what = 4;
					activity.handler.sendMessage(message);
					Thread.sleep(1500L);
				} catch (InterruptedException ex) {
					// Setting the flag again makes the next loop check exit.
					Thread.currentThread().interrupt();
				}
			}
		}
	}
