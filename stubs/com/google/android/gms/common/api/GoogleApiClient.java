/*
 * Stand-in for Google Play services' client (Play Games is a game's server and a sign-in service,
 * not rebuilt here). One client is one signed-in player's connection; it keeps what the Games
 * calls sent through it, so that the game's results can be read back.
 */
package com.google.android.gms.common.api;

import com.google.android.gms.games.multiplayer.Invitation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GoogleApiClient {
	public final String playerId;
	/** Best score kept for each leaderboard id. */
	public final Map<String, Long> scores = new HashMap<>();
	/** Ids of the achievements unlocked. */
	public final Set<String> unlocked = new HashSet<>();
	/** Invitations that reached this player, by invitation id. */
	public final Map<String, Invitation> invitations = new HashMap<>();
	/** Messages sent to each participant id, in order. */
	public final Map<String, List<byte[]>> sent = new HashMap<>();
	/** Ids of the rooms left. */
	public final List<String> leftRooms = new ArrayList<>();

	public GoogleApiClient(String playerId) {
		this.playerId = playerId;
	}
}
