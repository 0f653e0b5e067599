package com.pritafen.android.CatPuzzle.utils;

import android.graphics.Bitmap;

/** One square of a split picture and its place (row order) in the solved grid. */
public class ImagePiece {
    private final int index;
    private final Bitmap bitmap;

    public ImagePiece(int index, Bitmap bitmap) {
        this.index = index;
        this.bitmap = bitmap;
    }

    public int getIndex() {
        return index;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
