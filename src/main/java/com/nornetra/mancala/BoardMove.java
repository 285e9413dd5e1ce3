/*
 * Holds one pair of integer x and y values.
 */
package com.nornetra.mancala;

public class BoardMove {
    int x;
    int y;
}
