/*
 * Platform services the shared game code calls through one interface: purchases and billing,
 * banner display, GPGS sign-in, scores, leaderboards and achievements, screen naming, saving and
 * loading SaveVars, and online matches with partner search, invitations, move broadcasting, status
 * checks and leaving.
 */
package com.nornetra.mancala;

public interface ActionResolver
{

	public boolean isPlusAvailable();
	
	public boolean isBillingAvailable();	
	
	public void setBannerType(boolean visible);

	public boolean getSignedInGPGS();

	public void loginGPGS();

	public void logoutGPGS();

	public boolean haveFocus();
	
	public void submitScoreGPGS(long score);

	public void getLeaderboardGPGS();

	public void unlockAchievementGPGS(String achievementId);

	public void getAchievementsGPGS();

	public void setScreenName(String screenname);
	
	public void saveGame(SaveVars variables);

	public SaveVars loadGamedata();
	
	public void processedMove();
	
	public void findPartners();
	
	public void handleInvitation(boolean accept,String invitationid);
	
	public void broadcastMove(char move,int pos);
	
	public OnlineStatus checkOnlineStatus();
	
	public void leaveGame();
		
	public void buyItem(String item);		
	
	public boolean hasPurchased();
}
