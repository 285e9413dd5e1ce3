/*
 * Loads the splash textures directly. It then queues the game atlas, a font atlas chosen by
 * language, the winner music and ten sound effects on an AssetManager, and exposes them once
 * loading completes. The caller sets var, calls loadFiles, then polls checkProgress until loading
 * finishes. At that point copyFileData moves the loaded objects into the public fields and fills
 * the name-to-Sound table. Each play, loop, pan and stop method looks the effect up by name
 * through findSound, and all of them except stopAllSound do nothing while var.enablesound is
 * false.
 */
package com.nornetra.mancala;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

//loads and holds the shared textures, font atlases and sounds
public class SharedFiles {
	/**
	 * Must be assigned before loadFiles or checkProgress, since both read var.lang.standard to
	 * pick the font atlas; the playback methods read var.enablesound.
	 */
	public SharedVariables var;
	public Texture splashregion, splashbarregion;
	public TextureAtlas mainfontatlas, gameatlas;
	public AssetManager assets;
	/**
	 * Sizes gamesound and bounds the loops in findSound and stopAllSound. loadSoundArray fills
	 * indices 0 to 9, so a larger value leaves null slots, which both loops skip.
	 */
	public static final int maxsounds=10;
	public static final float soundvolume=1.0f; 
	/**
	 * Stays all null until checkProgress sees loading finish, so findSound returns null and every
	 * play call is silent before then.
	 */
	private SoundEntry[] gamesound=new SoundEntry[maxsounds];
	public Music winner;
	public boolean donotload=false;
	
	
	/**
	 * Loads synchronously, outside the AssetManager, so both textures exist as soon as this
	 * returns.
	 */
	public void loadSplash()
	{
		splashregion=new Texture(Gdx.files.internal("data/splash.png"));
		splashbarregion=new Texture(Gdx.files.internal("data/splashbar.png"));
	}
	
	public void loadFiles()
	{
		assets = new AssetManager();
		
		TextureLoader.TextureParameter tp=new TextureLoader.TextureParameter();
		tp.minFilter=Texture.TextureFilter.MipMapLinearNearest;
		tp.magFilter=Texture.TextureFilter.Linear;
		tp.genMipMaps=true;
		
		// Loads are only queued here; nothing can be fetched until assets.update() reports
		// completion inside checkProgress.
		assets.load("data/images/1200/pack", TextureAtlas.class);
		
		//font atlas depends on the selected language
		if (var.lang.standard==0) assets.load("data/mainfont/pack.atlas",TextureAtlas.class);
		// A language index outside 0 to 4 queues no font atlas, so mainfontatlas stays null after
		// loading.
		if (var.lang.standard==1) assets.load("data/mainfont-vi/pack.atlas",TextureAtlas.class);		
		if (var.lang.standard==2) assets.load("data/mainfont-ru/pack.atlas",TextureAtlas.class);
		if (var.lang.standard==3) assets.load("data/mainfont-ja/pack.atlas",TextureAtlas.class);
		if (var.lang.standard==4) assets.load("data/mainfont-ko/pack.atlas",TextureAtlas.class);
		assets.load("data/sounds/winner.mp3",Music.class);
		loadSoundAssets();
	}
	
	//returns the loading progress, or 1.1 once everything is loaded and copied
	public float checkProgress(){
		float progress;
		// Each call lets the manager load a little more. Once update() returns true, the objects
		// are copied and 1.1 is returned, which lies above getProgress's 0 to 1 range so the
		// caller can tell copied from merely reaching 1.0. Calls after completion copy again and
		// rebuild the sound entries.
		if (assets.update()) {
			copyFileData();
			progress=1.1f;
		} else progress=assets.getProgress();
		return progress;
}
	
	/**
	 * Only safe after the manager has finished, because AssetManager.get throws for an asset that
	 * is not loaded.
	 */
	private void copyFileData(){
		
		gameatlas=assets.get("data/images/1200/pack", TextureAtlas.class);
		if (var.lang.standard==0) mainfontatlas=assets.get("data/mainfont/pack.atlas",TextureAtlas.class);		
		if (var.lang.standard==1) mainfontatlas=assets.get("data/mainfont-vi/pack.atlas",TextureAtlas.class);		
		if (var.lang.standard==2) mainfontatlas=assets.get("data/mainfont-ru/pack.atlas",TextureAtlas.class);		
		if (var.lang.standard==3) mainfontatlas=assets.get("data/mainfont-ja/pack.atlas",TextureAtlas.class);		
		if (var.lang.standard==4) mainfontatlas=assets.get("data/mainfont-ko/pack.atlas",TextureAtlas.class);		
		
		winner=assets.get("data/sounds/winner.mp3",Music.class);
		
		loadSoundArray();
	}
	
	
	/**
	 * These paths must match those in loadSoundArray exactly, since the manager keys each asset by
	 * its file name.
	 */
	public void loadSoundAssets(){
		assets.load("data/sounds/again.mp3",Sound.class);
		assets.load("data/sounds/focusup.mp3",Sound.class);
		assets.load("data/sounds/menu.mp3",Sound.class);
		assets.load("data/sounds/ok.mp3",Sound.class);
		assets.load("data/sounds/play.mp3",Sound.class);
		assets.load("data/sounds/reset.mp3",Sound.class);
		assets.load("data/sounds/scroller.mp3",Sound.class);
		assets.load("data/sounds/slide.mp3",Sound.class);
		assets.load("data/sounds/sounds.mp3",Sound.class);
		assets.load("data/sounds/stone.mp3",Sound.class);
	}
	
