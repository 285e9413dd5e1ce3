/*
 * Holds the state shared by the whole game: saved settings and win counters, the scene2d stage and
 * its layer groups, the board images, and input helpers that treat a touch and the keyboard cursor
 * the same way. The code needs a set call order. The constructor creates the arrays and the build.
 * setupKeys creates the stage. screenSetUp fixes the virtual width and height. setupCommon builds
 * the groups, positions and board images, and continueSetupCommon adds the dialogs. Only then can
 * loadPrefs and savePrefs run, because they read positions, its tutorial pages and its prefs
 * dialog, which those setup methods create. checkLoadData merges cloud data into the local
 * counters and saves the result.
 */
package com.nornetra.mancala;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.Random;

/**
 * Components receive this object as `this` in their constructors and read and write its public
 * fields directly.
 */
public class SharedVariables {

	public boolean enablesound;
	public static final float rightsound = 1;
	public static final float leftsound = -1;

	public ExitClass onlinecancel;
	public ExitClass invitedbyname;
	public ExitClass rematch;
	public OnlineStatus onlinestatus;

	public BounceMessage leaderpoints;
	
	private SaveVars savedata;
	
	public PlayAgain playagain;
	/**
	 * loadPrefs adds one to multicount on each load while the stored havemulti is true, stopping
	 * at 10. savePrefs stores havemulti from lang.enablemultiplayer, not from this field.
	 */
	public boolean havemulti;
	public int multicount;
	
	public boolean ingamead;
	
	/**
	 * doBanner turns banners off whenever this is true. savePrefs always writes false, so it can
	 * only be true before the first save.
	 */
	public boolean firsttimenoads;
	
	public boolean showads;
	public boolean showbanners;
	
	
	/**
	 * Starts true and loads with a default of true. savePrefs always writes false, so after any
	 * save it loads as false.
	 */
	public boolean forcesignin;
	
	/**
	 * Virtual stage height that screenSetUp applies to every device. It is set to 1200 in the
	 * constructor.
	 */
	private int resizevalue;
	
	/**
	 * checkLoadData merges these four win counters and leaderboard with the cloud copy by keeping
	 * the larger of the two values.
	 */
	public long easywon; // easy games won
	public long regwon; // regular games won
	public long diffwon; // hard(difficult) games won 
	public long onlinewon; // online games won
	public long leaderboard;
	public long adtime;

	/**
	 * Set by handleBackButton on Back or Escape. Nothing in this class clears it.
	 */
	public boolean backbutton;
	
	public GamePositions positions;
	
	public Group gamepreflayer;
	public static final float popupscaleinitial = 0.55f;
	public static final float popuptime = 0.8f;
	
	public GameCursor cursor;
	
	public GameLang lang;

	public BounceMessage whofirst;
	
	public GameController gamepad;
	/**
	 * Screen ids compared with gamemode and lastscreen. loadPrefs never restores gplus and
	 * replaces it with mainmenu.
	 */
	public static final int other = 96;
	public static final int mainmenu = 0;
	public static final int game = 1;
	public static final int gplus = 9;
	public int lastscreen = other;
	public boolean paused = false;
	
	public int screenheight;
	public int screensize;
	public Boolean screenresize;
	public float wratio;
	public boolean landscape; 
	
	public Preferences prefs;
	public ActionResolver gameservices;

	public SpriteBatch spritebatch;
	
	public Stage gamestage;

	public SharedFiles file;
	public GooglePlus googleplus;

	/**
	 * The constructor reseeds fixedrandom with 0, so its sequence repeats on every run. truerandom
	 * is reseeded from the clock.
	 */
	public Random fixedrandom = new Random();	
	public Random truerandom = new Random();	

	// positioning variables
	public int width;
	/**
	 * After screenSetUp these hold virtual stage units, not pixels. height equals resizevalue.
	 */
	public int height;
	/**
	 * Horizontal margin for overscan builds, set to 3.5% of width in screenSetUp and 0 otherwise.
	 */
	public int overscanx;
		
	// groups
	public Group backgroundgroup;
	
	public Group boardgroup;
	public Group pebblegroup;
	public Group touchgroup;
	public Group arrowgroup;
	public Group effectgroup; 
	public Group scrollergroup;
	public Group cursorlayer;
	public Group howtogroup;
	
	public Group exitgamegroup;
	
	public Group playagaingroup;

	public Menu menu;
	public ExitClass exitgame;
	public Group gameexitlayer;
	
	public OrthographicCamera camera;
	
