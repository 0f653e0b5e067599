/*
 * Launcher screen. On start it makes sure DataBaseHelper's store holds the settings row and the
 * animal catalogue, then builds one tappable ImageView per stored animal. A tap starts
 * PuzzleActivity with the picture's drawable name and its place in the list. The pick button asks
 * the system picker for a photo, and onActivityResult forwards the chosen content Uri to
 * PuzzleActivity. Both inserts run only when their query comes back empty, so later starts add no
 * rows.
 */
package com.pritafen.android.CatPuzzle;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pritafen.android.CatPuzzle.database.DataBaseHelper;
import com.pritafen.android.CatPuzzle.view.ImageLayout;

import java.util.ArrayList;

/** The launcher: fills the store on first start, then shows the pictures to play. */
public class GalleryActivity extends AppCompatActivity {
    /**
     * Request code that onActivityResult matches to tell the photo pick apart from any other
     * result.
     */
    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        DataBaseHelper db = new DataBaseHelper(this);
        // The settings row is created only when none exists, so a second start still leaves
        // exactly one; the first test in AppTest checks this.
        if (db.selectAnimalsClose().isEmpty()) {
            db.insertAnimalClose();
        }
        // An empty full catalogue means a first start: the arrays are inserted and the list is
        // read again, so the views are built from the stored rows.
        ArrayList<Animals> animals = db.selectAllAnimals(0);
        if (animals.isEmpty()) {
            insertCatalogue(db);
            animals = db.selectAllAnimals(0);
        }

        ViewGroup gallery = findViewById(R.id.gallery);
        for (int i = 0; i < animals.size(); i++) {
            final Animals animal = animals.get(i);
            // Copied into a final local because the click lambda cannot capture the changing loop
            // counter; it becomes EXTRA_POSITION, so the second picture sends 1.
            final int position = i;
            ImageView picture = new ImageView(this);
            // mImage holds a drawable entry name that is looked up by name at runtime;
            // getIdentifier gives 0 for a name it does not know.
            picture.setImageResource(getResources().getIdentifier(animal.mImage, "drawable", getPackageName()));
            // mName is a string resource id, not the text itself.
            picture.setContentDescription(getString(animal.mName));
            picture.setOnClickListener(v -> startActivity(new Intent(this, PuzzleActivity.class)
                    .putExtra(ImageLayout.EXTRA_NAME_IMG, animal.mImage)
                    .putExtra(ImageLayout.EXTRA_POSITION, position)));
            gallery.addView(picture);
        }

        findViewById(R.id.pick).setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE));
    }

    // Picture, name string and category of each animal come from the parallel arrays in arrays.xml.
    private void insertCatalogue(DataBaseHelper db) {
        // The three arrays are read together by index, so they must have the same order; the
        // length of types sets the count, and a missing picture or name entry gives resource id 0.
        TypedArray pictures = getResources().obtainTypedArray(R.array.animal_pictures);
        TypedArray names = getResources().obtainTypedArray(R.array.animal_names);
        int[] types = getResources().getIntArray(R.array.animal_types);
        for (int i = 0; i < types.length; i++) {
            Animals animal = new Animals();
            // Stores the entry name rather than the id, so it matches the getIdentifier lookup in
            // onCreate.
            animal.mImage = getResources().getResourceEntryName(pictures.getResourceId(i, 0));
            animal.mName = names.getResourceId(i, 0);
            animal.mType = types[i];
            db.insertAnimal(animal);
        }
        // TypedArrays must be recycled once read.
        pictures.recycle();
        names.recycle();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored; data.getData() is the chosen
        // image's content Uri.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            startActivity(new Intent(this, PuzzleActivity.class).putExtra(ImageLayout.EXTRA_NAME, data.getData()));
        }
    }
}
