/* Stand-in for Play Games' room configuration (a game's server, not rebuilt here). */
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import java.util.ArrayList;

public class RoomConfig {
	public final RoomUpdateListener roomUpdateListener;
	public final RoomStatusUpdateListener roomStatusUpdateListener;
	public final RealTimeMessageReceivedListener messageReceivedListener;
	public final ArrayList<String> invitedPlayerIds;
	public final Bundle autoMatchCriteria;
	public final String invitationId;

	private RoomConfig(Builder b) {
		roomUpdateListener = b.roomUpdateListener;
		roomStatusUpdateListener = b.roomStatusUpdateListener;
		messageReceivedListener = b.messageReceivedListener;
		invitedPlayerIds = b.invitedPlayerIds;
		autoMatchCriteria = b.autoMatchCriteria;
		invitationId = b.invitationId;
	}

	public static Builder builder(RoomUpdateListener listener) {
		return new Builder(listener);
	}

	/**
	 * Only the minimum goes into the bundle; Play Games also stores the maximum and the exclusive
	 * bit mask, which this stub drops.
	 */
	public static Bundle createAutoMatchCriteria(int minAutoMatchPlayers, int maxAutoMatchPlayers,
			long exclusiveBitMask) {
		Bundle criteria = new Bundle();
		criteria.putInt("min_automatch_players", minAutoMatchPlayers);
		return criteria;
	}

	public static final class Builder {
		private final RoomUpdateListener roomUpdateListener;
		private RoomStatusUpdateListener roomStatusUpdateListener;
		private RealTimeMessageReceivedListener messageReceivedListener;
		private final ArrayList<String> invitedPlayerIds = new ArrayList<>();
		private Bundle autoMatchCriteria;
		private String invitationId;

		private Builder(RoomUpdateListener listener) {
			roomUpdateListener = listener;
		}

		public Builder setMessageReceivedListener(RealTimeMessageReceivedListener listener) {
			messageReceivedListener = listener;
			return this;
		}

		public Builder setRoomStatusUpdateListener(RoomStatusUpdateListener listener) {
			roomStatusUpdateListener = listener;
			return this;
		}

		public Builder addPlayersToInvite(ArrayList<String> playerIds) {
			invitedPlayerIds.addAll(playerIds);
			return this;
		}

		public Builder setAutoMatchCriteria(Bundle criteria) {
			autoMatchCriteria = criteria;
			return this;
		}

		public Builder setInvitationIdToAccept(String id) {
			invitationId = id;
			return this;
		}

		public RoomConfig build() {
			return new RoomConfig(this);
		}
	}
}