	/**
	 * The four board pieces form a 2x2 grid: 0 is bottom-left, 1 bottom-right, 2 top-left and 3
	 * top-right.
	 */
	public Image[] board;
	public Image[] top;
	public Image[] bottom;
	/**
	 * Indexed [pit 0..5][side 0..1]. touchhole follows the same layout.
	 */
	public Image[][] hole;
	public Image[][] touchhole;
	/**
	 * Row 0 holds the two cup counters and rows 1 to 6 hold the pit counters, so pit ii uses row
	 * ii + 1.
	 */
	public PebbleCounter[][] counter;
	public Image[] cup;
	public float holescale;
	public Image[] background;

	// color variables
	public Color exitcolor;
	public Color exitstrokecolor;
	
	public Color scorecolor;
	public Color scorestroke;

	public int gamemode;

	/**
	 * Only allocates arrays and reads build settings. No libGDX objects are created here except
	 * Color and the cursor.
	 */
	public SharedVariables(int gamebuild) {
		forcesignin = true;
		resizevalue = 1200;
		fixedrandom = new Random(0);
		truerandom = new Random(System.currentTimeMillis());

		board = new Image[4];
		top = new Image[2];
		bottom = new Image[2];
		hole = new Image[6][2];
		touchhole = new Image[6][2];
		counter = new PebbleCounter[7][2];
		cup = new Image[2];
		holescale = 1;
		background = new Image[4];
		
		
		// Must come before the cursor and prefName, because both read fields of build.
		build = new GameBuild(gamebuild);
		
		cursor = new GameCursor(build.forcecursor);
		
		ingamead = false;

		exitcolor = new Color(1, 226.0f / 255.0f, 158.0f / 255.0f, 1);
		exitstrokecolor = new Color(93.0f / 255.0f , 46.0f / 255.0f,0,1);
		
		prefName = build.preferencesname;

	}
	
	/**
	 * Does nothing until loadPrefs has created prefs. Later puts under the same key overwrite
	 * earlier ones. That lets the checks below force gamemode back to mainmenu after the first
	 * choice has been written.
	 */
	public void savePrefs(boolean updatecloud){
		
		// preferences code
		if (prefs != null) {
			prefs.putBoolean("showads", showads);
			prefs.putBoolean("enablesound", enablesound);
			// Written as false unconditionally, so these two flags keep their initial values only
			// until the first save.
			prefs.putBoolean("firsttimenoads", false);
			prefs.putBoolean("forcesignin", false);
			prefs.putBoolean("havemulti", lang.enablemultiplayer);
			prefs.putInteger("multicount", multicount);
			prefs.putLong("leaderboard", leaderboard);
			prefs.putLong("easywon", easywon);
			prefs.putLong("regwon", regwon);
			prefs.putLong("diffwon", diffwon);
			prefs.putLong("onlinewon", onlinewon);
			// positions
			prefs.putInteger("movesnum", positions.movesnum);
			prefs.putInteger("gametype", positions.gametype);
			// A game is resumed on the next load only if it is not over and the AI prefs dialog is
			// not open.
			if (!positions.gameover){
				if (!positions.gameprefs.active){
					prefs.putInteger("gamemode", gamemode);
				}else{
					prefs.putInteger("gamemode", mainmenu);
				}
			}else{
				prefs.putInteger("gamemode", mainmenu);
			}
			
			// Checked after the game-over branch so it overrides that choice. A game of gametype
			// 2, or one in tutorial mode, is never saved as in progress.
			if (gamemode == game && positions.gametype == 2){
				prefs.putInteger("gamemode", mainmenu);
			}
			if (positions.tutorialmode){
				prefs.putInteger("gamemode", mainmenu);
			}
			
			prefs.putBoolean("tutorialshown", positions.tpages.shown);
			prefs.putInteger("ailevel", positions.ailevel);
			// If the current player has already moved, the other player is stored, so a restored
			// game resumes with the player due next.
			if (!positions.mademove){
				prefs.putInteger("currentplayer", positions.currentplayer);
			}else{
				prefs.putInteger("currentplayer", positions.otherPlayer());
			}
			
			// Keys take the form grid-pit-side. For example, pit 3 on side 1 is stored as
			// "grid-3-1". loadPrefs reads the same keys.
			for (int ii = 0; ii < 6; ii++) {
				for (int jj = 0; jj < 2; jj++) {
					prefs.putInteger("grid-"+ii+"-"+jj, positions.board.value[ii][jj]);
				}
			}
			
			// The cups have their own keys. loadPrefs reads them back into board.cup with the same
			// names.
			prefs.putInteger("grid-96-0", positions.board.cup[0]);
			prefs.putInteger("grid-97-1", positions.board.cup[1]);
			
			// Each pebble stores x, y and z under keys suffixed with its index, for all
			// GamePositions.stones pebbles.
			for (int ii = 0; ii < GamePositions.stones; ii++) {
				prefs.putInteger("pb-x-"+ii, positions.pebble[ii].x);
				prefs.putInteger("pb-y-"+ii,positions.pebble[ii].y);
				prefs.putInteger("pb-z-"+ii,positions.pebble[ii].getZ());
			}
			
			
			// libGDX Preferences write to storage only on flush. Without it the puts stay in
			// memory.
			prefs.flush();
		
			if (updatecloud){
				sendToCloud();
			}
			
		}
	}
	
