/* Stand-in for Play Games' status codes (a game's server, not rebuilt here). */
package com.google.android.gms.games;

public final class GamesStatusCodes {
	public static final int STATUS_OK = 0;
	public static final int STATUS_ROOM_FAILED = 1;
}
