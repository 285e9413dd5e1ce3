/*
 * A one-line shadowed message that slides in from the right edge to the screen centre, holds
 * there, then slides off to the left while fading, resting near either the top or the bottom of
 * the screen. show clears pending actions and queues the whole run as one action sequence on the
 * group. isActive reports whether any of it is still queued, and fadeOut dims the note and fades
 * it quickly.
 */
package com.nornetra.mancala;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class Note
{
	/**
	 * show waits delay-0.75+0.25 seconds, clamped at zero; for example, a delay of 2 gives 1.5,
	 * and a delay of 0.3 gives 0.
	 */
	public static final float delaytime = 0.75f;
	public static final float timespacer = 0.25f;
	public static final float movetime = 0.75f;
	
	private Group group;
	
	private SharedVariables variables;
	
	private int restY;
	
	private Color colors;
	
	private ShadowLabel label;
	private int labelWidth;
	
	public Note(SharedVariables mainVar, Group rootgroup, String str, boolean top)
	{
		variables = mainVar;
		
		group = new Group();
		rootgroup.addActor(group);
		
		label = new ShadowLabel(str, variables.file.mainfontatlas, group);
		label.setX(0);
		label.setY(0);
		labelWidth = (int)label.getWidth();
		
		if (top)
		{
			// A top note rests just below the screen's top edge; a bottom note rests slightly
			// above the bottom edge.
			restY = (int)(variables.height-label.getHeight()-variables.height*0.00334f);
		}
		else
		{
			restY = (int)(variables.height*0.0075f);
		}
		
		group.setY(restY);
		group.setVisible(false);
		group.setX(variables.width);
		
		colors = new Color(1, 1, 1, 1);
		
		hideAll();
	}
	
	public void fadeOut()
	{
		group.setColor(.5f, .5f, .5f, .5f);
		group.addAction(Actions.fadeOut(0.09375f));
	}
	
	public void show(float delay)
	{
		float time = Math.max(delay-delaytime+timespacer, 0);
		
		label.setVisible(true);
		label.setColor(colors.r, colors.g, colors.b, colors.a);
		label.setShadowColor(1f, 1f, 1f, 0f);
		
		group.setVisible(true);
		group.setColor(1, 1, 1, 1);
		group.setX(variables.width*1.005f);
		
		group.clearActions();
		// After the wait, the sequence plays a sound, moves the note to the centred X in 0.75s,
		// holds for 0.75s, then fades and moves it to -labelWidth together in 0.75s, and finally
		// hides it.
		group.addAction(Actions.sequence(Actions.delay(time),
										 Actions.run(new Runnable(){
											@Override
											public void run()
											{
												variables.file.playSound("scroller", 0.125f);
											}
										}),
										 Actions.moveTo((variables.width-labelWidth)/2, restY, movetime, Interpolation.circleOut),
										 Actions.delay(movetime),
										 Actions.parallel(Actions.fadeOut(movetime), Actions.moveTo(-labelWidth, restY, movetime, Interpolation.circleIn)),
										 Actions.visible(false)
		));
	}
	
	public boolean isActive()
	{
		// Stays true until the final visible(false) action has run.
		if (group.getActions().size != 0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	public void hideAll()
	{
		group.clearActions();
		group.setVisible(false);
		group.setX(variables.width);
	}
}
