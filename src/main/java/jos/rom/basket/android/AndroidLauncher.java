/*
 * Android activity that starts the libGDX game Juego and hands itself to it as ServicesInterfaze,
 * so the game can reach sign-in, leaderboards, achievements, ads and two-player real-time matches.
 * A match is set up along one path: invitePlayers or inBoxInvitatios opens a Play Games screen,
 * onActivityResult creates or joins a room, onRoomCreated or onJoinedRoom opens the waiting room,
 * and onConnectedToRoom records the room id, participants and our own id. Two shared flags,
 * mPlaying and espera, are raised as the match forms and cleared on each failure, departure or
 * final message. Scores travel as three-byte messages. broadcastScore sends them, and
 * onRealTimeMessageReceived stores the opponent's values, which the game polls through
 * receiverScore, receiverReloj and receiverTerminado.
 */
package jos.rom.basket.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.google.example.games.basegameutils.GameHelper;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.util.ArrayList;
import java.util.List;

import jos.rom.basket.Juego;
import jos.rom.basket.ServicesInterfaze;

public class AndroidLauncher extends AndroidApplication implements
		ServicesInterfaze, GameHelper.GameHelperListener, RealTimeMessageReceivedListener,
		RoomStatusUpdateListener, RoomUpdateListener,
		OnInvitationReceivedListener {
	/**
	 * onActivityResult tells results apart only by request code, so the three codes here must stay
	 * distinct from each other and from the 100 and 101 used for the leaderboard and achievement
	 * screens.
	 */
	final static int RC_INVITATION_INBOX = 10001;

	// Request code for the waiting room UI
	final static int RC_WAITING_ROOM = 10002;
	/**
	 * Every Games call below takes its API client from this helper, and most of them first check
	 * isSignedIn on it.
	 */
	GameHelper gameHelper;

	/**
	 * Opened in onCreate; in this class only the "connect" key is read or written.
	 */
	private Preferences prefes;

	final static int RC_SELECT_PLAYERS = 10000;

	/**
	 * Stays null until onConnectedToRoom; every leave call and message send uses it.
	 */
	String mRoomId = null;

	/**
	 * Gates broadcastScore. It is set by a successful waiting room, onConnectedToRoom or
	 * onPeersConnected, and cleared by failures, peer departures, the final message and exitMulti.
	 */
	boolean mPlaying = false;

	/**
	 * Includes our own participant, which broadcastScore skips by comparing against mMyId.
	 */
	ArrayList<Participant> mParticipants = null;
	String mMyId = null;

	final static int MIN_PLAYERS = 2;

	// Message buffer for Multiplayer
	byte[] mMsgBuf = new byte[3];
	/**
	 * These hold the opponent's last message: terminado is byte 0, scoreRece is byte 1 and
	 * relojRece is byte 2.
	 */
	private int terminado;
	private int relojRece;
	private int scoreRece;
	/**
	 * Paused and resumed together with the activity in onPause and onResume.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);
	/**
	 * Read by the game through espera(). It is true while a room is being created, joined or
	 * played, false after a cancel or failure, and the game can also set it through setEspera.
	 */
	private boolean espera;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		AndroidApplicationConfiguration conf = new AndroidApplicationConfiguration();
			gameHelper = new GameHelper(this, 7);
			gameHelper.enableDebugLog(true);
			// The same starting value that exitMulti restores, so receiverReloj returns it before
			// any message arrives.
			relojRece = 120;
			espera = false;
			// initialize must run before the preferences line below, because it is what sets
			// Gdx.app.
			initialize(new Juego(this), conf);
			
		
		prefes = Gdx.app.getPreferences("jrfbasket");
		
		gameHelper.setup(this);
		// On a first launch the key has not been written, so the game starts without a sign-in
		// attempt. After getSignedInGPGS has once seen a signed-in user, each launch signs in at
		// start.
		if (prefes.getString("connect").equals("yes")) {

			gameHelper.onStart(this);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		gameHelper.onStop();
	}

	
	   @Override
	    protected void onPause() {
	        super.onPause();
	        startAppAd.onPause();
	    }

	    @Override
	    protected void onResume() {
	        super.onResume();
	        startAppAd.onResume();
	    }

	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Every result also reaches gameHelper first, so sign-in resolution screens are
			// handled regardless of the request code.
			super.onActivityResult(requestCode, resultCode, data);
		

		gameHelper.onActivityResult(requestCode, resultCode, data);
		
		if (requestCode == RC_SELECT_PLAYERS) {
			// we got the result from the "select players" UI -- ready to
			// create the room
			if (resultCode != Activity.RESULT_OK) {
				// user canceled
				espera = false;
				// Both flags drop so the game leaves its waiting state.
				mPlaying = false;
				return;
			}

			// get the invitee list
			Bundle extras = data.getExtras();
			// Under RESULT_OK the intent carries the chosen opponent ids; invitePlayers allows
			// exactly one.
			final ArrayList<String> invitees = extras
					.getStringArrayList(Games.EXTRA_PLAYER_IDS);

			// get automatch criteria
			Bundle autoMatchCriteria = null;
			int minAutoMatchPlayers = data.getIntExtra(
					Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, 0);
			int maxAutoMatchPlayers = data.getIntExtra(
					Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, 0);
			// Automatch is added only when the screen asked for it. With min 1 and max 1, one
			// random opponent is sought; when the extra is missing, the default 0 means only the
			// invitees are used.
			if (minAutoMatchPlayers > 0) {
				autoMatchCriteria = RoomConfig.createAutoMatchCriteria(
						minAutoMatchPlayers, maxAutoMatchPlayers, 0);
			} else {
				autoMatchCriteria = null;
			}

			// create the room
			RoomConfig.Builder roomConfigBuilder = makeBasicRoomConfigBuilder();
			roomConfigBuilder.addPlayersToInvite(invitees);
			if (autoMatchCriteria != null) {
				roomConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);
			}
			RoomConfig roomConfig = roomConfigBuilder.build();
			Games.RealTimeMultiplayer.create(gameHelper.getApiClient(),
					roomConfig);

			// Creation is asynchronous; onRoomCreated later opens the waiting room or clears this
			// flag.
			espera = true;
		}
		if (requestCode == RC_WAITING_ROOM) {
			// we got the result from the "waiting room" UI.
			if (resultCode == Activity.RESULT_OK) {
				// ready to start playing
				
				mPlaying = true;
				// onConnectedToRoom may already have set mPlaying; setting it again here does no
				// harm.
				espera = true;
			} else if (resultCode == Activity.RESULT_CANCELED) {
				// user indicated that they would like to leave the game.
				espera = false;
				mPlaying = false;

			} else if (resultCode == GamesActivityResultCodes.RESULT_LEFT_ROOM) {
				// Room was automatically cancelled when a player decline
				// invitation.
				espera = false;
				mPlaying = false;

			}
		}
		if (requestCode == RC_INVITATION_INBOX) {
			if (resultCode != Activity.RESULT_OK) {
				// canceled
				espera = false;
				mPlaying = false;

			} else {
				// handle the selected invitation
				Invitation inv = data.getExtras().getParcelable(
						Multiplayer.EXTRA_INVITATION);
				// Joining is asynchronous and reports back through onJoinedRoom, which opens the
				// waiting room.
				espera = true;
				RoomConfig roomConfig = makeBasicRoomConfigBuilder()
						.setInvitationIdToAccept(inv.getInvitationId()).build();
				Games.RealTimeMultiplayer.join(gameHelper.getApiClient(),
						roomConfig);
			}
		}

	}

	@Override
	public void interstitial() {

		// Shows the ad already loaded, then starts loading the next, so the following call has one
		// ready.
		startAppAd.showAd(); // show the ad

		startAppAd.loadAd();
	}

	
	@Override
	public boolean getSignedInGPGS() {
		// Besides answering, this persists "connect" = "yes", which onCreate reads on later
		// launches. Nothing in this class sets it back.
		if (gameHelper.isSignedIn()){
			prefes.putString("connect", "yes");
			prefes.flush();

		}
return gameHelper.isSignedIn();
		}

	@Override
	public void loginGPGS() {
		try {
			// The sign-in start is posted to the Android UI thread, whichever thread the game
			// calls from.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					gameHelper.beginUserInitiatedSignIn();
				}
			});
		} catch (Exception e) {

		}

	}

	@Override
	public void submitScoreGPGS(int score) {

		// When not signed in, the score is dropped rather than queued.
		if (gameHelper.isSignedIn()) {
			Games.Leaderboards
					.submitScore(
							gameHelper.getApiClient(),
							getString(R.string.leaderboard_mvp_of_basketball_shooter),
							score);
		}

	}

	@Override
	public void getLeaderboardGPGS() {
		if (gameHelper.isSignedIn()) {
			startActivityForResult(
					Games.Leaderboards.getLeaderboardIntent(
							gameHelper.getApiClient(),
							getString(R.string.leaderboard_mvp_of_basketball_shooter)),
					100);
		} else {
			// When not signed in, sign-in starts instead and the board is not shown, so the player
			// must ask again afterwards.
			loginGPGS();
		}

	}



	@Override
	public void onSignInFailed() {
		// A failed sign-in ends any waiting the game is showing.
		espera = false;
	}

	@Override
	public void onSignInSucceeded() {

	}

	@Override
	public void unlockAchievementGPGS(int achi) {
		String achie = null;
		// Values 1 to 9 select an achievement id from string resources; for any other value achie
		// stays null.
		switch (achi) {
		case 1:
			achie = getString(R.string.achievement_super_combo);
			break;
		case 2:
			achie = getString(R.string.achievement_mega_combo);
			break;
		case 3:
			achie = getString(R.string.achievement_hyper_combo);
			break;
		case 4:
			achie = getString(R.string.achievement_professional_combo);
			break;
		case 5:
			achie = getString(R.string.achievement_master_combo);
			break;
		case 6:
			achie = getString(R.string.achievement_mvp);
			break;
		case 7:
			achie = getString(R.string.achievement_lord_perfect);
			break;
		case 8:
			achie = getString(R.string.achievement_prince_perfect);
			break;
		case 9:
			achie = getString(R.string.achievement_king_perfect);
			break;

		}
		if (gameHelper.isSignedIn()) {
			Games.Achievements.unlock(gameHelper.getApiClient(), achie);
		}

	}

	@Override
	public void getAchievementsGPGS() {
		if (gameHelper.isSignedIn()) {
			startActivityForResult(
					Games.Achievements.getAchievementsIntent(gameHelper
							.getApiClient()),
					101);
		} else {
			loginGPGS();
		}

	}

	/*
	 * COMMUNICATIONS SECTION. Methods that implement the game's network
	 * protocol.
	 */

	private RoomConfig.Builder makeBasicRoomConfigBuilder() {
		// builder(this) makes this activity the room-update listener, so onRoomCreated and
		// onJoinedRoom arrive here. The two setters add message and status callbacks, giving the
		// create and join paths the same listeners.
		return RoomConfig.builder(this).setMessageReceivedListener(this)
				.setRoomStatusUpdateListener(this);
	}

	@Override
	public void invitePlayers() {
		// launch the player selection screen
		// exactly 1 other player
		Intent intent = Games.RealTimeMultiplayer.getSelectOpponentsIntent(
				gameHelper.getApiClient(), 1, 1);
		// The selection result returns to onActivityResult under RC_SELECT_PLAYERS.
		startActivityForResult(intent, RC_SELECT_PLAYERS);

	}

	@Override
	public void onJoinedRoom(int statusCode, Room room) {
		

		// get waiting room intent
		if (statusCode != GamesStatusCodes.STATUS_OK) {
			mPlaying = false;
			espera = false;
			return;
		} else {
			espera = true;
			// With Integer.MAX_VALUE as the minimum to start, the waiting room returns RESULT_OK
			// only once all participants are connected.
			Intent i = Games.RealTimeMultiplayer.getWaitingRoomIntent(
					gameHelper.getApiClient(), room, Integer.MAX_VALUE);
			startActivityForResult(i, RC_WAITING_ROOM);
		}
	}

	@Override
	public void onLeftRoom(int statusCode, String roomId) {
		// Only a live match triggers leaving with the stored mRoomId.
		if (mPlaying) {
			Games.RealTimeMultiplayer.leave(gameHelper.getApiClient(), null,
					mRoomId);
			mPlaying = false;
			espera = false;
			return;
		}

	}

	@Override
	public void onRoomConnected(int statusCode, Room room) {
		// Only failure is handled here; the room state on success is stored by onConnectedToRoom.
		if (statusCode != GamesStatusCodes.STATUS_OK) {
			mPlaying = false;
			espera = false;
			return;
		}

	}

	@Override
	public void onRoomCreated(int statusCode, Room room) {

		// Same handling as onJoinedRoom, for the creating side.
		if (statusCode != GamesStatusCodes.STATUS_OK) {
			mPlaying = false;
			espera = false;
			return;
		} else {
			espera = true;
			Intent i = Games.RealTimeMultiplayer.getWaitingRoomIntent(
					gameHelper.getApiClient(), room, Integer.MAX_VALUE);
			startActivityForResult(i, RC_WAITING_ROOM);
		}

	}

	@Override
	public void onConnectedToRoom(Room room) {

		// mParticipants and mMyId must both be set before broadcastScore can send, since it needs
		// the list to loop over and our id to skip ourselves.
		mRoomId = room.getRoomId();
		mParticipants = room.getParticipants();
		mMyId = room.getParticipantId(Games.Players.getCurrentPlayerId(gameHelper.getApiClient()));
		mPlaying = true;

	}

	@Override
	public void onDisconnectedFromRoom(Room room) {
		// The match ends locally without a leave call.
		if (mPlaying) {
			mPlaying = false;
			espera = false;
			return;
		}

	}

	@Override
	public void onP2PConnected(String participantId) {

	}

	@Override
	public void onP2PDisconnected(String participantId) {
		if (mPlaying) {
			mPlaying = false;
			espera = false;
			return;
		}

	}

	@Override
	public void onPeerDeclined(Room room, List<String> participantIds) {
		// In a two-player room, losing the only peer ends the match, so the room is left and both
		// flags are cleared.
		if (mPlaying) {
			Games.RealTimeMultiplayer.leave(gameHelper.getApiClient(), null,
					mRoomId);
			espera = false;
			mPlaying = false;
			return;
		}

	}

	@Override
	public void onPeerInvitedToRoom(Room room, List<String> participantIds) {

	}

	@Override
	public void onPeerJoined(Room room, List<String> participantIds) {
		

	}

	@Override
	public void onPeerLeft(Room room, List<String> participantIds) {
		
		if (mPlaying) {
			Games.RealTimeMultiplayer.leave(gameHelper.getApiClient(), null,
					mRoomId);
			espera = false;
			mPlaying = false;
			return;
		}

	}

	@Override
	public void onPeersConnected(Room room, List<String> participantIds) {
		// Starts the match when peers connect before the waiting room has reported.
		if (!mPlaying) {
			mPlaying = true;
			espera = true;
			return;
		}

	}

	@Override
	public void onPeersDisconnected(Room room, List<String> participantIds) {
		if (mPlaying) {
			Games.RealTimeMultiplayer.leave(gameHelper.getApiClient(), null,
					mRoomId);
			espera = false;
			mPlaying = false;
			return;
		}

	}

	@Override
	public void onRoomAutoMatching(Room room) {
		

	}

	@Override
	public void onRoomConnecting(Room room) {


	}

	@Override
	public void onRealTimeMessageReceived(RealTimeMessage rtm) {
		// Each message is three bytes in the order broadcastScore writes them, each read back as
		// 0 to 255.
		byte[] buf = rtm.getMessageData();
		String sender = rtm.getSenderParticipantId();
		System.out.println(sender);
		System.out.println("Message received: " + buf[0] + "/"
				+ buf[1] + "/" + buf[2]);

		// update the scores
		
		scoreRece = buf[1] & 0xFF;
		// The mask undoes the signed cast in broadcastScore. A reloj of 200 goes out as byte -56
		// and comes back as 200, while 300 wraps and arrives as 44.
		relojRece = buf[2] & 0xFF;
		// Kept signed. exitMulti sends 1 here for the final message, so a value of 1 tells the
		// game the opponent has finished.
		terminado = buf[0];

	}

	public boolean multiplayerOK() {
		// True from the moment a match is ready until it ends by any of the paths that clear
		// mPlaying.
		return mPlaying;

	}

	public void broadcastScore(int finalScore, int mScore, int reloj) {
		// Nothing goes out until onConnectedToRoom has given the participants.
		if (mPlaying && mParticipants != null) {
			// First byte in message indicates whether it's a final score or not,
			// second byte is the score, third byte the clock
			mMsgBuf[0] = (byte) finalScore;
			// Each cast keeps only the low 8 bits, so scores and clock values only survive the
			// trip when they are between 0 and 255.
			mMsgBuf[1] = (byte) mScore;
			mMsgBuf[2] = (byte) reloj;

			// send to everyone reliably if final, or unreliably otherwise

			for (Participant p : mParticipants) {

				// Skips ourselves and any participant that has not joined, so in a two-player room
				// at most one message goes out.
				if (p.getParticipantId().equals(mMyId))
					continue;
				if (p.getStatus() != Participant.STATUS_JOINED)
					continue;
				if (finalScore == 1) {
					// final score notification must be sent via
					// reliable message
					Games.RealTimeMultiplayer.sendReliableMessage(
							gameHelper.getApiClient(), null, mMsgBuf, mRoomId,
							p.getParticipantId());
					// After the final message the match ends locally, so later broadcastScore
					// calls send nothing.
					mPlaying = false;
					espera = false;
				} else {
					// it's an interim score notification, so we can use
					// unreliable
					Games.RealTimeMultiplayer.sendUnreliableMessage(
							gameHelper.getApiClient(), mMsgBuf, mRoomId,
							p.getParticipantId());
				}
			}
		}
	}

	public int receiverScore() {
		// Holds the last received value: 0 before any message and after exitMulti.
		return scoreRece;
	}

	public int receiverReloj() {
		return relojRece;
	}

	@Override
	public void submitScoreChallenge(int score) {
		// Goes to a separate challenge leaderboard from submitScoreGPGS, and is likewise dropped
		// when not signed in.
		if (gameHelper.isSignedIn()) {
			Games.Leaderboards
					.submitScore(
							gameHelper.getApiClient(),
							getString(R.string.leaderboard_the_best_challenger),
							score);
		}

	}

	@Override
	public int receiverTerminado() {
		return terminado;
	}

	@Override
	public void getLeaderboardChallenge() {
		if (gameHelper.isSignedIn()) {
			startActivityForResult(
					Games.Leaderboards.getLeaderboardIntent(
							gameHelper.getApiClient(),
							getString(R.string.leaderboard_the_best_challenger)),
					100);
		} else {
			loginGPGS();
		}
	}

	@Override
	public boolean espera() {
	
		return espera;
	}

	@Override
	public void setEspera(boolean espera) {
		this.espera = espera;

	}

	@Override
	public void onInvitationReceived(Invitation invitation) {

	}

	@Override
	public void onInvitationRemoved(String invitationId) {

	}

	@Override
	public void inBoxInvitatios() {
		// The chosen invitation returns to onActivityResult under RC_INVITATION_INBOX, which joins
		// its room.
		Intent intent = Games.Invitations
				.getInvitationInboxIntent(gameHelper.getApiClient());
		startActivityForResult(intent, RC_INVITATION_INBOX);

	}

	@Override
	public void exitMulti() {
		// Before the room state is cleared, a final message is sent carrying our last sent score
		// and reloj, and the room is left.
		if (mPlaying)
			broadcastScore(1, mMsgBuf[1], mMsgBuf[2]);
		// The room is left whenever an id is known, even when the match had already stopped.
		if (mRoomId != null)
			Games.RealTimeMultiplayer.leave(gameHelper.getApiClient(), null, mRoomId);
		mPlaying = false;
		espera = false;
		mRoomId = null;
		mParticipants = null;
		// These are the values a new launcher starts with, so the next match begins from a clean
		// state.
		relojRece = 120;
		scoreRece = 0;
		terminado = 0;
		mMsgBuf = new byte[3];
	}

}
