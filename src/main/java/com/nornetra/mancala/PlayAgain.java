/*
 * Builds a message panel inside a group: a half-transparent black strip framed by mirrored line
 * images, a stroked text label above the strip, and reset and ok buttons on the lower line, plus a
 * full-screen shade in var.gamepreflayer. The group is parked just above the screen at var.height
 * plus the strip height. setVisible slides it down to var.height*targeth minus the strip height,
 * or back up, while onscreen tracks which of the two it is meant to be at. reset rebuilds the
 * strip and lines with the same layout, and setVis switches every actor at once.
 */
package com.nornetra.mancala;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class PlayAgain{
	private SharedVariables var;
	private Group group;
	
	private Image background;
	private Image[] bottom = new Image[2];
	private Image[] top = new Image[2];
	
	public TouchImage reset;
	public TouchImage ok;
	private StrokeLabel text;
	private String mstring;
	
	private float targeth;
	public boolean onscreen;
	private Image shade;
	
	public PlayAgain(SharedVariables var, Group group,String mstring,float targeth){
		
		this.var=var;
		this.group=group;
		this.targeth=targeth;
		this.mstring=mstring;
		
		// The shade is a square twice the larger screen side, so it covers the screen in either
		// orientation; an 800x480 screen gives 1600x1600.
		shade=new Image(this.var.file.gameatlas.findRegion("shade"));
		shade.setZIndex(1);
		this.var.gamepreflayer.addActor(shade);
		if(this.var.width>this.var.height){
			shade.setWidth(this.var.width*2);
			shade.setHeight(this.var.width*2);
		}else{
			shade.setWidth(this.var.height*2);
			shade.setHeight(this.var.height*2);
		}
		shade.setX(0);
		shade.setY(0);
		shade.setVisible(false);
				
		// The ok button and label are made before the strip because the strip's height is taken
		// from their heights.
		ok=new TouchImage(this.var.file.gameatlas.findRegion("ok"),this.var.file.gameatlas.findRegion("white"),this.group,this.var.cursor);
		text=new StrokeLabel(mstring,this.var.file.mainfontatlas,this.group);
		
		background = new Image(this.var.file.gameatlas.findRegion("white"));
		background.setVisible(false);	
		this.group.addActor(background);
		background.setColor(0,0,0,0.5f);
		// Strip height is 0.875 of the ok button's height plus the label height, truncated to
		// whole pixels.
		background.setHeight((int)(ok.getHeight()*0.875+text.getHeight()));
		background.setWidth(this.var.width);
		background.setX(0);
		
		bottom[0] = new Image(this.var.file.gameatlas.findRegion("line"));
		bottom[0].setWidth(this.var.width/2);
		bottom[0].setX(0);
		bottom[0].setVisible(false);
		this.group.addActor(bottom[0]);
		bottom[1] = new Image(this.var.file.gameatlas.findRegion("line"));
		bottom[1].setWidth(this.var.width/2);
		// Scaling by -1 around a centred origin flips this line horizontally in place, so the
		// right half mirrors the left half at the same x.
		bottom[1].setOrigin(bottom[1].getWidth()/2,bottom[1].getHeight()/2);
		bottom[1].setX(this.var.width/2);
		bottom[1].setScale(-1, 1);
		bottom[1].setVisible(false);
		this.group.addActor(bottom[1]);
		reset=new TouchImage(this.var.file.gameatlas.findRegion("reset"),this.var.file.gameatlas.findRegion("white"),this.group,this.var.cursor);
		
		// Vertical stack: the lower lines sit at half the reset button's height, the strip starts
		// on top of them, and the upper lines start where the strip ends.
		bottom[0].setY(reset.getHeight()/2);
		bottom[1].setY(reset.getHeight()/2);
		background.setY(bottom[0].getY()+bottom[0].getHeight());
		
		top[0] = new Image(this.var.file.gameatlas.findRegion("line"));
		top[0].setWidth(this.var.width/2);
		top[0].setX(0);
		top[0].setY(bottom[0].getY()+bottom[0].getHeight()+background.getHeight());
		top[0].setVisible(false);
		this.group.addActor(top[0]);
		top[1] = new Image(this.var.file.gameatlas.findRegion("line"));
		top[1].setWidth(this.var.width/2);
		top[1].setOrigin(top[1].getWidth()/2,top[1].getHeight()/2);
		top[1].setX(this.var.width/2);
		top[1].setScale(-1, 1);
		top[1].setY(bottom[0].getY()+bottom[0].getHeight()+background.getHeight());
		top[1].setVisible(false);
		this.group.addActor(top[1]);
				
		// Reset sits three button widths left of centre and ok two button widths right of it, and
		// each is centred vertically on the lower line.
		reset.setX(this.var.width/2 - reset.getWidth()*3);
		reset.setY((int)(bottom[0].getY()+bottom[0].getHeight()/2 - reset.getHeight()/2));
		reset.setVisible(false);
		
		ok.setX(this.var.width/2 + ok.getWidth()*2);
		ok.setY((int)(bottom[0].getY()+bottom[0].getHeight()/2 - ok.getHeight()/2));
		ok.setVisible(false);
				
		// A throwaway label finds the scale: it shrinks by 0.1 per step and sets its text again
		// until its width is no more than 80% of the screen; a width of 1000 on a 1000-wide screen
		// stops at 0.8. Only then does the real label take that scale.
		StrokeLabel temptext=new StrokeLabel(mstring,this.var.file.mainfontatlas,this.group);
		
		temptext.setX(0);
		float adjustscale=1;
		while(temptext.getWidth()>this.var.width*0.8f){
			adjustscale-=0.1f;
			temptext.setScale(adjustscale,adjustscale);
			temptext.setText(mstring,this.var.file.mainfontatlas,this.group);
			temptext.setX(0);
		}
		temptext.remove();
		if(adjustscale!=1)
			text.setScale(adjustscale,adjustscale);
		text.setAdjustX(0.075f);
		text.setX(this.var.width/2-text.getWidth()/2);
		// The label sits below the upper line, leaving a gap of one line height.
		text.setY((int)(top[0].getY()-text.getHeight()-top[0].getHeight()));
		text.setColor(this.var.exitcolor.r,this.var.exitcolor.g,this.var.exitcolor.b,this.var.exitcolor.r);
		text.setStrokeColor(this.var.exitstrokecolor.r,this.var.exitstrokecolor.g,this.var.exitstrokecolor.b,this.var.exitstrokecolor.r);
		text.setVisible(false);
				
		// Final draw order from back to front: shade, strip, lines, label, buttons.
		shade.setZIndex(0);
		background.setZIndex(2);
		top[0].setZIndex(5);
		top[1].setZIndex(5);
		bottom[0].setZIndex(5);
		bottom[1].setZIndex(5);
		reset.setZIndex(500);
		ok.setZIndex(500);
		text.setZIndex(50);
						
		// The panel starts hidden just above the top edge, which is also where a hide slides it
		// to.
		this.group.setY(this.var.height+background.getHeight());
		onscreen=false;
	}
	
	/**
	 * Stops any slide, sets the label text again, swaps the strip and all four lines for new
	 * images, and lays everything out by the constructor's rules. The label's scale is not worked
	 * out again here.
	 */
	public void reset(){
		group.clearActions();
		text.setText(mstring,var.file.mainfontatlas,group);
		
		// New images start visible, so the setVis call below is what brings them in line with
		// onscreen.
		background.remove();
		background = new Image(var.file.gameatlas.findRegion("white"));	
		group.addActor(background);
		background.setColor(0,0,0,0.5f);
		background.setHeight((int)(ok.getHeight()*0.875+text.getHeight()));
		background.setWidth(var.width);
		background.setX(0);
		bottom[0].remove();
		bottom[0] = new Image(var.file.gameatlas.findRegion("line"));
		bottom[0].setWidth(var.width/2);
		bottom[0].setX(0);
		group.addActor(bottom[0]);
		bottom[1].remove();
		bottom[1] = new Image(var.file.gameatlas.findRegion("line"));
		bottom[1].setWidth(var.width/2);
		bottom[1].setOrigin(bottom[1].getWidth()/2,bottom[1].getHeight()/2);
		bottom[1].setX(var.width/2);
		bottom[1].setScale(-1, 1);
		group.addActor(bottom[1]);
				
		bottom[0].setY(reset.getHeight()/2);
		bottom[1].setY(reset.getHeight()/2);
		background.setY(bottom[0].getY()+bottom[0].getHeight());
		top[0].remove();
		top[0] = new Image(var.file.gameatlas.findRegion("line"));
		top[0].setWidth(var.width/2);
		top[0].setX(0);
		top[0].setY(bottom[0].getY()+bottom[0].getHeight()+background.getHeight());
		group.addActor(top[0]);
		top[1].remove();
		top[1] = new Image(var.file.gameatlas.findRegion("line"));
		top[1].setWidth(var.width/2);
		top[1].setOrigin(top[1].getWidth()/2,top[1].getHeight()/2);
		top[1].setX(var.width/2);
		top[1].setScale(-1, 1);
		top[1].setY(bottom[0].getY()+bottom[0].getHeight()+background.getHeight());
		group.addActor(top[1]);
				
		reset.setX(var.width/2 - reset.getWidth()*3);
		reset.setY((int)(bottom[0].getY()+bottom[0].getHeight()/2 - reset.getHeight()/2));
		
		ok.setX(var.width/2 + ok.getWidth()*2);
		ok.setY((int)(bottom[0].getY()+bottom[0].getHeight()/2 - ok.getHeight()/2));
				
		text.setAdjustX(0.075f);
		text.setX(var.width/2-text.getWidth()/2);
		text.setY((int)(top[0].getY()-text.getHeight()-top[0].getHeight()));
		text.setColor(var.exitcolor.r,var.exitcolor.g,var.exitcolor.b,var.exitcolor.r);
		text.setStrokeColor(var.exitstrokecolor.r,var.exitstrokecolor.g,var.exitstrokecolor.b,var.exitstrokecolor.r);
				
		background.setZIndex(0);
		top[0].setZIndex(5);
		top[1].setZIndex(5);
		bottom[0].setZIndex(5);
		bottom[1].setZIndex(5);
		reset.setZIndex(500);
		ok.setZIndex(500);
		text.setZIndex(50);
		
		if(onscreen){
			setVis(true);
		}else{
			setVis(false);
		}
						
		group.setX(0);
		// Only an onscreen panel is snapped to its resting y; with height 480, targeth 0.5 and a
		// strip 100 high that is 140. An offscreen panel keeps its current y.
		if(onscreen){
			group.setY((int)(var.height*targeth-background.getHeight()));
		}		
	}
	
	/**
	 * Shows or hides the panel. Hiding while onscreen with animate slides it off but leaves it
	 * visible, so it can be seen moving. Once no action is still running, a repeated hide hides
	 * everything and a repeated show shows it.
	 */
	public void setVisible(boolean nvisible,boolean animate,boolean sound){
		
		if(nvisible==false){			
			if(onscreen){
				setVis(true);
				if(animate){
					// The panel stays visible while it rises for one second; a later hide call
					// made after this action ends is what hides the actors.
					group.addAction(Actions.moveTo(0,var.height+background.getHeight(),1f,Interpolation.pow2Out));
				}else{
					// Without animation the panel jumps off the top and hides at once.
					group.setY(var.height+background.getHeight());
					setVis(false);
				}
				onscreen=false;
			}else{
				if(group.getActions().size==0){
					setVis(false);
				}
			}
		}else{
			if(!onscreen){
				setVis(true);	
				onscreen=true;
				// Each show starts from above the screen, so the drop always comes in from the
				// top.
				group.setY(var.height+background.getHeight());
				if(sound){
							
					// The sound plays first, then the panel drops to its resting y over one second
					// with an elastic bounce.
					group.addAction(Actions.sequence(Actions.run(new Runnable() {
						public void run() {
							var.file.playSound("again");
						} 
					}),Actions.moveTo(0,var.height*targeth-background.getHeight(),1f,Interpolation.elasticOut)));
														
				}else{
					group.addAction(Actions.sequence(Actions.moveTo(0,var.height*targeth-background.getHeight(),1f,Interpolation.elasticOut)));
				}
				
			}else{
				// When already onscreen with no action running, this makes sure the panel shows.
				if(group.getActions().size==0){
					setVis(true);
				}
			}			
		}
	}
	
	/**
	 * Hides everything and clears onscreen, but leaves the group's position and any running action
	 * untouched.
	 */
	public void hideAll(){
		setVis(false);
		onscreen=false;
	}
	
	/**
	 * The shade is not in the group, so it must be switched on its own along with the group and
	 * its children.
	 */
	public void setVis(boolean vis){
		shade.setVisible(vis);
		group.setVisible(vis);
		background.setVisible(vis);
		bottom[0].setVisible(vis);
		bottom[1].setVisible(vis);
		top[0].setVisible(vis);
		top[1].setVisible(vis);
		reset.setVisible(vis);
		ok.setVisible(vis);
		text.setVisible(vis);
	}
}
