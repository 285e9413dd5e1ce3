/*
 * Shows two lines of text, centred on each other, as a banner that slides in from the right edge,
 * pauses at screen centre and slides out past the left edge. The constructor builds a hidden group
 * of two ShadowLabels parked at x equal to the screen width. start sets the text, scales the group
 * to the board size, queues the moves and plays the slide sound. isActive reports whether the
 * moves are still running, and reset stops them and parks the group again. start needs
 * var.file.mainfontatlas loaded and var.board[0] set.
 */
package com.nornetra.mancala;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class SingleScroller {
	private ShadowLabel top, bottom;
	private Group group;
	
	/**
	 * Share of twice a board cell's height the scaled text aims to fill; a cell 100 high gives a
	 * target of 157.
	 */
	public static final float targetw=0.785f;
	
	private SharedVariables var;
	private Color mystroke, colors;
	
	public SingleScroller(SharedVariables vars, Group topgroup){
		var=vars;
		group=new Group();
		topgroup.addActor(group);
		

		top=new ShadowLabel(" ",var.file.mainfontatlas, group);
		top.setVisible(false);
		bottom=new ShadowLabel(" ",var.file.mainfontatlas, group);
		bottom.setVisible(false);
		group.setVisible(false);
		group.setOrigin(0, 0);
		group.setX(var.width);
		
		// Alpha 0 makes the label shadows fully transparent.
		mystroke=new Color(0.5019608f,0.5019608f,0.5019608f,0.0f);
		colors=new Color(1,1,1,1);

		
	}
	
	
	
	public void start(String toptext, String bottomtext){
		bottom.setText(bottomtext, var.file.mainfontatlas, group);
		bottom.setY(0);
		bottom.setVisible(true);
		bottom.setZIndex(1);
		top.setText(toptext,var.file.mainfontatlas, group);
		top.setY(bottom.getHeight());
		top.setVisible(true);
		top.setZIndex(1);
		// The narrower label is centred on the wider one, which sits at x 0; for example, top 200
		// and bottom 120 put bottom at 100 - 60 = 40.
		if (top.getWidth()>bottom.getWidth()){
			top.setX(0);
			bottom.setX((top.getWidth()/2)-(bottom.getWidth()/2));
			
		} else {
			top.setX((bottom.getWidth()/2)-(top.getWidth()/2));
			bottom.setX(0);
		}
		
		int totalheight=(int) (top.getHeight()+bottom.getHeight());
		//we need to work out width and height
		float targetscale=((var.board[0].getHeight()*2*targetw)/totalheight);
		// Example: a cell 100 high and text 50 high give a scale of 3.14. Text 400 wide would then
		// span 1256, over 760 on an 800-wide screen, so the scale is recomputed from the cell
		// width.
		int bottomwidth=(int) bottom.getWidth();
		int topwidth=(int) top.getWidth();
		float largestwidth;
		if (topwidth>bottomwidth) largestwidth=topwidth; else largestwidth=bottomwidth;
		//too wide for the screen, scale by width instead
		if (largestwidth*targetscale>var.width*0.95f){
			targetscale=((var.board[0].getWidth()*2*targetw)/largestwidth);
		}
		if (group.getScaleX()!=targetscale){
			group.setScale(targetscale,targetscale);
		}
		
		//now we need to place things
		
		float y=(int) ((var.height/2)-(((top.getY()+top.getHeight()-bottom.getY())*0.51f)*targetscale));
		// The bottom edge sits 0.51 of the scaled height below mid-screen, so the text's centre
		// lands just under the middle.
		group.setVisible(true);
		group.setY(y);
		group.setX(var.width);
		group.clearActions();
		
		//slide in from the right, pause in the centre, slide out to the left
		group.addAction(Actions.sequence(
				Actions.delay(0.036f),
				Actions.moveTo((var.width/2)-((largestwidth*targetscale)/2), y,1.65f,Interpolation.swingOut),
				Actions.delay(0.75f),
				Actions.moveTo(-(largestwidth*targetscale), y,1.65f,Interpolation.pow5In)
				));
		
		var.file.playSound("slide",0.125f);
		
		top.setShadowColor(mystroke.r, mystroke.g, mystroke.b, mystroke.a);
		top.setColor(colors.r, colors.g, colors.b, colors.a);
		bottom.setShadowColor(mystroke.r, mystroke.g, mystroke.b, mystroke.a);
		bottom.setColor(colors.r, colors.g, colors.b, colors.a);
	}
	
	
	/**
	 * The full sequence lasts about 4.09 seconds (0.036 + 1.65 + 0.75 + 1.65), after which this
	 * turns false.
	 */
	public boolean isActive(){
		if (group.getActions().size!=0) return true; else return false;
	}
	
	public void reset(){
		// Clearing actions halts the slide mid-move, and parking at the screen width keeps the
		// group off-screen until the next start.
		group.clearActions();
		group.setVisible(false);
		group.setX(var.width);
	}
	
	public void hideAll(){
		reset();
	}
	
	
	
}
