/*
 * Receives ImageLayout's level-complete, countdown, move-count and game-over events.
 */
package com.pritafen.android.CatPuzzle.view;

public interface ImageLayoutListener {
    void nextLevel();
    void timeChange(int time);
    void stepChange(int step);
    void gameOver();
}