	/**
	 * The leaderboard, the four win counters and showads go to the cloud; checkLoadData merges
	 * them back from whatever the cloud copy holds.
	 */
	private void sendToCloud(){
		// Each upload builds a fresh SaveVars and replaces the savedata field with it.
		savedata = new SaveVars();
		savedata.leaderboard = leaderboard;
		savedata.easywon = easywon;
		savedata.regwon = regwon;
		savedata.diffwon = diffwon;
		savedata.onlinewon = onlinewon;
		savedata.showads = showads;
		
		gameservices.saveGame(savedata);
		
	}
	
	/**
	 * Needs positions, positions.tpages, the board and every pebble to exist already, so it runs
	 * after setupCommon and continueSetupCommon. It returns without error on a fresh install,
	 * because every read supplies a default.
	 */
	public void loadPrefs(){
			
		// preferences code
		if (prefs == null) {
			// prefs is created lazily here. savePrefs does nothing before this line has run.
			prefs = Gdx.app.getPreferences(prefName);
		}
		
		// Defaults for a first run: sound on, sign-in forced, and ads following build.ads.
		firsttimenoads = prefs.getBoolean("firsttimenoads", false);
		forcesignin = prefs.getBoolean("forcesignin", true);
		enablesound = prefs.getBoolean("enablesound", true);
		showads = prefs.getBoolean("showads", build.ads);
		havemulti = prefs.getBoolean("havemulti", false);
		multicount = prefs.getInteger("multicount",0);
		if (havemulti){
			if (multicount < 10){ // count up by one on each load, up to 10
				multicount++;
			}
		}
		leaderboard  = prefs.getLong("leaderboard", 0);
		easywon = prefs.getLong("easywon", 0);
		regwon = prefs.getLong("regwon", 0);
		diffwon = prefs.getLong("diffwon", 0);
		onlinewon = prefs.getLong("onlinewon", 0);
		
		positions.movesnum = prefs.getInteger("movesnum",0);
		// The default is the current gametype, so a first run keeps whatever GamePositions set.
		positions.gametype = prefs.getInteger("gametype",positions.gametype);
		
		positions.ailevel = prefs.getInteger("ailevel",1);
		gamemode = prefs.getInteger("gamemode",mainmenu);
		// These two checks mirror savePrefs, so a stale key cannot resume a gplus screen or an
		// in-game session of gametype 2.
		if (gamemode == gplus){
			gamemode = mainmenu;
		}
		if ((gamemode == game) && (positions.gametype == 2)){
			gamemode = mainmenu;
		}
		// If no player was saved, the current player set by GamePositions is kept.
		positions.currentplayer = prefs.getInteger("currentplayer",positions.currentplayer);
		positions.tpages.shown = prefs.getBoolean("tutorialshown",false);
		// Until the tutorial has been marked as shown, each load starts in tutorial mode with
		// tutorialsource 1.
		if (!positions.tpages.shown){
			positions.tutorialmode = true;
			positions.tutorialsource = 1;
		}
		
		for (int ii = 0; ii < 6; ii++) {
			for (int jj = 0; jj < 2; jj++) {
				// Stored as ints and narrowed to byte, so each count must lie between -128 and 127
				// or it wraps.
				positions.board.value[ii][jj] = (byte) prefs.getInteger("grid-"+ii+"-"+jj, 0);
			}
		}
		
		positions.board.cup[0] = (byte) prefs.getInteger("grid-96-0", 0);
		positions.board.cup[1] = (byte) prefs.getInteger("grid-97-1", 0);
		
		for (int ii = 0; ii < GamePositions.stones; ii++) {
			positions.pebble[ii].x = (byte) prefs.getInteger("pb-x-"+ii, 0);
			positions.pebble[ii].y = (byte) prefs.getInteger("pb-y-"+ii,0);
			positions.pebble[ii].setZ((byte) prefs.getInteger("pb-z-"+ii,0));
		}
		
		// Only a resumed game rebuilds the derived state. It gets a new OnlineStatus, refreshes
		// positions and re-checks for game over without the two optional actions.
		if (gamemode == game){
			onlinestatus = new OnlineStatus();
			
			positions.update();
			positions.checkGameOver(false, false);
			// Back-dates the no-action timer, so it counts as if 7.5 seconds had already passed
			// since the last action.
			positions.noactiontimer = System.currentTimeMillis() - 7500L;
		}
		
		// Recomputed after showads and firsttimenoads are loaded, because showbanners depends on
		// both.
		doBanner();
		
	}

