package com.pritafen.android.CatPuzzle;

/**
 * One row of DataBaseHelper: an animal of the catalogue (its picture, name string id, categories,
 * favourite flag), or the settings row (close, random, cam, rate and the two levels).
 */
public class Animals {
    public int mId;
    public int mType;
    public int mType2;
    public int mType3;
    public String mImage;
    public int mName;
    public int mNamefr;
    public int mSound;
    public int mPrononce;
    public String mFav;
    public int mCam;
    public int mClose;
    public int mRandom;
    public int mRate;
    public int mPosition;
    public int mImageconf;
    public int mLevel;
    public int mLevelAnimals;

    public Animals() {
    }

    /** The flag only tells this settings form apart from the other constructors; nothing reads it. */
    public Animals(int level, boolean flag) {
        mLevel = level;
    }

    public Animals(int level, boolean flag, int levelAnimals) {
        this(level, flag);
        mLevelAnimals = levelAnimals;
    }
}
