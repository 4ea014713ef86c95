/*
 * Mutable holder for a track's title, album and artist; only title and artist have setters.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.music;

public final class MusicInfo {
	private String title = null;
	private String album = null;
	private String artist = null;

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setArtist(String artist) {
		this.artist = artist;
	}

}