	/**
	 * The first two assignments are replaced below: height is fixed at resizevalue and width is
	 * scaled by the aspect ratio.
	 */
	public void screenSetUp() {

		width = Gdx.graphics.getWidth();
		height = Gdx.graphics.getHeight();

		landscape = true;
		screenresize = true;
    	// Example: a 1920x1080 screen gives width = 1920 * (1200 / 1080) = 2133 and height = 1200.
    	screensize = resizevalue;
	    width = (int) (Gdx.graphics.getWidth() * ((float)screensize / Gdx.graphics.getHeight()));
	    height = screensize;
	    screenheight = height;
	    
	    // for the mouse cursor
	    cursor.setMax(width, height);
	    // Sets the cursor's bounds and starting point. With width 2133 and height 1200 it starts
	    // at (1679, 400).
	    cursor.setCoords((int)(width / 4f * 3.15f), (int) (height / 3f));
	    
 		if (build.overscan){
			// With width 2133 this gives (int) 74.655 = 74.
			overscanx = (int) (width * 0.035f);
		}else{
			overscanx = 0;
		}
	    
	    doBanner();
		
	}
	
	public GameBuild build;
	private String prefName;

	public void rotate() {
	}

	/**
	 * True while a finger or mouse is down, or while the keyboard cursor reports its centre key
	 * held.
	 */
	public boolean isTouched() {

		// make it so mouse or touch screen can be used interchangeably
		if (Gdx.input.isTouched()) {
			return true;
		}
		if (cursor.touchd) {
			return true;
		}
		return false;

	}

	/**
	 * The cursor already holds stage coordinates. A raw touch arrives in screen pixels with y
	 * pointing down, so the stage converts it, which needs gamestage to exist.
	 */
	public int getTouchX() {

		// make it so mouse or touch screen can be used interchangeably
		if (cursor.active) {
			return cursor.x;
		}
		
		// Allocates a new Vector2 on every call.
		return (int) gamestage.screenToStageCoordinates(new Vector2(Gdx.input.getX(),
				Gdx.input.getY())).x;
	}

	public int getTouchY() {
		// make it so mouse or touch screen can be used interchangeably
		if (cursor.active) {
			return cursor.y;
		}
		return (int) gamestage.screenToStageCoordinates(new Vector2(Gdx.input.getX(),
				Gdx.input.getY())).y;
	}

	/**
	 * A cursor click counts only after both a down and an up. Clearing both flags makes it report
	 * once, so the next call returns false until a new down/up pair arrives.
	 */
	public boolean justTouched() {

		// make it so mouse or touch screen can be used interchangeably
		if (Gdx.input.justTouched()) {
			return true;
		}
		// Unlike isTouched, this consumes the cursor state.
		if (cursor.touchd && cursor.touchu) {
			cursor.touchd = false;
			cursor.touchu = false;
			return true;
		}
		return false;

	}

	/**
	 * Must follow setupCommon, which creates positions. Groups added later draw above earlier
	 * ones, so the order runs prefs layer, tutorial, exit dialogs, then play-again on top.
	 */
	void continueSetupCommon() {

		// Added after every layer from setupCommon, so dialogs drawn here sit above the board and
		// pebbles.
		gamepreflayer = new Group();
		
		gamestage.addActor(gamepreflayer);
		
		positions.gameprefs = new AIGamePrefs(this);
		// The Google Play objects are created only when the build enables it. Otherwise whofirst,
		// leaderpoints, positions.waiting, invitedbyname, onlinecancel and rematch stay null.
		if (build.googleplus){
			positions.waiting = new WaitingLayer(this,gamepreflayer,this.lang.waiting);
			whofirst = new BounceMessage(this,gamepreflayer);
			leaderpoints = new BounceMessage(this,gamepreflayer);
			
		}
		
		menu = new Menu(this); 

		
		
		googleplus = new GooglePlus(this); 
		
		
		howtogroup = new Group();
		
		
		gamestage.addActor(howtogroup);
		positions.tpages = new TutorialText(this,howtogroup);

		
		exitgamegroup = new Group();
		
		gamestage.addActor(exitgamegroup);
		
		playagaingroup = new Group();
		
		gamestage.addActor(playagaingroup);
		
		if (build.googleplus){
			invitedbyname = new ExitClass(this,exitgamegroup,lang.invitationreceived, 0.75f);
			onlinecancel = new ExitClass(this,exitgamegroup,lang.onlinematchover, 0.75f);
			rematch = new ExitClass(this,exitgamegroup,lang.rematch, 0.75f);
		}
		
		
		exitgame = new ExitClass(this,exitgamegroup,lang.leavegame, 0.75f);
		
		playagain =  new PlayAgain(this,playagaingroup,lang.playanother, 0.75f);
		
		// Menu was constructed above, so its exitapp can be assigned here. The dialog shares
		// exitgamegroup with the other exit dialogs.
		menu.exitapp = new ExitClass(this,exitgamegroup,lang.exitgame, 0.75f);
		

	}
	
