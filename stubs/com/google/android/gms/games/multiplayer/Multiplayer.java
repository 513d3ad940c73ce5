/* Stand-in for Play Games' multiplayer extras (a game's server, not rebuilt here). */
package com.google.android.gms.games.multiplayer;

public final class Multiplayer {
	public static final String EXTRA_INVITATION = "multiplayer.invitation";
	public static final String EXTRA_MIN_AUTOMATCH_PLAYERS = "multiplayer.min_automatch_players";
	public static final String EXTRA_MAX_AUTOMATCH_PLAYERS = "multiplayer.max_automatch_players";
}
