/*
 * Stand-in for the BaseGameUtils sign-in helper (a sign-in service, not rebuilt here). Not signed
 * in at first; onStart and beginUserInitiatedSignIn sign the local player in and tell the
 * listener given to setup; onStop disconnects.
 */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {
	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	private final Activity activity;
	private GameHelperListener listener;
	private GoogleApiClient client;
	private boolean signedIn;

	public GameHelper(Activity activity, int clientsToUse) {
		this.activity = activity;
	}

	public void enableDebugLog(boolean enabled) {
	}

	public void setup(GameHelperListener listener) {
		this.listener = listener;
		client = new GoogleApiClient("player-" + activity.getPackageName());
	}

	public void onStart(Activity activity) {
		signIn();
	}

	public void onStop() {
		signedIn = false;
	}

	public void beginUserInitiatedSignIn() {
		signIn();
	}

	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
	}

	public boolean isSignedIn() {
		return signedIn;
	}

	public GoogleApiClient getApiClient() {
		return client;
	}

	private void signIn() {
		signedIn = true;
		listener.onSignInSucceeded();
	}
}
