/*
 * Robolectric end-to-end tests of the app. Helpers start the gallery, follow the intent it fires
 * into the puzzle screen, drag pieces with a touch followed by a drop event, and advance the main
 * looper one second at a time so countdowns tick. Each piece's tag carries its image index after a
 * dash; imageIndex reads it and solve uses it to swap every place's piece into order. The tests
 * cover first-start storage, opening puzzles from pictures and picked photos, swaps, level-ups,
 * time-outs, shuffle fairness, pause and hint toasts.
 */
package com.pritafen.android.CatPuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pritafen.android.CatPuzzle.database.DataBaseHelper;
import com.pritafen.android.CatPuzzle.view.ImageLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    // One second at a time: each tick re-posts itself a second after it ran.
    private static void idle(int seconds) {
        // Runs the work that is already due first, so idle(0) only flushes posted work.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < seconds; i++) {
            // Advancing one second at a time rather than in one jump lets each tick run and
            // re-post in turn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    private static GalleryActivity startGallery() {
        // setup drives create, start and resume; idle(0) then runs the work posted during them.
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        idle(0);
        return gallery;
    }

    private static PuzzleActivity startPuzzle(Intent intent) {
        PuzzleActivity puzzle = Robolectric.buildActivity(PuzzleActivity.class, intent).setup().get();
        idle(0);
        return puzzle;
    }

    // Taps the first gallery picture and opens the puzzle screen that it asks for.
    private static PuzzleActivity playFirstPicture() {
        GalleryActivity gallery = startGallery();
        ((ViewGroup) gallery.findViewById(R.id.gallery)).getChildAt(0).performClick();
        // getNextStartedActivity only returns the intent that the click recorded; Robolectric does
        // not start it, so the puzzle screen is built here from it.
        return startPuzzle(shadowOf(gallery).getNextStartedActivity());
    }

    private static ImageLayout grid(Activity puzzle) {
        return puzzle.findViewById(R.id.image_layout);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int imageIndex(View piece) {
        // Splits the tag at dashes and parses the second part, so a tag such as "p-4" gives 4; a
        // tag without a dash throws.
        return Integer.parseInt(((String) piece.getTag()).split("-")[1]);
    }

    // Touches one piece and drops it on another, as a player drags it.
    private static void drag(View from, View to) {
        // A touch down on the source, then a drop on the target, in the order a real drag takes;
        // the looper is then flushed so posted updates run.
        from.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        to.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(android.view.DragEvent.ACTION_DROP).build());
        idle(0);
    }

    private static void solve(ImageLayout layout) {
        // The count is taken once: if the child count changes, the level has advanced and the
        // loops stop touching the new grid.
        int count = layout.getChildCount();
        // A solved grid is replaced at once by the next level's, which is not to be touched.
        for (int i = 0; i < count; i++) {
            // For place i, scans to the right for the piece whose index is i and drags it onto
            // place i, stopping once place i is right. For example, if place 0 holds 3 and place 5
            // holds 0, dragging 5 onto 0 swaps them.
            for (int j = i + 1; j < count && layout.getChildCount() == count
                    && imageIndex(layout.getChildAt(i)) != i; j++) {
                if (imageIndex(layout.getChildAt(j)) == i) {
                    drag(layout.getChildAt(j), layout.getChildAt(i));
                }
            }
        }
    }

    @Test
    public void firstStartFillsTheStoreOnceAndShowsThePictures() {
        GalleryActivity gallery = startGallery();
        // The catalogue arrays give four pictures, and the second start must add no rows.
        assertEquals(4, ((ViewGroup) gallery.findViewById(R.id.gallery)).getChildCount());
        startGallery();
        DataBaseHelper db = new DataBaseHelper(gallery);
        assertEquals(1, db.selectAnimalsClose().size());
        assertEquals(4, db.selectAllAnimals(0).size());
    }

    @Test
    public void tappingAPictureOpensAThreeByThreePuzzleOfIt() {
        GalleryActivity gallery = startGallery();
        ((ViewGroup) gallery.findViewById(R.id.gallery)).getChildAt(1).performClick();
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(PuzzleActivity.class.getName(), intent.getComponent().getClassName());
        // The second picture is the dog: its drawable name and position 1 travel in the intent.
        assertEquals("dog", intent.getStringExtra(ImageLayout.EXTRA_NAME_IMG));
        assertEquals(1, intent.getIntExtra(ImageLayout.EXTRA_POSITION, -1));
        PuzzleActivity puzzle = startPuzzle(intent);
        // Level 1 is a 3x3 grid of 9 pieces.
        assertEquals(9, grid(puzzle).getChildCount());
        assertEquals("Level 1", text(puzzle, R.id.level));
    }

    @Test
    public void aPickedPhotoOpensAPuzzleOfIt() {
        GalleryActivity gallery = startGallery();
        gallery.findViewById(R.id.pick).performClick();
        Intent pick = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // receiveResult hands the pick to onActivityResult, which starts the puzzle with the Uri.
        shadowOf(gallery).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(photo, intent.getParcelableExtra(ImageLayout.EXTRA_NAME));
        assertEquals(9, grid(startPuzzle(intent)).getChildCount());
    }

    @Test
    public void droppingAPieceOnAnotherSwapsThemAndCountsTheStep() {
        PuzzleActivity puzzle = playFirstPicture();
        View first = grid(puzzle).getChildAt(0);
        View second = grid(puzzle).getChildAt(1);
        Object firstTag = first.getTag();
        Object secondTag = second.getTag();
        // A swap exchanges the two views' tags, not the views themselves, and counts one step.
        drag(first, second);
        assertEquals(secondTag, first.getTag());
        assertEquals(firstTag, second.getTag());
        assertEquals("Steps: 1", text(puzzle, R.id.steps));
    }

    @Test
    public void aSolvedGridMovesToTheNextLevelWithOneMoreRowAndAFreshCountdown() {
        PuzzleActivity puzzle = playFirstPicture();
        // Five seconds pass first, so the check below shows the countdown restarted at 120 and did
        // not continue.
        idle(5);
        solve(grid(puzzle));
        // Level 2 has one more row and column (4x4 = 16 pieces), and its steps and time start
        // over.
        assertEquals(16, grid(puzzle).getChildCount());
        assertEquals("Level 2", text(puzzle, R.id.level));
        assertEquals("Steps: 0", text(puzzle, R.id.steps));
        assertEquals("Time left: 120 s", text(puzzle, R.id.time));
        idle(3);
        // Three seconds take off exactly 3, so only one countdown runs.
        assertEquals("Time left: 117 s", text(puzzle, R.id.time));
    }

    @Test
    public void timeRunningOutOffersRestartAndNewGame() {
        PuzzleActivity puzzle = playFirstPicture();
        // Solving first moves the game to level 2 with its 120 s countdown.
        solve(grid(puzzle));
        idle(5);
        // A restart while a tick is pending leaves one countdown, not two.
        grid(puzzle).restart();
        idle(3);
        assertEquals("Time left: 117 s", text(puzzle, R.id.time));
        // One tick more than the 117 left, so the text must stop at 0 s rather than go negative,
        // and the game-over dialog appears.
        idle(118);
        assertEquals("Time left: 0 s", text(puzzle, R.id.time));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Restart keeps level 2 and its 16 pieces and refills the time.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals("Level 2", text(puzzle, R.id.level));
        assertEquals(16, grid(puzzle).getChildCount());
        assertEquals("Time left: 120 s", text(puzzle, R.id.time));

        // 121 seconds let the fresh 120 s run out again, which raises a second dialog.
        idle(121);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // New game returns to the gallery and stores both levels back at 1.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertEquals(GalleryActivity.class.getName(), shadowOf(puzzle).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, new DataBaseHelper(puzzle).selectAnimalsClose().get(0).mLevel);
        assertEquals(1, new DataBaseHelper(puzzle).selectAnimalsClose().get(0).mLevelAnimals);
    }

    @Test
    public void eachShufflePutsEveryPieceInEveryPlaceAlike() {
        ImageLayout layout = grid(playFirstPicture());
        // With 300 restarts, each of the 9 pieces should land in each of the 9 places about 300 /
        // 9 ≈ 33.3 times.
        int shuffles = 300;
        int[][] counts = new int[9][9];
        for (int n = 0; n < shuffles; n++) {
            layout.restart();
            for (int place = 0; place < 9; place++) {
                counts[imageIndex(layout.getChildAt(place))][place]++;
            }
        }
        // Pearson's chi-square over the 81 cells: about 64 for a fair shuffle, about 200 for a
        // biased one.
        double expected = shuffles / 9.0;
        // Each of the 81 cells adds (count − 33.3)² / 33.3; a count of 40, for example, adds about
        // 1.3.
        double chiSquare = 0;
        for (int[] row : counts) {
            for (int count : row) {
                chiSquare += (count - expected) * (count - expected) / expected;
            }
        }
        // The bound lies between the fair and biased values, so a fair shuffle rarely fails.
        assertTrue("chi-square " + chiSquare, chiSquare < 120);
    }

    @Test
    public void pauseHidesThePiecesAndFreezesTheTime() {
        PuzzleActivity puzzle = playFirstPicture();
        // Two ticks take 60 down to 58; the ten paused seconds must not count.
        idle(2);
        puzzle.findViewById(R.id.pause).performClick();
        idle(10);
        assertEquals("Time left: 58 s", text(puzzle, R.id.time));
        // While paused, the pieces carry a colour filter that hides them, and resuming removes it.
        assertNotNull(((ImageView) grid(puzzle).getChildAt(0)).getColorFilter());
        puzzle.findViewById(R.id.pause).performClick();
        idle(0);
        // After resuming, one tick is counted with no more time passing: 58 becomes 57.
        assertEquals("Time left: 57 s", text(puzzle, R.id.time));
        assertNull(((ImageView) grid(puzzle).getChildAt(0)).getColorFilter());
    }

    @Test
    public void thePadlockShowsItsHintOnClickAndGoesHomeOnLongClick() {
        PuzzleActivity puzzle = playFirstPicture();
        View padlock = puzzle.findViewById(R.id.padlock_closed);
        padlock.performClick();
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("Hold to go back home", ((TextView) toast.getView()).getText().toString());
        padlock.performLongClick();
        // A click shows the back-home hint; a long click goes to the gallery.
        assertEquals(GalleryActivity.class.getName(), shadowOf(puzzle).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachKnownIdShowsItsHintReplacingTheOneShownAndOtherIdsShowNothing() {
        PuzzleActivity puzzle = playFirstPicture();
        View toastLayout = puzzle.getLayoutInflater().inflate(R.layout.toast, null);
        View view = new View(puzzle);
        // Pairs of view id and expected hint string; two of the ids share back_home.
        int[][] hints = {{R.id.padlock_open, R.string.back_home}, {R.id.btn_fav, R.string.holdtoadd},
                {R.id.btn_favR, R.string.holdtodelete}, {R.id.notif, R.string.holdtoactivate}, {R.id.wild, R.string.back_home}};
        Toast previous = null;
        for (int[] hint : hints) {
            view.setId(hint[0]);
            // showHint is called directly with one bare view whose id is switched each time, so no
            // layout buttons are needed.
            puzzle.showHint(view, puzzle, toastLayout);
            Toast toast = ShadowToast.getLatestToast();
            assertEquals(puzzle.getString(hint[1]), ((TextView) toast.getView()).getText().toString());
            if (previous != null) {
                // Each new hint must have cancelled the toast shown before it.
                assertTrue(shadowOf(previous).isCancelled());
            }
            previous = toast;
        }
        view.setId(R.id.level);
        puzzle.showHint(view, puzzle, toastLayout);
        // An id without a hint shows no toast, so the count stays at the five hints above.
        assertEquals(hints.length, ShadowToast.shownToastCount());
    }
}
