/*
 * Puzzle screen. It extends Click, which supplies showHint, and listens to ImageLayout, turning
 * its level, time and step callbacks into text. The padlock shows a hint on click; on long click
 * it calls ImageLayout.startintent, which the tests see go back to the gallery. The pause state is
 * kept here and pushed down to ImageLayout, and leaving the screen pauses it. When time runs out,
 * gameOver offers a restart of the current level or a new game.
 */
package com.pritafen.android.CatPuzzle;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pritafen.android.CatPuzzle.click.Click;
import com.pritafen.android.CatPuzzle.view.ImageLayout;
import com.pritafen.android.CatPuzzle.view.ImageLayoutListener;

/** The puzzle screen: hosts ImageLayout and shows its level, time left and steps. */
public class PuzzleActivity extends Click implements ImageLayoutListener {
    private ImageLayout imageLayout;
    private TextView levelView;
    private TextView timeView;
    private TextView stepView;
    private Button pauseButton;
    /**
     * The pause button toggles this flag, so setPaused must stay the only place that pauses or
     * resumes ImageLayout here.
     */
    private boolean paused;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_puzzle);
        imageLayout = findViewById(R.id.image_layout);
        levelView = findViewById(R.id.level);
        timeView = findViewById(R.id.time);
        stepView = findViewById(R.id.steps);
        pauseButton = findViewById(R.id.pause);
        imageLayout.setImageListener(this);
        showLevel();
        // Steps show zero at once; the time text waits for ImageLayout's first timeChange.
        stepChange(0);

        // Inflated once and reused by every hint, so each hint rewrites the same view.
        final View toastLayout = getLayoutInflater().inflate(R.layout.toast, null);
        View padlock = findViewById(R.id.padlock_closed);
        padlock.setOnClickListener(v -> showHint(v, this, toastLayout));
        padlock.setOnLongClickListener(v -> {
            imageLayout.startintent();
            return true;
        });
        pauseButton.setOnClickListener(v -> setPaused(!paused));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The countdown stops whenever the activity leaves the foreground; nothing resumes it on
        // return, so the player must press the button.
        setPaused(true);
    }

    private void setPaused(boolean pause) {
        paused = pause;
        if (pause) {
            imageLayout.pause();
        } else {
            imageLayout.resume();
        }
        // The button shows the action its next press will take.
        pauseButton.setText(pause ? R.string.resume : R.string.pause);
    }

    private void showLevel() {
        levelView.setText(getString(R.string.level, imageLayout.getLevel()));
    }

    @Override
    public void nextLevel() {
        // reset builds the next level's grid before showLevel reads the new level number; the
        // tests see level 2 with 16 pieces.
        imageLayout.reset();
        showLevel();
    }

    @Override
    public void timeChange(int time) {
        timeView.setText(getString(R.string.time_left, time));
    }

    @Override
    public void stepChange(int step) {
        stepView.setText(getString(R.string.steps, step));
    }

    @Override
    public void gameOver() {
        // Not cancelable, so the player must choose. Restart keeps the level (the tests see Level
        // 2 and 120 s again). New game goes back to the gallery with both stored levels back at 1.
        new AlertDialog.Builder(this)
                .setTitle(R.string.game_over)
                .setCancelable(false)
                .setPositiveButton(R.string.restart, (dialog, which) -> {
                    imageLayout.restart();
                    showLevel();
                })
                .setNegativeButton(R.string.new_game, (dialog, which) -> imageLayout.newgame())
                .show();
    }
}
