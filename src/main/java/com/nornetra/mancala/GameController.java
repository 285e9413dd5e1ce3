/*
 * Maps game controller input onto a GameCursor: a chosen button acts as the cursor's centre press,
 * D-pad axes and analog sticks set its direction flags, and back buttons call
 * SharedVariables.handleBackButton. Setup reads the first connected controller's lowercased name.
 * autoDetect picks button and axis indices from that name, and only then is the listener
 * registered, so its handlers compare each event against those indices. setConfig can replace the
 * indices later, but only when no known name matched. The cursor's active flag follows whether any
 * controller is connected.
 */
package com.nornetra.mancala;

import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.ControllerListener;
import com.badlogic.gdx.controllers.Controllers;

public class GameController {
	private GameCursor cursor;
	private SharedVariables var;
	private String controllerid;
	
	/**
	 * Button whose press and release drive cursor.centerDown and centerUp.
	 */
	private int buttoncode;
	private int backbuttoncode;
	/**
	 * Second back button, 999 unless one profile sets it, checked alongside backbuttoncode on
	 * release.
	 */
	private int backbuttoncodeftv;
	/**
	 * Digital axes that report exactly -1, 0 or 1; the stick axes below use a dead zone instead.
	 */
	private int horaxis;
	private int veraxis;
	private int stickhoraxis;
	private int stickveraxis;
	/**
	 * True once a known controller name matched; it turns setConfig into a no-op so the detected
	 * values are kept.
	 */
	private boolean autodetect;
	
	private boolean ouyacontrols;	

	public GameController(int controllerid, GameCursor cursor, SharedVariables mydata){	    
		this.var=mydata;	
		this.cursor=cursor;
		setupControllers();
	}	
	
	public void setConfig(GameBuild b){
		if(!autodetect){
			buttoncode=b.buttoncode;
			backbuttoncode=b.backbuttoncode;
			horaxis=b.horaxis;
			veraxis=b.veraxis;
			stickhoraxis=b.stickhoraxis;
			stickveraxis=b.stickveraxis;
		}

	}
	
	
	private void setupControllers(){		
		// Controllers connected at startup decide whether the cursor starts active.
		if(Controllers.getControllers().size==0){
			cursor.active=false;
		}
		else{
			cursor.active=true;
		}
		
		controllerid=null;
		// Only the first controller's name is kept; later ones don't change the profile.
		for(final Controller controller : Controllers.getControllers()){
			if(controllerid==null){
				controllerid=controller.getName().toLowerCase();
			}			
		}
	
		// Must run after controllerid is set, since profiles are chosen from that name.
		autoDetect();

		Controllers.addListener(new ControllerListener() {
			@Override
			public void connected(Controller controller) {	
				if(Controllers.getControllers().size==0){
					cursor.active=false;
				}
				else{
					cursor.active=true;
				}				
			}

			@Override
			public void disconnected(Controller controller) {	
				if(Controllers.getControllers().size==0){
					cursor.active=false;
				}
				else{
					cursor.active=true;
				}				
			}

			@Override
			public boolean buttonDown(Controller controller, int buttonIndex) {
				if(buttonIndex==buttoncode){
					cursor.centerDown();
				}
				if(ouyacontrols==true){
					ouyaOnly(buttonIndex,true);
				}
				// Returning false leaves the event unhandled, so other listeners still receive it.
				return false;
			}

			@Override
			public boolean buttonUp(Controller controller, int buttonIndex) {	
				if(buttonIndex==buttoncode){
					cursor.centerUp();					
				}

				// Back fires on release, not on press.
				if(buttonIndex==backbuttoncode || buttonIndex==backbuttoncodeftv){
					var.handleBackButton();
				}
				
				if(ouyacontrols==true){
					ouyaOnly(buttonIndex,false);
				}
				return false;
			}

			@Override
			public boolean axisMoved(Controller controller, int axisIndex,
					float value) {
				//value 1=right -1=left
				if(axisIndex==horaxis){
					// Only exact values act; an in-between reading such as 0.5 leaves the flags
					// unchanged. This axis and the stick write the same flags, so whichever
					// reports last wins.
					if(value==0){
						cursor.left=false;
						cursor.right=false;
					}
					else{
						if(value==1){
							cursor.right=true;
						}
						if(value==-1){
							cursor.left=true;
						}
					}				
				}
							
				//value=1 (down) and value=-1 (up)
				if(axisIndex==veraxis){
					if(value==0){
						cursor.up=false;
						cursor.down=false;
					}
					else{
						if(value==1){
							cursor.down=true;
						}
						if(value==-1){
							cursor.up=true;
						}
					}
				}
				
				//value -1=left 1=right
				if(axisIndex==stickhoraxis){
					// Dead zone: 0.3 clears both flags, 0.7 sets right. A jump straight from 0.7
					// to -0.7 sets left without clearing right.
					if(value<0.5f && value>-0.5f){
						cursor.left=false;
						cursor.right=false;
					}
					else{
						if(value>0){
							cursor.right=true;
						}
						if(value<0){
							cursor.left=true;
						}
					}				
				}
							
				//value=1 (down) and value=-1 (up)
				if(axisIndex==stickveraxis){
					if(value<0.5f && value>-0.5f){
						cursor.up=false;
						cursor.down=false;
					}
					else{
						if(value>0){
							cursor.down=true;
						}
						if(value<0){
							cursor.up=true;
						}
					}
				}					

				return false;
			}		
		});
	}
	
	private void autoDetect(){
		ouyacontrols=false;
		backbuttoncodeftv=999;
				
		//autodetect devices and set default key values

		if(controllerid!=null){
			// The checks are separate ifs, so a name containing several keys ends up with the
			// values of the last match.
			if(controllerid.contains("ouya")){
				autodetect=true;
				buttoncode=96;
				backbuttoncode=97;
				horaxis=6;
				veraxis=7;
				stickhoraxis=0;
				stickveraxis=1;				
			}

			if(controllerid.contains("playstation(r)3")){
				autodetect=true;
				buttoncode=96;
				backbuttoncode=97;
				horaxis=9999;
				veraxis=9999;
				stickhoraxis=0;
				stickveraxis=1;
			}
			

			//AMAZON FIRE GAME CONTROLLER
			if(controllerid.contains("amazon fire game controller")){
				autodetect=true;
				buttoncode=96;
				backbuttoncode=97;
				backbuttoncodeftv=4;
				horaxis=6;
				veraxis=7;
				stickhoraxis=0;
				stickveraxis=1;			
			}
			
			
			//IDROID
			if(controllerid.contains("idroid:con")){
				System.out.println("found idroid");
				autodetect=true;
				buttoncode=189;
				backbuttoncode=190;
				horaxis=4;
				veraxis=5;
				stickhoraxis=0;
				stickveraxis=1;			
			}
			
		}
		
		//defaults for unrecognised controllers
		if(autodetect==false){
			buttoncode=96;
			horaxis=6;
			veraxis=7;
			stickhoraxis=0;
			stickveraxis=1;
		}	
		
	}
	
	/**
	 * Android key codes 19 to 22 are D-pad up, down, left and right. pressed is true on press and
	 * false on release.
	 */
	public void ouyaOnly(int keycode,boolean pressed){
		//OUYA uses DPAD for cursor movement instead of sticks
		switch(keycode){
			case 19:
				cursor.up=pressed;
				break;
		
			case 20:
				cursor.down=pressed;
				break;
		
			case 21:
				cursor.left=pressed;
				break;
		
			case 22:
				cursor.right=pressed;
				break;
		
			// Any other key code leaves the cursor unchanged.
			default:
		}
	}		
}
