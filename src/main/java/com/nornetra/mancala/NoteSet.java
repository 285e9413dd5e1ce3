package com.nornetra.mancala;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Notes are stored in pairs: each note kind sits at an even base index, player 1 at base+0 (bottom
 * of the screen) and player 2 at base+1 (top).
 */
public class NoteSet
{
	public static final int numnotes = 4;
	
	public static final int ext = 0;
	public static final int cap = 2;
	public static final int clr = 4;
	public static final int ply = 6;
	
	public static final int players = 2;
	
	private Note[] notes;
	
	public NoteSet(SharedVariables mainVar, Group rootgroup)
	{
		notes = new Note[numnotes*players];
		
		notes[ext] = new Note(mainVar, rootgroup, mainVar.lang.player1+" : "+mainVar.lang.extraturn, false);
		notes[ext+1] = new Note(mainVar, rootgroup, mainVar.lang.player2+" : "+mainVar.lang.extraturn, true);
		
		notes[cap] = new Note(mainVar, rootgroup, mainVar.lang.player1+" : "+mainVar.lang.captured, false);
		notes[cap+1] = new Note(mainVar, rootgroup, mainVar.lang.player2+" : "+mainVar.lang.captured, true);
		
		notes[clr] = new Note(mainVar, rootgroup, mainVar.lang.player1+" : "+mainVar.lang.boardcleared, false);
		notes[clr+1] = new Note(mainVar, rootgroup, mainVar.lang.player2+" : "+mainVar.lang.boardcleared, true);
		
		notes[ply] = new Note(mainVar, rootgroup, mainVar.lang.player1, false);
		notes[ply+1] = new Note(mainVar, rootgroup, mainVar.lang.player2, true);
	
		hideAll();
	}
	
	public boolean isMoving()
	{
		boolean val = false;
		
		for (int i = 0; i < players*numnotes; i++)
		{
			if (notes[i].isActive())
			{
				val = true;
			}
		}
		
		return val;
	}
	
	/**
	 * note is the note-kind base (ext, cap, clr, ply) and player is the offset, 0 or 1. The two
	 * are added to give the array index.
	 */
	public boolean checkMoving(int note, int player)
	{
		if (notes[note+player].isActive())
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	public void show(int note, int player, float delay)
	{
		for (int i = 0; i < players*numnotes; i++)
		{
			// Any active note on the same side of the screen (same parity) is faded out, so the
			// note about to be shown does not overlap it.
			if (i%2 == player)
			{
				if (notes[i].isActive())
				{
					notes[i].fadeOut();
				}
			}
		}
		
		notes[note+player].show(delay);
	}
	
	public void hideAll()
	{
		for (int i = 0; i < players*numnotes; i++)
		{
			notes[i].hideAll();
		}
	}
}
