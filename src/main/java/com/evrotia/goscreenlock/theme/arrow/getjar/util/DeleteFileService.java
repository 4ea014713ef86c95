/*
 * Deletes the regular file whose path comes in the start intent's file_path extra, then stops
 * itself. Directories and missing paths are left in place, and binding is refused by returning
 * null.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.util;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.File;

public class DeleteFileService extends Service {

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String filePath = intent.getStringExtra("file_path");
		File file = new File(filePath);
		if (file.isFile()) {
			file.delete();
		}
		stopSelf();
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