	/**
	 * Needs file, gamestage from setupKeys, and width and height from screenSetUp. Each image is
	 * created hidden until showBoard reveals it.
	 */
	void setupCommon() {
		
		// The order of addActor calls is the draw order: background, arrows, board, pebbles, touch
		// pads, effects, then scroller on top.
		backgroundgroup = new Group();

		gamestage.addActor(backgroundgroup);
		
		arrowgroup = new Group();

		gamestage.addActor(arrowgroup);
		
		boardgroup = new Group();
		

		gamestage.addActor(boardgroup);
		
		pebblegroup = new Group();		

		gamestage.addActor(pebblegroup);
		
		touchgroup = new Group();		

		gamestage.addActor(touchgroup);
		
		effectgroup = new Group();		

		gamestage.addActor(effectgroup);
		
		scrollergroup = new Group();		
		
		gamestage.addActor(scrollergroup);
		
		

		// Created before any image, because positionBoard writes startx, starty and the spacers
		// into it.
		positions = new GamePositions(this);
		
		for(int ii = 0; ii < 2; ii++){
	        top[ii] = new Image(file.gameatlas.findRegion("top"+(ii+1)));
	        boardgroup.addActor(top[ii]);
	        top[ii].setVisible(false);
	        // These z-indexes order the children within boardgroup only. Holes, cups, counters and
	        // board pieces use 10 and touchholes use 50.
	        top[ii].setZIndex(1);
	        top[ii].setWidth(width/2);
	        
	        bottom[ii] = new Image(file.gameatlas.findRegion("bottom"+(ii+1)));
	        boardgroup.addActor(bottom[ii]);
	        bottom[ii].setVisible(false);
	        bottom[ii].setZIndex(1);
	        bottom[ii].setWidth(width/2);
	        
		}
		
		for(int ii = 0; ii < 4; ii++){
	        board[ii] = new Image(file.gameatlas.findRegion("board"+(ii+1)));
	        boardgroup.addActor(board[ii]);
	        board[ii].setVisible(false);
	        board[ii].setZIndex(10);
	        board[ii].setWidth(width/2);
	        
		}
	
        // Each strip fills half the screen height minus a board piece's atlas height.
        top[0].setHeight((height/2)-board[2].getHeight());
        top[1].setHeight((height/2)-board[2].getHeight());
        bottom[0].setHeight((height/2)-board[0].getHeight());
        bottom[1].setHeight((height/2)-board[0].getHeight());
        

        
        
		for (int jj = 0; jj < 6; jj++) {
			
			for (int ii = 0; ii < 2; ii++) {
				
		        hole[jj][ii] = new Image(file.gameatlas.findRegion("hole"));	        
		        boardgroup.addActor(hole[jj][ii]);   
		        hole[jj][ii].setVisible(false);
		        
		        hole[jj][ii].setZIndex(10);
		        
		        // Centring the origin makes the setScale call in setGameImages shrink each image
		        // around its middle.
		        hole[jj][ii].setOrigin(hole[jj][ii].getWidth()/2, hole[jj][ii].getHeight()/2);
				
			}
			
		}
		
		// touchholes sit above the holes
		for (int jj = 0; jj < 6; jj++) {
			
			for (int ii = 0; ii < 2; ii++) {
				
				        touchhole[jj][ii] = new Image(file.gameatlas.findRegion("touchhole"));	        
				        boardgroup.addActor(touchhole[jj][ii]);   
				        touchhole[jj][ii].setVisible(false);
				        
				        touchhole[jj][ii].setZIndex(50);
				        
				        touchhole[jj][ii].setOrigin(touchhole[jj][ii].getWidth()/2, touchhole[jj][ii].getHeight()/2);
				        
				
			}
			
		}

		for (int ii = 0; ii < 2; ii++) {
			
	        cup[ii] = new Image(file.gameatlas.findRegion("cup"));	        
	        boardgroup.addActor(cup[ii]);   
	        cup[ii].setVisible(false);
	        
	        cup[ii].setZIndex(10);
	        
	        cup[ii].setOrigin(cup[ii].getWidth()/2, cup[ii].getHeight()/2);

			
		}

		scorecolor = new Color(1,193.0f / 255.0f,145.0f / 255.0f,1);
		scorestroke = new Color(0,0,0,1);

		// All 14 counters share one score region, font and colour. Placement happens in
		// setGameImages.
		for (int ii = 0; ii < 7; ii++) {
			for (int jj = 0; jj < 2; jj++) {
				
				counter[ii][jj] = new PebbleCounter(file.gameatlas.findRegion("score"),"0", file.mainfontatlas,boardgroup,this);
				counter[ii][jj].setZIndex(10);
				counter[ii][jj].setColor(scorecolor.r, scorecolor.g, scorecolor.b, scorecolor.a);
				counter[ii][jj].setStrokeColor(scorestroke.r, scorestroke.g, scorestroke.b, scorestroke.a);
				
			}

		}

		
		// positionBoard must run first, because setGameImages reads the Y of board[0] and
		// board[3]. Touch pads and pebbles are made last, after every image has its place.
		positionBoard();
        
        setUpBackGround();
		
		
		setGameImages();
		
		positions.makeTouchPads();
		positions.makePebbles();
		
		
	}
	