	/**
	 * Builds fresh entries at fixed indices 0 to 9, pairing each short name with its loaded Sound;
	 * calling it before loading finishes makes assets.get throw.
	 */
	public void loadSoundArray(){
		gamesound[0]=new SoundEntry();
		gamesound[0].name="again";
		gamesound[0].sample=assets.get("data/sounds/again.mp3",Sound.class);
		gamesound[1]=new SoundEntry();
		gamesound[1].name="focusup";
		gamesound[1].sample=assets.get("data/sounds/focusup.mp3",Sound.class);
		gamesound[2]=new SoundEntry();
		gamesound[2].name="menu";
		gamesound[2].sample=assets.get("data/sounds/menu.mp3",Sound.class);
		gamesound[3]=new SoundEntry();
		gamesound[3].name="ok";
		gamesound[3].sample=assets.get("data/sounds/ok.mp3",Sound.class);
		gamesound[4]=new SoundEntry();
		gamesound[4].name="play";
		gamesound[4].sample=assets.get("data/sounds/play.mp3",Sound.class);
		gamesound[5]=new SoundEntry();
		gamesound[5].name="reset";
		gamesound[5].sample=assets.get("data/sounds/reset.mp3",Sound.class);
		gamesound[6]=new SoundEntry();
		gamesound[6].name="scroller";
		gamesound[6].sample=assets.get("data/sounds/scroller.mp3",Sound.class);
		gamesound[7]=new SoundEntry();
		gamesound[7].name="slide";
		gamesound[7].sample=assets.get("data/sounds/slide.mp3",Sound.class);
		gamesound[8]=new SoundEntry();
		gamesound[8].name="sounds";
		gamesound[8].sample=assets.get("data/sounds/sounds.mp3",Sound.class);
		gamesound[9]=new SoundEntry();
		gamesound[9].name="stone";
		gamesound[9].sample=assets.get("data/sounds/stone.mp3",Sound.class);

		
	}
	
	/**
	 * Scans the slots in order, skipping nulls, and stops at the first entry whose name matches.
	 * It returns that entry's sample, or null if the name is absent or the entry has no sample.
	 * Example: "play" matches at index 4 after five checks. A null argument never matches because
	 * equals(null) is false.
	 */
	public Sound findSound(String soundstring){
		int count=0;
		boolean finished=false;
		Sound tempsound=null;
		do {
			if (gamesound[count]!=null){
				if (gamesound[count].name.equals(soundstring)){
					finished=true;
					if (gamesound[count].sample!=null){
						tempsound=gamesound[count].sample;
					}
				}
				count++;
			} else count++;
			if (count>=maxsounds) finished=true;
		} while (!finished);
		return tempsound;
	}
	
	public void playSound(String soundstring){
		if (var.enablesound) {
			Sound tempsound=findSound(soundstring);
			// The instance id returned by play is dropped here; use playSoundID to keep it for
			// later panning or stopping.
			if (tempsound!=null) tempsound.play(soundvolume);
		}
	}
	
	
	public void loopSound(String soundstring){
		if (var.enablesound) {
			Sound tempsound=findSound(soundstring);
			if (tempsound!=null) tempsound.loop(soundvolume);
		}		
	}

	public void loopSound(String soundstring, float volume){
		if (var.enablesound) {
			Sound tempsound=findSound(soundstring);
			if (tempsound!=null) tempsound.loop(volume);
		}		
	}
	
	
	public void playSound(String soundstring, float volume){
		if (var.enablesound) {
			Sound tempsound=findSound(soundstring);
			if (tempsound!=null) tempsound.play(volume);
		}		
	}

	public void playSoundPan(String soundstring, float pan){
		if (var.enablesound) {
			Sound tempsound=findSound(soundstring);
			if (tempsound!=null) {
			// Plays at full volume, then pans that one instance; setPan's third argument also sets
			// its volume back to 1.0.
			long id=tempsound.play(1.0f);
			tempsound.setPan(id, pan, 1.0f);
			}

			
		}
	}
	
	
	public long playSoundID(String soundstring){
		// Stays 0 when sound is disabled or the name is not found; panSoundID treats an id of 0 as
		// no instance and skips it.
		long id=0;
		if (var.enablesound) {
			Sound tempsound=findSound(soundstring);
			if (tempsound!=null) id=tempsound.play(1.0f);
		}
		return id;
	}

	public long playSoundID(String soundstring, float volume, float pan){
		long id=0;
		if (var.enablesound) {
			Sound tempsound=findSound(soundstring);
			if (tempsound!=null){
				id=tempsound.play(volume);
				tempsound.setPan(id, pan, volume);
			}
		}
		return id;
	}
	
	public void panSoundID(String soundstring, long soundid, float pan){
		if (var.enablesound) {
			if (soundid!=0){
				Sound tempsound=findSound(soundstring);
				if (tempsound!=null){
					tempsound.setPan(soundid, pan, 1.0f);
				}
			}
		}
	}
	
	/**
	 * Runs regardless of enablesound and stops every playing instance of each loaded sample; the
	 * winner music is not touched.
	 */
	public void stopAllSound(){
		int count=0;
		do {
			if (gamesound[count]!=null){
				if (gamesound[count].sample!=null){
					gamesound[count].sample.stop();
				}
			}
			count++;
		} while (count<maxsounds);
	}
	
	public void stopSound(String soundstring){
		if (var.enablesound) {
			Sound tempsound=findSound(soundstring);
			if (tempsound!=null) tempsound.stop();
		}		
	}

	public void stopSoundID(String soundstring, long id){
		if (var.enablesound) {
			Sound tempsound=findSound(soundstring);
			if (tempsound!=null) tempsound.stop(id);
		}		
	}
			
	public void cleanUp() {
		// Throws if called before loading completes, because winner is still null then.
		winner.dispose();
		assets.dispose();
		
	}

}
