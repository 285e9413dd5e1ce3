package com.nornetra.mancala;

/**
 * A pair of whole numbers, such as a board place (x) and a row (y).
 */
public class Vector2Int {
	public int x;
	public int y;

	public Vector2Int(int x, int y) {
		set(x, y);
	}

	/**
	 * Mutable: nextPlace steps one instance from place to place.
	 */
	public void set(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
