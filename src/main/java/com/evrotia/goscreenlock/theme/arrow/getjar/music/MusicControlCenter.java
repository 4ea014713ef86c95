/*
 * Receives music-player broadcasts and turns each into a MusicInfo holding a track title and
 * artist. onReceive ignores intents without an action and passes the rest to parseIntent.
 * parseIntent picks the extra names by which player package appears in the action string. Its
 * result replaces currentInfo, which starts as an empty MusicInfo and becomes null whenever no
 * track title is found.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public class MusicControlCenter extends BroadcastReceiver {
	private MusicInfo currentInfo = null;
	private ArrayList listeners = null;

	public MusicControlCenter() {
		listeners = new ArrayList();
		currentInfo = new MusicInfo();
	}

	public void onReceive(Context context, Intent intent) {
		if (intent.getAction() != null) {
			// currentInfo becomes null when parsing yields no title, so the previous track is not
			// kept.
			currentInfo = parseIntent(intent);
			if (currentInfo != null) {
				for (int i = 0; i < listeners.size(); i++) {
					listeners.get(i);
				}
			}
		}
	}

	private static MusicInfo parseIntent(Intent intent) {
		final String action = intent.getAction();
		String artist = null;
		String trackname = null;
		MusicInfo info = null;
		try {
			// Matching uses contains, so any action holding the package text takes that branch,
			// and the first match in this order wins.
			if (action.contains("com.android.music")) {
				trackname = intent.getStringExtra("track");
				artist = intent.getStringExtra("artist");
			} else if (action.contains("com.skysoft.kkbox.android")) {
				trackname = intent.getStringExtra("com.skysoft.kkbox.android.EXTRA_SONG_NAME");
				artist = intent.getStringExtra("com.skysoft.kkbox.android.EXTRA_ARTIST_NAME");
			} else if (action.contains("com.kugou.android.music")) {
				trackname = intent.getStringExtra("track");
				artist = intent.getStringExtra("artist");
			} else if (action.contains("com.maxmpz.audioplayer")) {
				// This player nests the fields in a Bundle extra; if that extra is missing, the
				// getString call throws, the catch sees a null trackname and null is returned.
				Bundle bundle = intent.getParcelableExtra("track");
				trackname = bundle.getString("title");
				artist = bundle.getString("artist");
			} else if (action.contains("com.sds.android.ttpod")) {
				Bundle bundle = intent.getParcelableExtra("com.sds.android.ttpod.bundle.mediaitem");
				if (bundle != null) {
					trackname = bundle.getString("title");
					artist = bundle.getString("artist");
				}
			} 
		} catch (Exception e) {
			// A failure after the title was read keeps the title but drops the artist, giving a
			// MusicInfo with a null artist.
			if (trackname == null) {
				return info;
			}
			artist = null;
		}
		// An action matching no branch leaves trackname null, so the method returns null.
		if (trackname != null) {
			info = new MusicInfo();
			info.setArtist(artist);
			info.setTitle(trackname);
		}
		return info;
	}

}
