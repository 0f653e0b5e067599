/*
 * Shows an image cut into a square grid of shuffled tiles and lets the player drag one tile onto
 * another to swap them until each piece sits in its own slot. The grid is built on the first
 * measure, because tile size depends on the measured side, and nextLevel rebuilds it for the next
 * stored level. Grid size and level are read from the database through getPiece and getLevel;
 * nextLevel, restart and newgame write the level back. A Handler runs the one-second countdown and
 * forwards level, time, step and game-over events to an ImageLayoutListener.
 */
package com.pritafen.android.CatPuzzle.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pritafen.android.CatPuzzle.Animals;
import com.pritafen.android.CatPuzzle.GalleryActivity;
import com.pritafen.android.CatPuzzle.database.DataBaseHelper;
import com.pritafen.android.CatPuzzle.utils.ImagePiece;
import com.pritafen.android.CatPuzzle.utils.ImageSpliter;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("deprecation")
public class ImageLayout extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener, View.OnDragListener, View.OnTouchListener {
    public static final String EXTRA_NAME = "images";
    public static final String EXTRA_NAME_IMG = "nameimgdrawable";
    public static final String EXTRA_POSITION = "position";
    /**
     * Separates the slot index from the piece index in each tile tag, as in "4-7".
     */
    private final static String CONNECTOR = "-";
    private final static int MARGIN = 1;
    private final static int TIME_CHANGE = 2;
    private final static int NEXT_LEVEL = 0;
    private final static int GAME_OVER = 3;
    private final static int STEP_CHANGE = 1;
    /**
     * Seconds allowed for a 3×3 grid; each extra tile per side doubles it.
     */
    private static final int TIME_BASE = 60;
    private static final int DURATION_TIME = 500;
    private Bitmap image;
    /**
     * Side of the square board in pixels; itemLength is the side of one tile.
     */
    private int length;
    private int itemLength;
    private int padding;
    private int margin;
    /**
     * Slot i sits at row i / piece, column i % piece.
     */
    private ImageView[] imageViews;
    /**
     * Pieces in shuffled order, so entry i is the piece first shown in slot i.
     */
    private List<ImagePiece> imagePieces;
    private int currentTime; // current level time
    private int currentStep; // current level steps
    private ImageLayoutListener imageListener;
    private ImageView firstSelectedView;
    private ImageView secondSelectedView;
    private RelativeLayout animationLayout;
    private int level;
    private boolean isGameSuccess;
    private boolean isGameOver;
    private boolean isGamePaused;
    /**
     * Tiles per side of the grid.
     */
    private int piece;
    private int levelAnimals;
    private int playjigsaw = 0;
    /**
     * Makes onMeasure build the grid only on its first call.
     */
    private boolean first = true;

    private boolean isInAnimation = false;

    /**
     * Every timed event passes through here; TIME_CHANGE reposts itself each second, so only one
     * such message may be pending at a time.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NEXT_LEVEL:
                    if (imageListener != null) {
                        imageListener.nextLevel();
                    } else {
                        nextLevel();
                    }
                    break;
                case TIME_CHANGE:
                    // The tick chain ends here and stays stopped until resume or initTime posts a
                    // new tick.
                    if (isGameSuccess || isGameOver || isGamePaused) {
                        return;
                    }
                    if (imageListener != null) {
                        imageListener.timeChange(currentTime);
                    }
                    // The value is reported before it is decremented, so from 60 the listener sees
                    // 60 down to 0, and game over follows the tick that showed 0.
                    if (currentTime == 0) {
                        isGameOver = true;
                        handler.sendEmptyMessage(GAME_OVER);
                        return;
                    }
                    currentTime--;
                    handler.sendEmptyMessageDelayed(TIME_CHANGE, 1000);
                    break;
                case GAME_OVER:
                    if (imageListener != null) {
                        imageListener.gameOver();
                    }
                    break;
                case STEP_CHANGE:
                    if (imageListener != null) {
                        imageListener.stepChange(currentStep);
                    }
            }
        }
    };

    public ImageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * getPiece runs again after the chained constructor has already set piece and started the
     * countdown.
     */
    public ImageLayout(Context context) {
        this(context, null);
        piece = getPiece();
    }