	/**
	 * Fits one row of two cups and six holes between side margins of 1.25% of width each. If the
	 * row is wider than the screen, the margins drop to 0 and the images are scaled down.
	 */
	public void setGameImages() {
		
		float ratio = 0.0125f;


		// Example: width 2133, cups 200 wide and holes 300 wide. Then holes = 53.3 + 400 + 1800 =
		// 2253.3, which is more than 2133, so scaling starts.
		float holes = (width * ratio * 2)
				+ (cup[0].getWidth() * 2) + (hole[0][0].getWidth() * 6);
		// With ratio 0 the formula reduces to width / holes. In the example that is 2133 / 2200 =
		// 0.9695, minus 0.02, giving 0.9495. It is capped at 1.
		if (holes > width) {
			ratio = 0;
			holes = ((width * ratio * 2) + (cup[0].getWidth() * 2) + (hole[0][0]
					.getWidth() * 6));
			holescale = (width - (width * ratio * 2)) / (holes - (width * ratio * 2));
			holescale = holescale - 0.02f;
			if (holescale > 1){
				holescale = 1;
			}
		}


		// size game
		if (holescale != 1) {
			
			// In scene2d, setScale leaves getWidth and getHeight unchanged, so the layout below
			// still uses unscaled sizes.
			for (int jj = 0; jj < 6; jj++) {
				for (int ii = 0; ii < 2; ii++) {
					hole[jj][ii].setScale(holescale,holescale);
					touchhole[jj][ii].setScale(holescale,holescale);
				}
			}
			for (int ii = 0; ii < 2; ii++) {
				cup[ii].setScale(holescale,holescale);
			}

		}

		// position cup 0
		cup[0].setX((int)(width * ratio));
		// position cup 1
		cup[1].setX((int)(width - (width * ratio) - cup[1].getWidth()));
		cup[0].setY((height - cup[0].getHeight()) / 2);
		cup[1].setY(cup[0].getY());
				
		// The gap between the cups is split into six equal slots. startx centres a hole in the
		// first slot using 0.52 of its width. Example: cups at x 0 and 1933, 200 wide, holes 300
		// wide: cd = 288.8 and startx = 200 + 144.4 - 156 = 188.4.
		float cd = cup[1].getX() - (cup[0].getX() + cup[0].getWidth());
		cd = cd / 6;		
		float startx = cup[0].getX() + cup[0].getWidth();
			
		startx = startx + (cd / 2) - (hole[0][0].getWidth() * 0.52f);

		for (int ii = 0; ii < 6; ii++) {
			for (int jj = 0; jj < 2; jj++) {
				// Side 0 runs left to right along the cup's bottom edge. Side 1 runs right to left
				// along its top edge, so pit ii on side 1 sits in slot 5 - ii.
				if (jj == 0) {
					hole[ii][jj].setX((int)(startx + (ii * cd)));
					hole[ii][jj].setY(cup[0].getY());
					
					touchhole[ii][jj].setX((int)(startx + (ii * cd)));
					touchhole[ii][jj].setY(cup[0].getY());
					
				} else {
					hole[ii][jj].setX((int)(startx + (((6 - ii) - 1) * cd)));
					hole[ii][jj].setY((cup[0].getY() + cup[0].getHeight())
							- (hole[ii][jj].getHeight()));
					
					touchhole[ii][jj].setX((int)(startx + (((6 - ii) - 1) * cd)));
					touchhole[ii][jj].setY((cup[0].getY() + cup[0].getHeight())
							- (hole[ii][jj].getHeight()));
					
				}

			}

		}
		
		// Each pit counter is centred horizontally over its hole. Row ii + 1 matches hole ii.
		for (int ii = 0; ii < 6; ii++) {
			for (int jj = 0; jj < 2; jj++) {
				
				counter[ii + 1][jj].setX((int)(hole[ii][jj].getX() + ((hole[ii][jj]
						.getWidth() - counter[ii + 1][jj].getWidth()) / 2)));

			}

		}

		// Cup counters cross over: side 0's counter sits above cup[1] on the right, and side 1's
		// above cup[0] on the left.
		counter[0][0].setX((int)(cup[1].getX() + ((cup[1].getWidth() - counter[0][1]
				.getWidth()) / 2)));
		counter[0][1].setX((int)(cup[0].getX() + ((cup[0].getWidth() - counter[0][0]
				.getWidth()) / 2)));

		// Side 0 counters sit 3% of a piece's height above the bottom of board[0]. Side 1 counters
		// sit the same distance below the top of board[3].
		for (int ii = 0; ii < 7; ii++) {
			for (int jj = 0; jj < 2; jj++) {
				if (jj == 0) {
					counter[ii][jj].setY((int)((board[0].getY()) + (board[0].getHeight() * 0.03f)));
					
				} else {
					counter[ii][jj].setY((int)((board[3].getY() + board[3].getHeight()
							- counter[ii][jj].getHeight()) - board[3].getHeight() * 0.03f));

				}

			}

		}


		
	}

	
	/**
	 * Shows or hides every board image and counter together, but touchholes are only ever hidden
	 * here.
	 */
	public void showBoard(boolean set){
		for (int ii = 0; ii < 4; ii++) {
			board[ii].setVisible(set);
		}
		
		for (int ii = 0; ii < 2; ii++) {
			top[ii].setVisible(set);
			bottom[ii].setVisible(set);
			cup[ii].setVisible(set);
		}
		
		for (int ii = 0; ii < 6; ii++) {
			for (int jj = 0; jj < 2; jj++) {
				hole[ii][jj].setVisible(set);
				// Touchholes are left unchanged when set is true.
				if (!set){
					touchhole[ii][jj].setVisible(set);
				}
			}
		}
		
		for (int ii = 0; ii < 7; ii++) {
			for (int jj = 0; jj < 2; jj++) {
				counter[ii][jj].setVisible(set);
			}
		}
		
		
	}
	
