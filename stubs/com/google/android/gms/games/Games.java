/*
 * Stand-in for Play Games (a game's server and a sign-in service, not rebuilt here). Each call
 * works on the player's GoogleApiClient: scores, achievements and messages are kept there, the
 * screens the real service would show come back as Intents, and room results reach the listeners
 * later on the main thread, as the service's answers do.
 */
package com.google.android.gms.games;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;

import java.util.ArrayList;
import java.util.Arrays;

public final class Games {
	public static final String EXTRA_PLAYER_IDS = "games.player_ids";

	public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();
	public static final AchievementsApi Achievements = new AchievementsApi();
	public static final PlayersApi Players = new PlayersApi();
	public static final InvitationsApi Invitations = new InvitationsApi();
	public static final RealTimeMultiplayerApi RealTimeMultiplayer = new RealTimeMultiplayerApi();

	public static final class LeaderboardsApi {
		public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			Long best = client.scores.get(leaderboardId);
			if (best == null || score > best)
				client.scores.put(leaderboardId, score);
		}

		public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			return new Intent("games.SHOW_LEADERBOARD").putExtra("leaderboard_id", leaderboardId);
		}
	}

	public static final class AchievementsApi {
		public void unlock(GoogleApiClient client, String achievementId) {
			client.unlocked.add(achievementId);
		}

		public Intent getAchievementsIntent(GoogleApiClient client) {
			return new Intent("games.SHOW_ACHIEVEMENTS");
		}
	}

	public static final class PlayersApi {
		public String getCurrentPlayerId(GoogleApiClient client) {
			return client.playerId;
		}
	}

	public static final class InvitationsApi {
		public Intent getInvitationInboxIntent(GoogleApiClient client) {
			return new Intent("games.SHOW_INVITATIONS");
		}
	}

	public static final class RealTimeMultiplayerApi {
		private final Handler main = new Handler(Looper.getMainLooper());

		public Intent getSelectOpponentsIntent(GoogleApiClient client, int minPlayers, int maxPlayers) {
			return new Intent("games.SELECT_OPPONENTS").putExtra("min_players", minPlayers)
					.putExtra("max_players", maxPlayers);
		}

		public Intent getWaitingRoomIntent(GoogleApiClient client, Room room, int minParticipantsToStart) {
			return new Intent("games.SHOW_WAITING_ROOM").putExtra("room_id", room.getRoomId())
					.putExtra("min_participants", minParticipantsToStart);
		}

		/** Makes a room of the current player, the invitees and any auto-matched players. */
		public void create(GoogleApiClient client, final RoomConfig config) {
			ArrayList<Participant> participants = new ArrayList<>();
			participants.add(joined(client.playerId));
			for (String playerId : config.invitedPlayerIds)
				participants.add(joined(playerId));
			int autoMatched = config.autoMatchCriteria == null ? 0
					: config.autoMatchCriteria.getInt("min_automatch_players");
			for (int i = 1; i <= autoMatched; i++)
				participants.add(joined("auto-" + i));
			final Room room = new Room("room-" + client.playerId + "-" + System.nanoTime(), participants);
			// Every participant starts as joined and only the minimum auto-match count is used;
			// Play Games later calls onRoomConnected once all peers connect, which this stub never
			// does.
			main.post(new Runnable() {
				@Override
				public void run() {
					config.roomUpdateListener.onRoomCreated(GamesStatusCodes.STATUS_OK, room);
					config.roomStatusUpdateListener.onConnectedToRoom(room);
				}
			});
		}

		/** Joins the room of an invitation that reached this player. */
		public void join(GoogleApiClient client, final RoomConfig config) {
			final Invitation invitation = client.invitations.get(config.invitationId);
			final Room room = invitation == null ? null
					: new Room("room-" + invitation.getInvitationId(), new ArrayList<>(Arrays.asList(
							joined(invitation.getInviterPlayerId()), joined(client.playerId))));
			main.post(new Runnable() {
				@Override
				public void run() {
					if (room == null) {
						config.roomUpdateListener.onJoinedRoom(GamesStatusCodes.STATUS_ROOM_FAILED, null);
						return;
					}
					config.roomUpdateListener.onJoinedRoom(GamesStatusCodes.STATUS_OK, room);
					config.roomStatusUpdateListener.onConnectedToRoom(room);
				}
			});
		}

		/**
		 * Only records the room id; Play Games answers a leave with onLeftRoom on the listener,
		 * but this stub ignores the listener.
		 */
		public void leave(GoogleApiClient client, Object roomUpdateListener, String roomId) {
			client.leftRooms.add(roomId);
		}

		/**
		 * The callback is ignored, so no send confirmation arrives as it would from Play Games;
		 * both sends only keep a copy of the bytes per recipient and deliver nothing.
		 */
		public void sendReliableMessage(GoogleApiClient client, Object callback, byte[] messageData,
				String roomId, String recipientParticipantId) {
			sendUnreliableMessage(client, messageData, roomId, recipientParticipantId);
		}

		public void sendUnreliableMessage(GoogleApiClient client, byte[] messageData, String roomId,
				String recipientParticipantId) {
			if (!client.sent.containsKey(recipientParticipantId))
				client.sent.put(recipientParticipantId, new ArrayList<byte[]>());
			client.sent.get(recipientParticipantId).add(messageData.clone());
		}

		private static Participant joined(String playerId) {
			return new Participant("p-" + playerId, playerId, Participant.STATUS_JOINED);
		}
	}
}
