/*
 * Tracks an on-screen pointer driven by direction flags, drawn as an Image and clamped to a set
 * area. Each show call, made once per frame, moves it at speed pixels per second, updates its
 * visibility and clears a finished press after a short delay. centerDown and centerUp record
 * presses, and isOver tests the hotspot against images.
 */
package com.nornetra.mancala;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class GameCursor {
	private Image image;
	
	private float speed;
	public boolean active;
	public boolean alwayson;
	public int x,y;
	private int maxwidth,maxheight,imageh,imagew,w,h;
	/**
	 * Release time from centerUp; zero means no release is pending.
	 */
	private long uptimer;
	
	public boolean touchd=false;
	public boolean touchu=false;
	
	public boolean left=false;
	public boolean right=false;
	public boolean up=false;
	public boolean down=false;	

	
	public GameCursor(boolean alwayson){
		this.alwayson=alwayson;
		uptimer=0;
	}
	
	public void setSpeed(float speed){
		this.speed=speed;
	}
	
	public boolean isActive(){
		if(alwayson==true){
			return true;
		}
		else{
			return active;
		}
	}
	
	public void setImage(TextureRegion tr, Group group){
		image=new Image(tr);
		image.setVisible(false);
		image.setZIndex(5);
		group.addActor(image);
		
		imageh=(int) image.getHeight();
		// Puts the hotspot at the image's top-left corner: zero across, full height up.
		imagew=0;
		w=(int) image.getWidth();
		h=(int) image.getHeight();		
	}

	public void show(){
		// speed/fps equals speed times delta, so speed 600 at 60 fps moves 10 px; the int cast
		// drops any step under one pixel.
		float fps=1/Gdx.graphics.getDeltaTime();
		
		if(left==true){
			x-=(int)(speed/fps);
		}

		if(right==true){
			x+=(int)(speed/fps);
		}
		
		if(down==true){
			y-=(int)(speed/fps);
		}
		
		if(up==true){
			y+=(int)(speed/fps);
		}
		
		if(x>(maxwidth-w)){
			x=maxwidth-w;
		}		
		if(x<0){
			x=0;
		}		
		if(y>(maxheight-h)){
			y=maxheight-h;
		}
		// Lets up to half the image go below the bottom edge.
		if(y<-(imageh/2)){
			y=-(imageh/2);
		}
		
		if(alwayson==true || active==true){
			image.setX(x);
			image.setY(y);			
			image.setVisible(true);
		}
		else{
			image.setVisible(false);			
		}
		
		
		if(uptimer!=0){
			if(touchd==true && touchu==true){				
				// Keeps touchd and touchu set for about 100 ms after release so per-frame readers
				// can see the press; if either flag is already cleared, only the timer is dropped.
				if(System.currentTimeMillis()-uptimer>100){
					uptimer=0;
					touchd=false;
					touchu=false;										
				}
			}
			else{
				uptimer=0;
			}
		}	
	}
	
	public void setMax(int maxwidth, int maxheight){
		this.maxwidth=maxwidth;
		this.maxheight=maxheight;
	}	
	
	public void setCoords(int x, int y){
		this.x=x;
		this.y=y;		
	}
	
	public void centerDown(){
		touchd=true;
		touchu=false;
		// A button press also makes the cursor visible.
		active=true;
	}
	
	public void centerUp(){	
		touchu=true;
		uptimer=System.currentTimeMillis();
	}
	
	/**
	 * Hit test of the hotspot against img, with strict bounds. The parent's offset is added to the
	 * image's place.
	 */
	public boolean isOver(Image img){		
		return isOverDoubleGroup(img, img.getParent());
	}	
	
	public boolean isOverDoubleGroup(Image img, Group g){		
		int x1=(int) img.getX();
		int y1=(int) img.getY();		

		if(g!=null){
			x1+=(int) g.getX();
			y1+=(int) g.getY();
		}

		// Strict bounds: for an image at x 110 with width 50, hotspot x must be 111 to 159; 110
		// and 160 miss.
		if(x+imagew>x1 && x+imagew<x1+img.getWidth() && y+imageh>y1 && y+imageh<y1+img.getHeight() ){
			return true;
		}
		return false;			
	}	
	
	public int getX(){
		return x+imagew;
	}	
	
	public int getY(){
		return y+imageh;
	}

	public int getHeight(){
		return imageh;
	}
	
	public int getWidth(){
		return imagew;
	}
}