	/**
	 * Banners show only when showads and build.ads are both true and firsttimenoads is false.
	 */
	private void doBanner(){

		if (showads){
			if (build.ads){
				showbanners = true;
			}else{
				showbanners = false;
			}
		}else{
			showbanners = false;
		}
		
		if  (firsttimenoads){
			showbanners = false;
		}
		
		
	}
	/**
	 * Centres the 2x2 board grid and then stacks the top strips above it. The fixed offsets and
	 * spacers given to positions are in stage units.
	 */
	public void positionBoard() {

		top[0].setX(0);
		top[1].setX(top[0].getWidth());

		bottom[0].setX(0);
		bottom[1].setX(bottom[0].getWidth());

		// Example: width 2133 and pieces 800 wide give x = (2133 - 1600) / 2 = 266.5.
		board[0].setX((width - (board[0].getWidth() * 2)) / 2);
		board[0].setY((height - (board[0].getHeight() * 2)) / 2);
		
		// Set before setLocations, which is called at the end.
		positions.startx = (int)(board[0].getX() + 54);
		positions.starty = (int)(board[0].getY() + 54);
		positions.spacerx = 132;
		positions.spacery = 132;
		

		board[1].setX(board[0].getX() + board[0].getWidth());
		board[1].setY(board[0].getY());

		board[2].setX(board[0].getX());
		board[2].setY(board[0].getY() + board[0].getHeight());

		board[3].setX(board[1].getX());
		board[3].setY(board[2].getY());
		
		// top strip sits above the upper board pieces
		top[0].setY(board[2].getY()+ board[2].getHeight());
		top[1].setY(top[0].getY());
		
		bottom[0].setX(0);
		bottom[1].setX(bottom[0].getWidth());
		
		// Runs last, after positions has the start point and spacing.
		positions.setLocations();

	}

	/**
	 * Four quadrant images each cover half the height. They widen past half the screen when needed
	 * to keep the atlas's aspect ratio, and stay centred, so any overflow is cut evenly from both
	 * sides.
	 */
	public void setUpBackGround() {
		
		background[0] = new Image(file.gameatlas.findRegion("backgroundbl"));
		background[1] = new Image(file.gameatlas.findRegion("backgroundbr"));
		background[2] = new Image(file.gameatlas.findRegion("backgroundtl"));
		background[3] = new Image(file.gameatlas.findRegion("backgroundtr"));
	
		for (int ii = 0; ii < 4; ii++) {
			backgroundgroup.addActor(background[ii]);
			background[ii].setZIndex(ii);
		}
		

		// gdx / gdy is the aspect ratio of the whole background made of four equal pieces.
		float gdx = background[0].getWidth() * 2;
		float gdy = background[0].getHeight() * 2;
		
		for (int ii = 0; ii < 4; ii++) {

			background[ii].setHeight(height / 2);

			// Example: 512x512 pieces make the ratio 1. Width 2133 is more than 1200, so each
			// piece is 2133 / 2 = 1066 wide. Width 1000 would give 600 each, and the left pieces
			// would start at x = 500 - 600 = -100.
			if (width > height * (gdx / gdy)) {
				background[ii].setWidth(width / 2);
			} else {
				background[ii].setWidth((height * (gdx / gdy)) / 2);
			}

		}

		// Left pieces end at the centre line and right pieces start there. The top row starts
		// where the bottom row ends.
		background[0].setX( (width / 2) - background[0].getWidth());
		background[0].setY(0);
		
		background[1].setX(width / 2);
		background[1].setY(0);

		background[2].setX((width / 2) - background[0].getWidth());
		background[2].setY(background[0].getHeight());

		background[3].setX(width / 2);
		background[3].setY(background[1].getHeight());

	}

