package com.nornetra.mancala.stubs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;
import com.nornetra.mancala.ActionResolver;
import com.nornetra.mancala.BuyApp;
import com.nornetra.mancala.OnlineStatus;
import com.nornetra.mancala.SaveVars;

/**
 * STAND-IN for the game services, the store's billing and the platform's window focus, none of
 * which can be had here. Sign-in is granted at once; scores and achievements are kept and logged;
 * the cloud save is a Preferences entry of its own; billing is not available and answers unpaid
 * unless a test's own call sets the purchase. The focus is what DesktopLauncher's window listener
 * last set. No game server is rebuilt: online play holds one
 * OnlineStatus that no partner fills by itself; a test plays the partner through its fields.
 */
public class GameServices implements ActionResolver
{
	private static final String TAG="GameServices";

	public final OnlineStatus status=new OnlineStatus();
	public final BuyApp purchase=new BuyApp("mancala");
	public char sentcommand;
	public int sentmove;
	public boolean focus=true;

	private boolean signedin=false;
	private long bestscore=0;
	private Array<String> achievements=new Array<String>();

	public boolean isPlusAvailable()
	{
		return true;
	}

	public boolean isBillingAvailable()
	{
		return false;
	}

	public void setBannerType(boolean visible)
	{
		Gdx.app.debug(TAG,"banner type: "+(visible ? "dialog" : "normal"));
	}

	public boolean getSignedInGPGS()
	{
		return signedin;
	}

	public void loginGPGS()
	{
		signedin=true;
		Gdx.app.log(TAG,"signed in");
	}

	public void logoutGPGS()
	{
		signedin=false;
		Gdx.app.log(TAG,"signed out");
	}

	public boolean haveFocus()
	{
		return focus;
	}

	public void submitScoreGPGS(long score)
	{
		if (score>bestscore) bestscore=score;
	}

	public void getLeaderboardGPGS()
	{
		Gdx.app.log(TAG,"leaderboard: best score "+bestscore);
	}

	public void unlockAchievementGPGS(String achievementId)
	{
		if (!achievements.contains(achievementId,false)) achievements.add(achievementId);
	}

	public void getAchievementsGPGS()
	{
		Gdx.app.log(TAG,"achievements: "+achievements);
	}

	public void setScreenName(String screenname)
	{
		Gdx.app.log(TAG,"screen: "+screenname);
	}

	/**
	 * Merges the save into the stored copy, each counter at its larger value and ads off once
	 * either side has them off.
	 */
	public void saveGame(SaveVars variables)
	{
		SaveVars stored=loadGamedata();
		if (stored==null) stored=variables;
		else stored.resolveConflict(variables);
		cloud().putString("save",stored.toGString());
		cloud().flush();
	}

	public SaveVars loadGamedata()
	{
		String saved=cloud().getString("save",null);
		if (saved==null) return null;
		SaveVars variables=new SaveVars();
		variables.fromGString(saved);
		return variables;
	}

	private Preferences cloud()
	{
		return Gdx.app.getPreferences("mancala-cloud");
	}

	public void processedMove()
	{
		status.receivednew=false;
	}

	public void findPartners()
	{
		status.waiting=true;
	}

	public void handleInvitation(boolean accept, String invitationid)
	{
		if (accept) status.waiting=true;
		Gdx.app.log(TAG,"invitation "+invitationid+(accept ? " accepted" : " dropped"));
	}

	public void broadcastMove(char move, int pos)
	{
		sentcommand=move;
		sentmove=pos;
	}

	public OnlineStatus checkOnlineStatus()
	{
		return status;
	}

	public void leaveGame()
	{
		status.onlinemode=false;
		status.waiting=false;
	}

	public void buyItem(String item)
	{
		Gdx.app.log(TAG,"billing not available, "+item+" not bought");
	}

	public boolean hasPurchased()
	{
		return purchase.purchased;
	}
}
