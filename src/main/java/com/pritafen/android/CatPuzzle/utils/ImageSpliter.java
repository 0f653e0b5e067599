package com.pritafen.android.CatPuzzle.utils;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class ImageSpliter {

    /** Cuts the picture into piece x piece equal squares, in row order, each with its index. */
    public static List<ImagePiece> splitImage(Bitmap bitmap, int piece) {
        List<ImagePiece> imagePieces = new ArrayList<ImagePiece>();
        int pieceLength = Math.min(bitmap.getWidth(), bitmap.getHeight()) / piece;
        for (int row = 0; row < piece; row++) {
            for (int column = 0; column < piece; column++) {
                Bitmap square = Bitmap.createBitmap(bitmap, column * pieceLength, row * pieceLength, pieceLength, pieceLength);
                imagePieces.add(new ImagePiece(row * piece + column, square));
            }
        }
        return imagePieces;
    }
}
