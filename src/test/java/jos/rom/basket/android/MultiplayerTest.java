/*
 * Plays the two-player mode against a test Games client. Invitations and the waiting room are
 * answered through Robolectric's activity results, and real-time messages are fed to
 * AndroidLauncher and read back from the client. As these tests use them, messages are three
 * bytes: a flag (0 while playing, 1 for the final score), the score, and the seconds left. The
 * helpers lobby, invite and finish build the common path, and the tests check espera,
 * multiplayerOK, the rooms left and the saved wins and losses.
 */
package jos.rom.basket.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jos.rom.basket.MainMultiplayerScreen;
import jos.rom.basket.MainScreen;
import jos.rom.basket.MultiplayerScreen;
import jos.rom.basket.RelojActor;
import jos.rom.basket.TextoActor;

@RunWith(RobolectricTestRunner.class)
public class MultiplayerTest {
	/** Signs in and opens the lobby from the main menu's challenge button. */
	static Phone lobby() {
		Phone phone = Phone.started();
		// Signing in beforehand lets a single challenge tap open the lobby; without it, the first
		// tap only signs in.
		phone.launcher.loginGPGS();
		phone.tapStage(12.9f, 1.4f);
		assertTrue(phone.screen() instanceof MainMultiplayerScreen);
		return phone;
	}

	/** Invites "rival" from the lobby; the room is created and the two-player game opens. */
	static MultiplayerScreen invite(Phone phone) {
		phone.tapStage(4f, 3.75f);
		IntentForResult select = shadowOf(phone.launcher).getNextStartedActivityForResult();
		assertEquals(AndroidLauncher.RC_SELECT_PLAYERS, select.requestCode);
		// The select-players result names one player, "rival", and messages to that player are
		// then recorded under "p-rival".
		shadowOf(phone.launcher).receiveResult(select.intent, Activity.RESULT_OK, new Intent()
				.putStringArrayListExtra(Games.EXTRA_PLAYER_IDS, new ArrayList<>(Arrays.asList("rival"))));
		assertTrue(phone.launcher.espera());
		phone.frames(2);
		assertEquals(AndroidLauncher.RC_WAITING_ROOM,
				shadowOf(phone.launcher).getNextStartedActivityForResult().requestCode);
		assertTrue(phone.screen() instanceof MultiplayerScreen);
		return (MultiplayerScreen) phone.screen();
	}

	static RelojActor clock(Phone phone, int which) {
		List<RelojActor> clocks = new ArrayList<>();
		// Clocks are taken in wStage order: index 0 is this player's and index 1 the rival's, as
		// the rival's 90 seconds show in twoPlayerGameSendsScoresAndWins.
		for (Actor actor : ((MultiplayerScreen) phone.screen()).wStage.getActors())
			if (actor instanceof RelojActor)
				clocks.add((RelojActor) actor);
		return clocks.get(which);
	}

	static TextoActor opponentScore(Phone phone) {
		List<TextoActor> scores = new ArrayList<>();
		for (Actor actor : ((MultiplayerScreen) phone.screen()).wStage.getActors())
			if (actor instanceof TextoActor && ((TextoActor) actor).frase.equals("Score: "))
				scores.add((TextoActor) actor);
		// The first "Score: " label is this player's and the second is the opponent's.
		return scores.get(1);
	}

	static byte[] lastSentToRival(Phone phone) {
		List<byte[]> sent = phone.client().sent.get("p-rival");
		return sent.get(sent.size() - 1);
	}

	/** Runs the clock out and answers with the opponent's final score. */
	static void finish(Phone phone, int opponentScore) {
		// With one second left, 1.2 s (75 frames) empties the clock, so the final message with
		// flag 1 goes out and wait.png shows until the rival answers.
		clock(phone, 0).puntuacion = 1;
		phone.seconds(1.2f);
		assertTrue(phone.shows("wait.png"));
		assertEquals(1, lastSentToRival(phone)[0]);
		phone.launcher.onRealTimeMessageReceived(
				new RealTimeMessage("p-rival", new byte[] {1, (byte) opponentScore, 0}));
		phone.frames(2);
		assertFalse(phone.shows("wait.png"));
	}

