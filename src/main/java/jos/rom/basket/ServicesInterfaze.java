/*
 * Declares the game-services calls shared code can make: sign-in and its state, leaderboards,
 * achievements, interstitial, and a multiplayer score and clock exchange with waiting and exit
 * calls.
 */
package jos.rom.basket;

public interface ServicesInterfaze {
	void loginGPGS();

	boolean getSignedInGPGS();

	void submitScoreGPGS(int score);

	void unlockAchievementGPGS(int achievement);

	void getLeaderboardGPGS();

	void getAchievementsGPGS();
	
	void getLeaderboardChallenge();

	void submitScoreChallenge(int score);
	
	void invitePlayers();
	
	void inBoxInvitatios();
	
	int receiverReloj();
	
	int receiverScore();
	
	void broadcastScore(int score, int rival, int time);
	
	int receiverTerminado();
	
	boolean multiplayerOK();
	
	void interstitial();
	
	boolean espera();
	
	void setEspera(boolean espera);
	
	void exitMulti();

}
