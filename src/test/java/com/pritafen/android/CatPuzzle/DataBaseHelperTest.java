/*
 * Robolectric tests of DataBaseHelper on the application's store. They check the settings row and
 * its update methods, catalogue queries by category, picture and name, favourites, and the lookup
 * from displayed names to string ids. The animal helper builds catalogue rows with the three
 * category fields filled; settings reads back the single settings row and fails unless exactly one
 * exists.
 */
package com.pritafen.android.CatPuzzle;

import static org.junit.Assert.assertEquals;

import com.pritafen.android.CatPuzzle.database.DataBaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataBaseHelperTest {
    private DataBaseHelper db;

    private static Animals animal(String image, int name, int type, int type2, int type3) {
        Animals a = new Animals();
        a.mImage = image;
        a.mName = name;
        a.mType = type;
        a.mType2 = type2;
        a.mType3 = type3;
        return a;
    }

    private Animals settings() {
        List<Animals> rows = db.selectAnimalsClose();
        assertEquals(1, rows.size());
        return rows.get(0);
    }

    @Before
    public void setUp() {
        // Robolectric gives each test a fresh application, so every test starts from an empty
        // store.
        db = new DataBaseHelper(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theSettingsRowStartsAtLevelOneAndTakesEachUpdate() {
        db.insertAnimalClose();
        Animals row = settings();
        assertEquals(1, row.mLevel);
        assertEquals(1, row.mLevelAnimals);
        // A new settings row starts with both levels at 1, random at 4 and rate at 0.
        assertEquals(4, row.mRandom);
        assertEquals(0, db.selectAnimalsRate().get(0).mRate);

        // The two-argument constructor sets only mLevel. The three-argument one adds mLevelAnimals
        // 5, and its level 0 is not written, since mLevel still reads 3.
        db.updateLevel(new Animals(3, false));
        db.updateLevelAnimals(new Animals(0, false, 5));
        Animals close = new Animals();
        close.mClose = 1;
        close.mRandom = 2;
        close.mCam = 3;
        db.updateAnimalClose(close);
        row = settings();
        assertEquals(3, row.mLevel);
        assertEquals(5, row.mLevelAnimals);
        assertEquals(1, row.mClose);
        assertEquals(3, row.mCam);

        Animals random = new Animals();
        random.mRandom = 7;
        db.updateAnimalRandom(random);
        assertEquals(7, settings().mRandom);

        // updateAnimalRate sets rate to 1, and updateConf with a blank row brings it back to 0.
        db.updateAnimalRate();
        assertEquals(1, settings().mRate);
        db.updateConf(new Animals());
        assertEquals(0, settings().mRate);
    }

    @Test
    public void theCatalogueIsFilteredByCategoryImageAndName() {
        int cat = db.insertAnimal(animal("cat", R.string.cat, 1, 0, 0));
        db.insertAnimal(animal("dog", R.string.dog, 2, 1, 5));
        db.insertAnimal(animal("lion", R.string.lion, 3, 4, 1));
        // Two rows may share a picture; insertAnimal returns the new row's id, which is used below
        // to delete it.
        int cat2 = db.insertAnimal(animal("cat", R.string.cat, 4, 4, 4));

        // With types (1,0,0), (2,1,5), (3,4,1) and (4,4,4): selectAnimals(1) finds 3 rows,
        // selectAnimalsTypeRandom(1) finds 2 and countAnimals(1) finds 1.
        assertEquals(4, db.selectAllAnimals(0).size());
        assertEquals(4, db.selectAllAnimals(1).size());
        assertEquals(3, db.selectAnimals(1).size());
        assertEquals(1, db.selectAnimals(R.string.allanimas).size());
        assertEquals(2, db.selectAnimalsTypeRandom(1).size());
        assertEquals(1, db.countAnimals(1));
        assertEquals(2, db.selectAnimalsImage("cat").size());
        assertEquals("dog", db.selectOneAnimals(0, R.string.dog).get(0).mImage);
        assertEquals(4, db.selectAnimalsRandom());

        Animals cam = new Animals();
        cam.mCam = 1;
        db.updateAnimalCam(cam);
        assertEquals(4, db.selectAnimalsCam());

        db.deleteAnimal(cat2);
        // After the second cat is deleted, the first row is still first and three rows remain.
        assertEquals(cat, db.selectAllAnimals(0).get(0).mId);
        assertEquals(3, db.selectAllAnimals(0).size());
        db.deleteAllAnimals();
        assertEquals(0, db.selectAllAnimals(0).size());
    }

    @Test
    public void selectPositionAnimalsLooksInFavouritesInAnyOrInOneCategory() {
        int first = db.insertAnimal(animal("cat", R.string.cat, 1, 0, 0));
        int last = db.insertAnimal(animal("cat", R.string.cat, 2, 0, 3));
        // With two cat rows, argument 0 gives the later id, 1 the earlier one and 3 the later one,
        // whose third category is 3; a favourites search or an unknown picture gives 0.
        assertEquals(last, db.selectPositionAnimals("cat", 0, 0));
        assertEquals(first, db.selectPositionAnimals("cat", 1, 0));
        assertEquals(last, db.selectPositionAnimals("cat", 3, 0));
        assertEquals(0, db.selectPositionAnimals("cat", 0, 1));
        assertEquals(0, db.selectPositionAnimals("dog", 0, 0));
    }

    @Test
    public void favouritesAreMarkedListedAndDeleted() {
        db.insertAnimal(animal("cat", R.string.cat, 1, 0, 0));
        db.insertAnimal(animal("dog", R.string.dog, 1, 0, 0));
        Animals fav = new Animals();
        fav.mName = R.string.dog;
        fav.mFav = "1";
        // updateAnimal marks the favourite by name, with mFav set to "1".
        db.updateAnimal(fav);

        assertEquals(1, db.selectAnimalsFav(R.string.dog, 1));
        assertEquals(0, db.selectAnimalsFav(R.string.cat, 1));
        assertEquals("dog", db.selectAllFav().get(0).mImage);
        assertEquals(1, db.selectAllFavSlideShow().size());
        // The favourites search gives 2 for the dog, the second row inserted.
        assertEquals(2, db.selectPositionAnimals("dog", 0, 1));

        // deleteAllFav removes the favourite row itself from the catalogue, leaving only the cat.
        db.deleteAllFav();
        assertEquals(0, db.selectAllFav().size());
        assertEquals(1, db.selectAllAnimals(0).size());
    }

    @Test
    public void namesResolveToTheirStringIds() {
        db.insertAnimal(animal("cat", R.string.cat, 1, 0, 0));
        db.insertAnimal(animal("lion", R.string.lion, 3, 0, 0));
        // This overload takes the displayed name text and gives its string id, or 0 when no row
        // has that name; the int overload returns the matching rows.
        assertEquals(R.string.lion, db.selectAnimalsVoice("Lion"));
        assertEquals(0, db.selectAnimalsVoice("Dog"));
        assertEquals("lion", db.selectAnimalsVoice(R.string.lion).get(0).mImage);
    }
}
