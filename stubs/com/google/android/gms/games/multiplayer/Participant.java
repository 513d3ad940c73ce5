/* Stand-in for a Play Games room participant (a game's server, not rebuilt here). */
package com.google.android.gms.games.multiplayer;

public class Participant {
	public static final int STATUS_JOINED = 2;

	private final String participantId;
	private final String playerId;
	private final int status;

	public Participant(String participantId, String playerId, int status) {
		this.participantId = participantId;
		this.playerId = playerId;
		this.status = status;
	}

	public String getParticipantId() {
		return participantId;
	}

	public String getPlayerId() {
		return playerId;
	}

	public int getStatus() {
		return status;
	}
}
