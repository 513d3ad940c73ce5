/* Stand-in for a Play Games real-time message (a game's server, not rebuilt here). */
package com.google.android.gms.games.multiplayer.realtime;

public class RealTimeMessage {
	private final String senderParticipantId;
	private final byte[] messageData;

	public RealTimeMessage(String senderParticipantId, byte[] messageData) {
		this.senderParticipantId = senderParticipantId;
		this.messageData = messageData;
	}

	public byte[] getMessageData() {
		return messageData;
	}

	public String getSenderParticipantId() {
		return senderParticipantId;
	}
}
