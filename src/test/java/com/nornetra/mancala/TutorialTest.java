/*
 * Covers the tutorial started from the menu's how-to icon and on a new player's first game, and
 * how MultiStrokeLabel wraps text, read back from its private text array. playPagesZeroAndOne
 * plays the first two pages the same way in both tutorial tests.
 */
package com.nornetra.mancala;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;

import org.junit.Test;

public class TutorialTest extends Harness {

	/** Page 0 waits for next; page 1 takes only the tap on pit 2, plays it and goes on. */
	private void playPagesZeroAndOne() {
		TutorialText t = var.positions.tpages;
		assertTrue(t.onscreen);
		tap(t.next.touch);
		assertTrue(t.arrow.background.isVisible());
		tapPit(1, 0);
		seconds(1);
		assertEquals("only the arrowed pit is taken", 0, var.positions.movesnum);
		// Pit 2's four stones end in the store, so cup 0 becomes 1.
		tapPit(2, 0);
		seconds(2);
		assertEquals(1, var.positions.board.cup[0]);
		assertFalse(t.arrow.background.isVisible());
		assertTrue(t.next.background.isVisible());
	}

	@Test
	public void howToFromTheMenuEndsBackOnTheMenu() {
		frames(1);
		Object howto = field(var.menu, "howto");
		tap(((TouchImage) howto).touch);
		frames(1);
		assertTrue(var.positions.tutorialmode);
		playPagesZeroAndOne();
		// Each next tap turns a page, and the one on the last page ends the tutorial and returns
		// to the menu.
		for (int page = 2; page < GameLang.tutnum; page++) {
			tap(var.positions.tpages.next.touch);
		}
		frames(1);
		assertFalse(var.positions.tutorialmode);
		assertEquals(SharedVariables.mainmenu, var.gamemode);
		assertFalse(var.positions.tpages.onscreen);
	}

	@Test
	public void firstRunGoesOnIntoAFreshGameOfThePickedKind() {
		// Each test has a new preferences folder, so the game starts as for a new player.
		assertTrue("a new player starts in the tutorial", var.positions.tutorialmode);
		menuItem(0);
		frames(1);
		playPagesZeroAndOne();
		tap(var.positions.tpages.exit.touch);
		frames(1);
		assertFalse(var.positions.tutorialmode);
		assertEquals(SharedVariables.game, var.gamemode);
		assertEquals(0, var.positions.gametype);
		// The tutorial's move had left cup 0 at 1, so a 0 here shows the new game starts from a
		// fresh board.
		assertEquals("a fresh board", 0, var.positions.board.cup[0]);
		assertEquals(0, var.positions.movesnum);
		assertTrue(var.positions.tpages.shown);
	}

	/** The lines a wrapped text is laid out in; every glyph of the placeholder font is 40 wide. */
	private String[] lines(MultiStrokeLabel label, String str, int maxwidth) {
		label.setText(str, var.file.mainfontatlas, new Group(), maxwidth);
		String[] text = field(label, "text");
		// Only the first three lines are compared, and a shorter text leaves null after its last
		// line.
		return java.util.Arrays.copyOf(text, 3);
	}

	@Test
	public void wrappedTextKeepsEveryLetterAndBlankLine() {
		TextureAtlas font = var.file.mainfontatlas;
		MultiStrokeLabel label = new MultiStrokeLabel(" ", font, new Group(), 420);
		// At 40 a glyph, 420 holds ten letters, so twelve split 10 and 2; at 400 only nine fit.
		assertArrayEquals("ten letters a line", new String[] { "ABCDEFGHIJ", "KL", null }, lines(label, "ABCDEFGHIJKL", 420));
		assertArrayEquals("a word cut where it fits", new String[] { "ABCDEFGHI", "JKL", null }, lines(label, "ABCDEFGHIJKL", 400));
		// The bar breaks a line, and nine pieces leave HIJKLM in the last of eight lines.
		lines(label, "A|B|C|D|E|F|G|HIJKLM|N", 420);
		assertEquals("at most eight lines", "HIJKLM", ((String[]) field(label, "text"))[MultiStrokeLabel.maxlines - 1]);
		// An empty line between two bars is kept as a single space. The width now follows the
		// one-glyph lines, 40, not the longer earlier text.
		assertArrayEquals(new String[] { "A", " ", "B" }, lines(label, "A||B", 420));
		assertEquals("the longer text's lines are gone", 40, label.getWidth());
	}
}
