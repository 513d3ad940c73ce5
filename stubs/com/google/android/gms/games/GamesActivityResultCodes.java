/* Stand-in for Play Games' activity result codes (a game's server, not rebuilt here). */
package com.google.android.gms.games;

public final class GamesActivityResultCodes {
	public static final int RESULT_LEFT_ROOM = 10005;
}