	@Test
	public void lobbyInvitesJoinsAndExits() {
		Phone phone = lobby();
		phone.launcher.setEspera(true);
		phone.frames(1);
		assertTrue(phone.shows("wait.png"));
		// While waiting, the tap at (19, 1.3) must not leave the lobby.
		phone.tapStage(19f, 1.3f);
		assertTrue(phone.screen() instanceof MainMultiplayerScreen);
		phone.launcher.setEspera(false);
		phone.frames(1);
		assertFalse(phone.shows("wait.png"));

		// Stage point (16, 3.5) opens the challenger leaderboard and also shows one ad.
		phone.tapStage(16f, 3.5f);
		assertEquals(phone.launcher.getString(R.string.leaderboard_the_best_challenger),
				shadowOf(phone.launcher).getNextStartedActivityForResult().intent.getStringExtra("leaderboard_id"));
		assertEquals(1, phone.ad().shown);

		phone.tapStage(19f, 1.3f);
		assertTrue(phone.screen() instanceof MainScreen);
		assertFalse(phone.launcher.multiplayerOK());

		phone.tapStage(12.9f, 1.4f);
		// The invitation must exist in the client before the inbox result is handed back; joining
		// then gives room "room-inv-1" with "p-friend" as the first participant.
		phone.client().invitations.put("inv-1", new Invitation("inv-1", "friend"));
		phone.tapStage(10f, 3.75f);
		IntentForResult inbox = shadowOf(phone.launcher).getNextStartedActivityForResult();
		assertEquals(AndroidLauncher.RC_INVITATION_INBOX, inbox.requestCode);
		shadowOf(phone.launcher).receiveResult(inbox.intent, Activity.RESULT_OK,
				new Intent().putExtra(Multiplayer.EXTRA_INVITATION, new Invitation("inv-1", "friend")));
		phone.frames(2);
		assertTrue(phone.screen() instanceof MultiplayerScreen);
		assertEquals("room-inv-1", phone.launcher.mRoomId);
		assertEquals("p-friend", phone.launcher.mParticipants.get(0).getParticipantId());
	}

	@Test
	public void twoPlayerGameSendsScoresAndWins() {
		Phone phone = lobby();
		MultiplayerScreen game = invite(phone);
		// 6 s (375 frames) pass before the first shot, as in RoundTest.round.
		phone.seconds(6f);
		phone.clean(game.balon);
		phone.frameUntil(() -> phone.label("Score: ").puntuacion == 6, 300);
		// A clean basket scores 6. After 1.1 s more, the last message must be flag 0, score 6 and
		// the seconds left, which have fallen below 120.
		phone.seconds(1.1f);
		int left = clock(phone, 0).puntuacion;
		assertTrue(left < 120);
		assertArrayEquals(new byte[] {0, 6, (byte) left}, lastSentToRival(phone));

		phone.launcher.onRealTimeMessageReceived(new RealTimeMessage("p-rival", new byte[] {0, 3, 90}));
		phone.frames(1);
		assertEquals(90, clock(phone, 1).puntuacion);
		assertEquals(3, opponentScore(phone).puntuacion);

		// A final score of 6 against 3 wins: "ganadas" becomes 1, the "%" label reads 100 and the
		// challenger leaderboard holds 1.
		finish(phone, 3);
		assertArrayEquals(new byte[] {1, 6, 0}, lastSentToRival(phone));
		assertTrue(phone.shows("win.png"));
		assertEquals(1, Gdx.app.getPreferences("jrfbasket").getInteger("ganadas"));
		assertEquals(100, phone.label("%").puntuacion);
		assertEquals(Long.valueOf(1), phone.client().scores.get(
				phone.launcher.getString(R.string.leaderboard_the_best_challenger)));

		int ads = phone.ad().shown;
		// Window point (410, 105) on the result menu shows one more ad and goes back to the lobby.
		phone.tapWindow(410, 105);
		assertEquals(ads + 1, phone.ad().shown);
		assertTrue(phone.screen() instanceof MainMultiplayerScreen);
	}

	@Test
	public void tieWinsAndLowerScoreLoses() {
		Phone phone = lobby();
		invite(phone);
		phone.seconds(6f);
		// A tie at 0 against 0 still counts as a win.
		finish(phone, 0);
		assertTrue(phone.shows("win.png"));
		phone.tapWindow(410, 105);

		invite(phone);
		phone.seconds(6f);
		// The second game, 0 against 3, is lost, so one win and one loss give 50 on the "%" label.
		finish(phone, 3);
		assertTrue(phone.shows("lose.png"));
		assertEquals(1, Gdx.app.getPreferences("jrfbasket").getInteger("perdidas"));
		assertEquals(50, phone.label("%").puntuacion);
	}

