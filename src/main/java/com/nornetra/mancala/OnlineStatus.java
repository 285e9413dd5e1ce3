/*
 * Plain holder of online-match state: last command and move, invitation details, whose turn, and
 * waiting or received flags.
 */
package com.nornetra.mancala;

public class OnlineStatus
{
	public char command;
	public int move;
	
	public String inviteid;
	public String invitename;
	
	public boolean onlinemode = false;
	public boolean invited = false;
	
	public int myturn;
	
	public boolean receivednew = false;
	public boolean receivedrematch = false;
	
	public boolean pendinginvitation = false;
	
	public boolean waiting = false;
}
