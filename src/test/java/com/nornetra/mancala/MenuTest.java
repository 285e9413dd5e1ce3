package com.nornetra.mancala;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MenuTest extends Harness {

	@Test
	public void startsOnTheMainMenu() {
		frames(2);
		assertEquals(SharedVariables.mainmenu, var.gamemode);
		assertTrue(var.menu != null);
	}
}