	@Test
	public void backKeyInTwoPlayerGameOffersMenu() {
		Phone phone = lobby();
		invite(phone);
		String room = phone.launcher.mRoomId;
		phone.seconds(6f);
		phone.back();
		// Back during a game shows nexo2 and menu; the tap at (410, 105) leaves the room exactly
		// once and returns to the lobby.
		assertTrue(phone.shows("nexo2.png"));
		assertTrue(phone.shows("menu.png"));
		phone.tapWindow(410, 105);
		assertTrue(phone.screen() instanceof MainMultiplayerScreen);
		assertFalse(phone.launcher.multiplayerOK());
		assertEquals(Arrays.asList(room), phone.client().leftRooms);
	}

	@Test
	public void disposedScreensLeaveSharedAssetsUsable() {
		Phone phone = lobby();
		com.badlogic.gdx.Screen lobby = phone.screen();
		MultiplayerScreen game = invite(phone);
		// Disposing the old lobby and game screens while newer ones run must leave every texture
		// of the shared asset manager usable.
		lobby.dispose();
		phone.seconds(6f);
		phone.back();
		phone.tapWindow(410, 105);
		game.dispose();
		invite(phone);
		phone.seconds(1f);
		assertTrue(phone.sharedTexturesAlive());
	}

	@Test
	public void peersConnectedBeforeTheRoomSendNothingYet() {
		Phone phone = lobby();
		// Peers reported before any room exists (null room) open the game screen, yet 8 s (500
		// frames) of play send no message.
		phone.launcher.onPeersConnected(null, Arrays.asList("p-rival"));
		phone.frames(1);
		assertTrue(phone.screen() instanceof MultiplayerScreen);
		phone.seconds(8f);
		assertTrue(phone.client().sent.isEmpty());
	}

	@Test
	public void cancelledOrFailedRoomsResetWaitingAndPlaying() {
		Phone phone = lobby();
		AndroidLauncher launcher = phone.launcher;
		int[] requests = {AndroidLauncher.RC_SELECT_PLAYERS, AndroidLauncher.RC_INVITATION_INBOX,
				AndroidLauncher.RC_WAITING_ROOM};
		for (int request : requests) {
			launcher.setEspera(true);
			launcher.mPlaying = true;
			// Cancelling each of the three requests must clear both espera and the playing state.
			launcher.onActivityResult(request, Activity.RESULT_CANCELED, null);
			assertFalse(launcher.espera());
			assertFalse(launcher.multiplayerOK());
		}
		launcher.setEspera(true);
		launcher.onActivityResult(AndroidLauncher.RC_WAITING_ROOM,
				com.google.android.gms.games.GamesActivityResultCodes.RESULT_LEFT_ROOM, null);
		assertFalse(launcher.espera());
		launcher.setEspera(true);
		launcher.onRoomCreated(com.google.android.gms.games.GamesStatusCodes.STATUS_ROOM_FAILED, null);
		assertFalse(launcher.espera());
		launcher.setEspera(true);
		launcher.onJoinedRoom(com.google.android.gms.games.GamesStatusCodes.STATUS_ROOM_FAILED, null);
		assertFalse(launcher.espera());
	}

	@Test
	public void peerLeavingEndsThePlayingRoom() {
		Phone phone = lobby();
		AndroidLauncher launcher = phone.launcher;
		invite(phone);
		String room = launcher.mRoomId;
		launcher.onPeerLeft(null, Arrays.asList("p-rival"));
		assertFalse(launcher.multiplayerOK());
		assertFalse(launcher.espera());
		assertEquals(Arrays.asList(room), phone.client().leftRooms);
		// A disconnect after the peer has already left must not leave the room a second time.
		launcher.onPeersDisconnected(null, Arrays.asList("p-rival"));
		assertEquals(1, phone.client().leftRooms.size());

		// With mPlaying set again, a declined peer leaves the room once more, and a lost room
		// connection clears multiplayerOK.
		launcher.mPlaying = true;
		launcher.onPeerDeclined(null, Arrays.asList("p-rival"));
		assertFalse(launcher.multiplayerOK());
		assertEquals(2, phone.client().leftRooms.size());
		launcher.mPlaying = true;
		launcher.onDisconnectedFromRoom(null);
		assertFalse(launcher.multiplayerOK());
	}
}
