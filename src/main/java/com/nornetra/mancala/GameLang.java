/*
 * Holds the game's localized UI strings, tutorial texts, and ad, multiplayer and link settings as
 * plain public fields that other code fills and reads.
 */
package com.nornetra.mancala;

public class GameLang {
	/**
	 * Sizes tutortext, so tutorial lines are indexed 0 to 4.
	 */
	public static final int tutnum=5;
	public String mainmenu;
	public String regular;
	public String playfirst;
	public String playsecond;
	public String easy;
	public String difficult;
	public String opponentplaysfirst;
	public String youplayfirst;
	
	public String gameprefs;
	public String playername;
	
	public String playervsplayer;
	public String playervscpu;
	
	public String gameover;
	public String invitationreceived;
	public String waiting;
	public String acceptinvitation;
	public String player1;
	public String player2;
	public String extraturn;
	public String captured;
	public String boardcleared;
	public String nowinner;
	public String wins;

	public String leaderboard;
	public String achievements;
	public String leaderboardpoints;
	public String rematch;
	
	public String leavegame;
	public String playanother;
	
	public String viewinvitationingame;
	public String playanotheronline;
	
	public String removeads;
	public String moregames;
	
	public String signout;
	public String onlinematchover;
	public String rematchrequest;
	public String exitgame;
	
	public String game;
	
	public String matchcancelled;
	public String viewinvitation;
	
	public String playonline;
	
	/**
	 * One entry per tutorial step, each null until filled.
	 */
	public String[] tutortext=new String[tutnum];
	
	public boolean showingad=false;
	public int bannerheight=0;
	public boolean enablemultiplayer=false;
	
	public int interstitialdelay=30;
	public int maxinterstitials=10;
	
	public boolean friendsonly=true;
	
	public String url="https://www.games.example";
	public String privurl="https://www.studio.example/app/";
	
	public boolean exitad=false;
	
	/**
	 * GooglePlus reads this to pick label offsets, treating 3 and 4 specially.
	 */
	public int standard;
	
}
