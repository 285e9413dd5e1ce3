/*
 * Pairs an effect's lookup name with its loaded Sound for SharedFiles.
 */
package com.nornetra.mancala;

import com.badlogic.gdx.audio.Sound;

public class SoundEntry {
	String name;
	Sound sample;
}
