/*
 * Holds a final board position that reset returns to -1,-1.
 */
package com.nornetra.mancala;

public class PebbleMoves{
	public Vector2Int finalpos=new Vector2Int(-1,-1);
	public static final int done=-1;
	public PebbleMoves(){}		
	public void reset(){
		finalpos.x=-1;
		finalpos.y=-1;
	}
}