    public ImageLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        piece = getPiece();
        init();
    }

    public void setImageListener(ImageLayoutListener imageListener) {
        this.imageListener = imageListener;
    }

    /**
     * Starts the countdown at construction, before the grid exists.
     */
    private void init() {
        // one dp converted to pixels
        margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MARGIN, getResources().getDisplayMetrics());
        // find the minimum of padding and used the minimum as padding
        padding = Math.min(Math.min(getPaddingBottom(), getPaddingTop()), Math.min(getPaddingLeft(), getPaddingRight()));
        // reset the step count
        currentStep = 0;
        // start the countdown
        initTime();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // get the length of our game
        length = Math.min(getMeasuredWidth(), getMeasuredHeight());
        // The grid is built here rather than in the constructor because initViews needs the
        // measured length.
        if (first) {
            isGameSuccess = false;
            isGameOver = false;
            isGamePaused = false;
            first = false;
            initBitmap();
            initViews();
            // The pieces were added after the first measure: measure them too.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        // Forces the view square, using the smaller measured side.
        setMeasuredDimension(length, length);
    }

    // loads the image from the gallery uri or from a drawable resource, then splits and shuffles it
    private void initBitmap() {
        if (image == null) {
            Intent intent = ((Activity) this.getContext()).getIntent();
            Bundle extras = intent.getExtras();

            // A gallery Uri under EXTRA_NAME wins; otherwise a drawable resource is looked up by
            // the name in EXTRA_NAME_IMG.
            if (extras != null && extras.containsKey(EXTRA_NAME)) {
                Uri imageUri = intent.getParcelableExtra(EXTRA_NAME);
                try {
                    image = MediaStore.Images.Media.getBitmap(this.getContext().getContentResolver(), imageUri);


                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                String nameanimal = extras.getString(EXTRA_NAME_IMG);
                playjigsaw = extras.getInt(EXTRA_POSITION);
                int resID = getResources().getIdentifier(nameanimal, "drawable", getContext().getPackageName());
                image = BitmapFactory.decodeResource(getResources(), resID);

            }
            // Scaling every source to 700×700 lets the splitter cut equal tiles whatever the input
            // size.
            image = Bitmap.createScaledBitmap(image, 700, 700, true);
        }
        // The image is kept across levels, so a new level re-cuts the same picture with the new
        // piece count.
        imagePieces = ImageSpliter.splitImage(image, piece);
        Collections.shuffle(imagePieces);
    }

    private void initViews() {
        // With length 900, padding 0, piece 3 and a 3 px margin: (900 - 0 - 2*3) / 3 = 298 px per
        // tile.
        itemLength = (length - padding * 2 - (piece - 1) * margin) / piece;
        imageViews = new ImageView[piece * piece];
        for (int i = 0; i < imageViews.length; i++) {
            ImageView item = new ImageView(getContext());
            item.setOnClickListener(this);
            item.setOnLongClickListener(this);
            item.setOnTouchListener(this);
            item.setOnDragListener(this);
            item.setImageBitmap(imagePieces.get(i).getBitmap());
            // Ids start at 1 because RelativeLayout treats an anchor id of 0 as no rule.
            item.setId(i + 1);
            // Tag is "slot-piece"; the tile is in place when the piece index equals its slot.
            item.setTag(i + CONNECTOR + imagePieces.get(i).getIndex());
            imageViews[i] = item;
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(itemLength, itemLength);
            // Any tile not in the first column is placed right of its left neighbour; with piece
            // 3, slot 4 anchors to slot 3.
            if (i % piece != 0) {
                lp.leftMargin = margin;
                lp.addRule(RelativeLayout.RIGHT_OF, imageViews[i - 1].getId());
            }
            // Any tile past the first row goes below the tile one row up; with piece 3, slot 4
            // goes below slot 1.
            if ((i + 1) > piece) {
                lp.topMargin = margin;
                lp.addRule(RelativeLayout.BELOW, imageViews[i - piece].getId());
            }
            addView(item, lp);
        }
    }

    /** We set the match time here. */
    private void initTime() {
        // Piece 3 gives 2^0 * 60 = 60 seconds, piece 4 gives 120.
        currentTime = (int) Math.pow(2, piece - 3) * TIME_BASE;
        handler.sendEmptyMessage(TIME_CHANGE);
    }

    public int getCurrentTime() {
        // Returns the full starting time for the current grid and also writes it into currentTime,
        // so a running countdown continues from that value.
        currentTime = (int) Math.pow(2, piece - 3) * TIME_BASE;
        return currentTime;
    }

    public int getPiece() {
        DataBaseHelper dataBaseHelper;

        dataBaseHelper = new DataBaseHelper(getContext());

        // The last row returned decides; with no rows, piece keeps its previous value.
        for (Animals animals : dataBaseHelper.selectAnimalsClose()) {
            piece = animals.mLevel + 2;
        }
        return piece;
    }

    @Override
    public void onClick(View view) {
    }

    private int getIndexInViewByTag(String tag) {
        String[] split = tag.split(CONNECTOR);
        return Integer.parseInt(split[0]);
    }

    private int getIndexInImageByTag(String tag) {
        String[] split = tag.split(CONNECTOR);
        return Integer.parseInt(split[1]);
    }

    /**
     * Tags are swapped whole, so the slot part travels with the piece and still indexes the bitmap
     * that tag carries.
     */
    private Bitmap getBitmapByTag(String tag) {
        int position = getIndexInViewByTag(tag);
        return imagePieces.get(position).getBitmap();
    }

    private void setupAnimationLayout() {
        if (animationLayout == null) {
            animationLayout = new RelativeLayout(getContext());
            addView(animationLayout);
        }
    }

    private void checkSuccess() {
        boolean isSuccess = true;
        for (int i = 0; i < imageViews.length; i++) {
            String tag = (String) imageViews[i].getTag();
            // Stops at the first slot whose piece index differs from the slot number.
            if (i != getIndexInImageByTag(tag)) {
                isSuccess = false;
                break;
            }
        }
        if (isSuccess) {
            isGameSuccess = true;
            handler.sendEmptyMessage(NEXT_LEVEL);
        }
    }

    public void nextLevel() {
        // Clears the tiles and the animation layer so the new grid starts empty.
        removeAllViews();
        animationLayout = null;

        level = getLevel();
        level = level + 1;

        // Read after the level write below would give level + 2; adding 1 here before the write
        // yields the same value.
        piece = getPiece();
        piece = piece + 1;

        DataBaseHelper db = new DataBaseHelper(getContext());
        Animals animalUpdate = new Animals(level, false);
        // Persists the raised level, which later getLevel and getPiece calls read.
        db.updateLevel(animalUpdate);

        isGameSuccess = false;
        isGameOver = false;
        isGamePaused = false;
        currentStep = 0;
        // Tells the listener the step count is back to 0.
        handler.sendEmptyMessage(STEP_CHANGE);
        initBitmap();
        initViews();
        // A tick still pending from the last grid would run a second countdown beside the new one.
        handler.removeMessages(TIME_CHANGE);
        initTime();
    }

    public int getLevel() {
        DataBaseHelper dataBaseHelper;

        dataBaseHelper = new DataBaseHelper(getContext());

        for (Animals animals : dataBaseHelper.selectAnimalsClose()) {
            level = animals.mLevel;
        }
        return level;
    }

    /**
     * Stores level 1 in both tables, then reopens the gallery.
     */
    public void newgame() {
        DataBaseHelper db = new DataBaseHelper(getContext());
        Animals animalUpdate = new Animals(1, false);
        db.updateLevel(animalUpdate);

        Animals animalUpdateAnimals = new Animals(1, false, 1);
        db.updateLevelAnimals(animalUpdateAnimals);

        startintent();

    }

    public void startintent() {
        Intent intent = new Intent(getContext(), GalleryActivity.class);
        // Returns to an existing gallery instance and closes any activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getContext().startActivity(intent);
    }

    /**
     * Lowers the stored level by one so that nextLevel raises it back, replaying the same level:
     * stored 3 becomes 2, then 3 again with piece 5.
     */
    public void restart() {
        level = getLevel();
        level = level - 1;

        DataBaseHelper db = new DataBaseHelper(getContext());

        Animals animalUpdate = new Animals(level, false);
        db.updateLevel(animalUpdate);

        nextLevel();
    }

    /**
     * Drops the pending tick and moves on through nextLevel, which recomputes piece from the
     * stored level.
     */
    public void reset() {
        piece = 2;
        handler.removeMessages(TIME_CHANGE);
        nextLevel();
    }

    public void pause() {
        if (!isGamePaused) {
            isGamePaused = true;
            // Removing the pending tick freezes currentTime at its value.
            handler.removeMessages(TIME_CHANGE);
            for (int i = 0; i < imageViews.length; i++) {
                // CLEAR mode blanks each tile so the picture cannot be studied while paused.
                imageViews[i].setColorFilter(Color.GRAY, PorterDuff.Mode.CLEAR);
            }
        }
    }

    public void resume() {
        if (isGamePaused) {
            isGamePaused = false;
            // Restarts the chain right away; the first tick reports the frozen value again.
            handler.sendEmptyMessage(TIME_CHANGE);
            for (int i = 0; i < imageViews.length; i++) {
                imageViews[i].setColorFilter(null);
            }
        }
    }

    @Override
    public boolean onLongClick(View view) {
        return false;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        // True is returned for every drag event, so each tile stays a drop target and receives
        // ACTION_DROP.
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                // count the step
                currentStep++;
                handler.sendEmptyMessage(STEP_CHANGE);
                // exchange image between two
                secondSelectedView = (ImageView) v;
                // firstSelectedView was set in onTouch when this drag began.
                String firstSelectedTag = (String) firstSelectedView.getTag();
                String secondSelectedTag = (String) secondSelectedView.getTag();
                Drawable drawable = firstSelectedView.getDrawable();
                firstSelectedView.setImageDrawable(secondSelectedView.getDrawable());
                secondSelectedView.setImageDrawable(drawable);
                // exchange the tag
                firstSelectedView.setTag(secondSelectedTag);
                secondSelectedView.setTag(firstSelectedTag);
                checkSuccess();
                break;
        }
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // onDrag never reads this clip data; the dragged view is carried as local state.
                ClipData clipData = ClipData.newPlainText("1.2", "1.2");
                // drag shadow showing the touched piece
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                // The drag starts on the first touch-down, with no long press needed.
                v.startDrag(clipData, shadowBuilder, v, 0);
                firstSelectedView = (ImageView) v;
                break;
        }

        // Consuming every touch keeps the click and long-click listeners from firing.
        return true;
    }
}