	/**
	 * A purchase turns ads and banners off for good and saves the change both locally and to the
	 * cloud.
	 */
	public void checkPurchases() {
		if (gameservices.hasPurchased()) {
			showads = false;

			showbanners = false;

			savePrefs(true);

		}

	}
	
	/**
	 * Must run before setupCommon, since every group is added to the stage created here. Arrow
	 * keys hold direction flags on the cursor. ENTER and DPAD_CENTER both act as the cursor's
	 * centre button.
	 */
	public void setupKeys(){

        // Stage is built with no arguments, so it uses its default viewport.
        gamestage = new Stage(){
            // controller
	        @Override
	        public boolean keyUp (int keycode) {
	        	// Releasing an arrow only clears its flag. The cursor stays active.
	        	switch (keycode) {
	            case Keys.LEFT:
	            	cursor.left = false;
	                break;
	            case Keys.RIGHT:
	            	cursor.right = false;
	                break;
	            case Keys.UP:
	            	cursor.up = false;
	                break;
	            case Keys.DOWN:
	            	cursor.down = false;
	                break;
	            case Keys.DPAD_CENTER:
	            	cursor.centerUp();
	                break;
	        	}
	        	
	        	
	            if(keycode == Keys.ENTER){
	            	cursor.centerUp();
	            }

	        	return false;
	        }
	        @Override
	        public boolean keyDown (int keycode) {

	            // back key or escape
				if ((keycode == Keys.BACK) || (keycode == Keys.ESCAPE)) {
					// Only raises the backbutton flag and does not consume the key. The switch
					// below still runs.
					handleBackButton();
				}
		
	            switch (keycode) {
	            case Keys.LEFT:
	            	// Any arrow press activates the cursor, which switches getTouchX and getTouchY
	            	// over to cursor coordinates.
	            	cursor.active = true;
	            	cursor.left = true;
	                break;
	            case Keys.RIGHT:
	            	cursor.active = true;
	            	cursor.right = true;
	                break;
	            case Keys.UP:
	            	cursor.active = true;
	            	cursor.up = true;
	                break;
	            case Keys.DOWN:
	            	cursor.active = true;
	            	cursor.down = true;
	                break;
	            case Keys.DPAD_CENTER:
	            	cursor.centerDown();
	                break;

	        	}

	            if(keycode == Keys.ENTER){
	            	cursor.centerDown();
	            }
	        	
	        	// Passes the key to Stage, so a focused actor still receives it. keyUp instead
	        	// returns false without calling super.
	        	return super.keyDown(keycode);
	        }
        };
		
	}
	
	
	/**
	 * Only sets a flag. The actual back handling is left to whatever reads backbutton.
	 */
	public void handleBackButton(){
		backbutton = true;
	}
	

	/**
	 * If the cloud returns null, nothing changes. Otherwise each counter keeps the larger value:
	 * local easywon 5 and cloud 8 gives 8, while local 9 and cloud 8 keeps 9.
	 */
	public void checkLoadData(){

		SaveVars clouddata = gameservices.loadGamedata();
		if (clouddata != null){
			
			// once ads are turned off on either side, they stay off
			if (!clouddata.showads){
				showads = false;
			}
			
			if (clouddata.leaderboard > leaderboard){
				leaderboard = clouddata.leaderboard;
			}

			if (clouddata.easywon > easywon){
				easywon = clouddata.easywon;
			}

			if (clouddata.regwon > regwon){
				regwon = clouddata.regwon;
			}

			if (clouddata.diffwon > diffwon){
				diffwon = clouddata.diffwon;
			}

			if (clouddata.onlinewon > onlinewon){
				onlinewon = clouddata.onlinewon;
			}
			
			
			// Saves the merged values locally without uploading them, so a load does not trigger
			// another cloud save.
			savePrefs(false);
			
		}
		
		
	}

}
