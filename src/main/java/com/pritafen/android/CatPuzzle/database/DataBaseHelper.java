/*
 * Stores the puzzle's animal catalogue and its settings in a local SQLite database with two
 * tables. The animals table holds one row per animal, with category columns, resource ids, and
 * favourite and cam flags. The onConfChanged table holds the settings. Apart from the constructor
 * and the two lifecycle callbacks, each public method opens the database, runs one insert, update,
 * delete or query, and closes it before returning, so no connection is held between calls.
 * Settings writers all target rows whose idconf is not 0, so they change nothing until
 * insertAnimalClose has created a row. Queries copy cursor columns into new Animals objects, each
 * filling only the fields it reads.
 */
package com.pritafen.android.CatPuzzle.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.pritafen.android.CatPuzzle.Animals;
import com.pritafen.android.CatPuzzle.R;

import java.util.ArrayList;

/**
 * SQLiteOpenHelper calls onCreate when the database file is first created and onUpgrade when the
 * stored version is below DATABASE_VERSION.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
    private double mKEY_ID_CITY;

    private static final String TABLE_ANIMALS = "animals";
    /**
     * Settings table. Every read and update addresses its rows by idconf != 0 rather than by one
     * id, so an update changes every settings row present.
     */
    private static final String TABLE_CONFCHANGE = "onConfChanged";
    private static final String KEY_TYPEC = "typeconf";
    private static final String KEY_IDC = "idconf";
    private static final String KEY_POSITIONC = "positionconf";
    private static final String KEY_IMG = "img";

    private static final String KEY_ID = "id";
    private static final String KEY_TYPE = "type";
    private static final String KEY_TYPE2 = "type2";
    private static final String KEY_TYPE3 = "type3";
    private static final String KEY_IMAGE = "image";
    private static final String KEY_NAME = "name";
    private static final String KEY_NAME_FR = "namefr";
    private static final String KEY_SOUND = "sound";
    private static final String KEY_PRENONCE = "prenonce";
    private static final String KEY_FAV = "fav";
    private static final String KEY_CAM = "cam";
    private static final String KEY_CLOSE = "close";
    private static final String KEY_RANDOM = "random";
    private static final String KEY_STAR = "stars";
    private static final String KEY_LEVEL = "idlevel";
    private static final String KEY_LEVEL_ANIMALS = "idlevelanimals";

    /**
     * Every column except id is declared TEXT, so SQLite keeps the integer resource ids and flags
     * put here as text. Queries therefore compare them against String.valueOf(...) and read them
     * back with getInt. For example, a name of 42 is stored as '42', found with name=? and '42',
     * and read back as 42.
     */
    private static final String CREATE_TABLE_ANIMALS = "CREATE TABLE "+TABLE_ANIMALS+"("+ KEY_ID+" INTEGER PRIMARY KEY,"+
                                                    KEY_TYPE+" TEXT,"+
                                                    KEY_TYPE2+" TEXT,"+
                                                    KEY_TYPE3+" TEXT,"+
                                                    KEY_IMAGE+" TEXT,"+
                                                    KEY_NAME+" TEXT,"+
                                                    KEY_NAME_FR+" TEXT,"+
                                                    KEY_SOUND+" TEXT,"+
                                                    KEY_PRENONCE+" TEXT,"+
                                                    KEY_FAV+" TEXT,"+
                                                    KEY_CAM+" TEXT,"+
                                                    KEY_CLOSE+" TEXT,"+
                                                    KEY_RANDOM+" TEXT"+
                                                    ")";

    /**
     * Uses the same TEXT storage as the animals table. The close, cam and random column names
     * reappear here, but in this table they hold settings values.
     */
    private static final String CREATE_TABLE_CONFCHANGE = "CREATE TABLE " + TABLE_CONFCHANGE + "(" + KEY_IDC + " INTEGER PRIMARY KEY," +
            KEY_POSITIONC + " TEXT," +
            KEY_IMG + " TEXT," +
            KEY_CLOSE + " TEXT," +
            KEY_CAM + " TEXT," +
            KEY_RANDOM + " TEXT," +
            KEY_TYPEC + " TEXT," +
            KEY_LEVEL + " TEXT," +
            KEY_LEVEL_ANIMALS + " TEXT," +
            KEY_STAR + " TEXT" +
            ")";

    /**
     * Name of the database file the helper creates or opens.
     */
    private static final String DATABASE_NAME = "database_animals";
    /**
     * Raising this number makes onUpgrade run on existing installs, which empties both tables.
     */
    private static final int DATABASE_VERSION = 3;
    /**
     * Used to turn stored name resource ids back into strings in selectAnimalsVoice(String).
     */
    private Context mContext;
    private ArrayList<Animals> mAnimals;
    /**
     * Holds the last name string resolved by selectAnimalsVoice(String), and keeps that value
     * between calls.
     */
    private String namebd;



    /**
     * Nothing is opened here. The file is created or upgraded on the first getWritableDatabase or
     * getReadableDatabase call.
     */
    public DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    /**
     * Runs once, when no database file exists. Both tables start empty, so no settings row exists
     * until insertAnimalClose is called.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_ANIMALS);
        db.execSQL(CREATE_TABLE_CONFCHANGE);


    }

    /**
     * Drops and recreates both tables rather than migrating them. After a version change, the
     * catalogue, the favourites and the settings are all gone until the animals and the settings
     * row are inserted again.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONFCHANGE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ANIMALS);
        onCreate(db);
    }


    //update conf
    public void updateConf(Animals a) {

        // Writes type, position and image into every settings row. The image goes through
        // String.valueOf, so the column receives the text form of mImageconf.
        ContentValues values = new ContentValues();
        values.put(KEY_TYPEC, a.mType);
        values.put(KEY_POSITIONC, a.mPosition);
        values.put(KEY_IMG, String.valueOf(a.mImageconf));


        SQLiteDatabase db = this.getWritableDatabase();
        db.update(TABLE_CONFCHANGE, values, KEY_IDC + " != ?",
                new String[]{String.valueOf(0)});

        db.close();

    }

    /**
     * The level is stored as text and parsed back by getInt in selectAnimalsClose; for example,
     * mLevel 3 is saved as '3' and read as 3.
     */
    public void updateLevel(Animals a) {
        ContentValues values = new ContentValues();
        values.put(KEY_LEVEL, String.valueOf(a.mLevel));
        SQLiteDatabase db = this.getWritableDatabase();
        db.update(TABLE_CONFCHANGE, values, KEY_IDC + " != ?",
                new String[]{String.valueOf(0)});

        db.close();

    }


    /**
     * Same pattern as updateLevel, applied to the idlevelanimals column.
     */
    public void updateLevelAnimals(Animals a) {
        ContentValues values = new ContentValues();
        values.put(KEY_LEVEL_ANIMALS, String.valueOf(a.mLevelAnimals));
        SQLiteDatabase db = this.getWritableDatabase();
        db.update(TABLE_CONFCHANGE, values, KEY_IDC + " != ?",
                new String[]{String.valueOf(0)});

        db.close();

    }


    //update favorites
    public void updateAnimal(Animals a) {

        Log.i("lol", "update: onCreate()");

        ContentValues values = new ContentValues();
        values.put(KEY_FAV, a.mFav);

        SQLiteDatabase db = this.getWritableDatabase();
        // Matches on the name column, which holds the animal's name id as text, so every row
        // sharing that name gets the new fav value. The favourite queries look for fav = '1'.
        db.update(TABLE_ANIMALS, values, KEY_NAME + " = ?",
                new String[]{String.valueOf(a.mName)});
        db.close();
    }


    /**
     * Sets cam on every animal row whose name is not '0', not just on one animal.
     */
    public void updateAnimalCam(Animals a) {

        Log.i("lol", "update: onCreate()");

        ContentValues values = new ContentValues();
        values.put(KEY_CAM, a.mCam);

        SQLiteDatabase db = this.getWritableDatabase();
        db.update(TABLE_ANIMALS, values, KEY_NAME + " != ?",
                new String[]{"0"});
        db.close();

    }
        /**
         * Creates the settings row that the settings updates and selectAnimalsClose depend on,
         * with close, random and cam set to 4, stars set to 0 and both levels set to 1. idconf is
         * left out, so SQLite assigns the next rowid, which is 1 on an empty table and passes the
         * idconf != 0 filter. Calling this again adds another row; every later update then writes
         * to all such rows, and selectAnimalsClose returns one entry per row.
         */
        public void insertAnimalClose(){

            SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_CLOSE,4);
        values.put(KEY_RANDOM,4);
        values.put(KEY_CAM,4);
        values.put(KEY_STAR,0);
            values.put(KEY_LEVEL, 1);
            values.put(KEY_LEVEL_ANIMALS, 1);
            db.insert(TABLE_CONFCHANGE, null,values);
            db.close();

    }

    //update close
    public void updateAnimalClose(Animals a){
        Log.i("lol","update: onCreate()");

        // Writes close, random and cam together into every settings row, so a caller changing one
        // of them must pass the current values of the other two.
        ContentValues values = new ContentValues();
        values.put(KEY_CLOSE,a.mClose);
        values.put(KEY_RANDOM,a.mRandom);
        values.put(KEY_CAM,a.mCam);

        SQLiteDatabase db = this.getWritableDatabase();
        db.update(TABLE_CONFCHANGE, values, KEY_IDC + " != ?", new String[] {
                    "0"});


        db.close();

    }



    //set the img flag of the conf row to 1
    public void updateAnimalRate(){

        Log.i("lol", "update: onCreate()");

        ContentValues values = new ContentValues();
        // The img column is also where updateConf writes the image. This method puts 1 there
        // instead, and selectAnimalsClose returns that column as mRate.
        values.put(KEY_IMG, 1);

        SQLiteDatabase db = this.getWritableDatabase();
        db.update(TABLE_CONFCHANGE, values, KEY_IDC + " != ?",
                    new String[]{"0"});

        db.close();

    }


    //update random
    public void updateAnimalRandom(Animals a) {


        Log.i("lol", "update: onCreate()");

        ContentValues values = new ContentValues();
        values.put(KEY_RANDOM, a.mRandom);
        SQLiteDatabase db = this.getWritableDatabase();
        // Writes the random value into the settings rows, where selectAnimalsClose reads it.
        db.update(TABLE_CONFCHANGE, values, KEY_IDC + " != ?",
                new String[]{"0"});
        db.close();


    }


    //insert an animal
    public int insertAnimal(Animals animals) {

        // Adds one catalogue row and leaves id out so SQLite assigns it. The returned value is the
        // new row id, or -1 cast to int when the insert fails.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_TYPE, animals.mType);
        values.put(KEY_TYPE2, animals.mType2);
        values.put(KEY_TYPE3, animals.mType3);
        // New animals start with cam 0 and an empty fav, so none matches the cam = '1' or fav =
        // '1' queries until updateAnimalCam or updateAnimal changes it.
        values.put(KEY_CAM, 0);
        values.put(KEY_IMAGE, animals.mImage);
        values.put(KEY_NAME, animals.mName);
        values.put(KEY_NAME_FR, animals.mNamefr);
        values.put(KEY_SOUND, animals.mSound);
        values.put(KEY_PRENONCE, animals.mPrononce);
        values.put(KEY_FAV, "");
     int id=(int)   db.insert(TABLE_ANIMALS, null,values);

        db.close();
           return id;
    }


    //delete all the animals (favs)
    public void deleteAllFav() {

        SQLiteDatabase db = this.getWritableDatabase();
        // Removes the favourite animals' whole rows from the catalogue, not just their flag, so
        // they vanish from every query until they are inserted again.
        db.delete(TABLE_ANIMALS, KEY_FAV + " = ?",
                new String[]{"1"});
        db.close();
    }


        //delete an animal by id
        public void deleteAnimal(int id){
        // Deletes at most one row, because id is the primary key; an id with no matching row
        // leaves the table unchanged.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_ANIMALS, KEY_ID + " = ?",
                new String[] {String.valueOf(id)});
        db.close();
    }

    public void deleteAllAnimals(){
        SQLiteDatabase db = this.getWritableDatabase();
        // Empties only the catalogue; the settings table keeps its rows.
        db.execSQL("delete from "+ TABLE_ANIMALS);
        db.close();

    }

    /**
     * Returns one Animals per settings row, with only mRate filled, taken from the stars column
     * that insertAnimalClose sets to 0. An empty list means no settings row exists.
     */
    public ArrayList<Animals> selectAnimalsRate() {
        ArrayList<Animals> animalses = new ArrayList<Animals>();
        SQLiteDatabase db = this.getReadableDatabase();

           Cursor c = db.rawQuery("select * from " + TABLE_CONFCHANGE + " where " + KEY_IDC + "!=? ", new String[]{String.valueOf(0)});
        if (c.moveToFirst()) {

            do {
                Animals a = new Animals();
                a.mRate = c.getInt(c.getColumnIndex(KEY_STAR));
                animalses.add(a);
            } while (c.moveToNext());

        }
        c.close();
        db.close();
        return animalses;
    }

    /**
     * Returns the number of animals whose type column equals type, compared as text; an unknown
     * type gives 0.
     */
    public int countAnimals(int type) {

        SQLiteDatabase db = this.getReadableDatabase();
        // Matches the first type column only; animals listed under type only in type2 or type3 are
        // not counted.
        Cursor cursor  = db.rawQuery("select * from "+TABLE_ANIMALS+ " where "+KEY_TYPE +"=?", new String[] {String.valueOf(type)});

        int count = cursor.getCount();
        cursor.close();
        db.close();

        return count;
    }


    //returns the id of the last animal matching the image
    public int selectPositionAnimals( String image, int type,int fav) {
        ArrayList<Animals> animalses = new ArrayList<Animals>();
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor c;
        // fav == 1 wins over type and limits the search to favourites. type == 0 means any category;
        // otherwise type may match any of the three type columns.
        if(fav==1) {

            c = db.rawQuery("select * from " + TABLE_ANIMALS + " where "+KEY_IMAGE+"=? and "+KEY_FAV+"=?",
                    new String[]{String.valueOf(image), String.valueOf(1)});
        }
        else if (type==0)
        {

            c = db.rawQuery("select * from " + TABLE_ANIMALS + " where "+KEY_IMAGE+"=? ORDER by "+KEY_ID+" ASC ", new String[]{String.valueOf(image)});
        }
        else {

            c = db.rawQuery("select * from " + TABLE_ANIMALS + " where  "+KEY_IMAGE+"=? and (" + KEY_TYPE + "=? or " + KEY_TYPE2 + "=?  or " + KEY_TYPE3 + "=? )",
                    new String[]{String.valueOf(image), String.valueOf(type), String.valueOf(type), String.valueOf(type)});
        }
        // Stays 0 when nothing matches. Otherwise it ends as the id of the last row read, which in
        // the ascending type == 0 branch is the highest id.
        int id=0;
        if (c.moveToFirst()) {

            do {
                Animals a = new Animals();
                id = c.getInt(c.getColumnIndex(KEY_ID));
                a.mImage = c.getString(c.getColumnIndex(KEY_IMAGE));
                a.mPrononce = c.getInt(c.getColumnIndex(KEY_PRENONCE));
                a.mSound = c.getInt(c.getColumnIndex(KEY_SOUND));
                a.mFav = c.getString(c.getColumnIndex(KEY_FAV));

                animalses.add(a);
            } while (c.moveToNext());

        }
        c.close();
        db.close();
        return id;
    }


    /**
     * Returns every animal whose image equals the argument exactly, filling name, image,
     * pronounce, sound and fav but not mId.
     */
    public ArrayList<Animals> selectAnimalsImage(String image) {
        ArrayList<Animals> animalses = new ArrayList<Animals>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery("select * from " + TABLE_ANIMALS + " where "+KEY_IMAGE+"=?", new String[]{image});

        if (c.moveToFirst()) {

            do {
                Animals a = new Animals();
                a.mName = c.getInt(c.getColumnIndex(KEY_NAME));

                a.mImage = c.getString(c.getColumnIndex(KEY_IMAGE));
                a.mPrononce=c.getInt(c.getColumnIndex(KEY_PRENONCE));
                a.mSound=c.getInt(c.getColumnIndex(KEY_SOUND));
                a.mFav = c.getString(c.getColumnIndex(KEY_FAV));
                animalses.add(a);
            } while (c.moveToNext());

        }
        c.close();
        db.close();
        return animalses;
    }

    //all animals, in random order when i > 0
    public ArrayList<Animals> selectAllAnimals(int random) {
        ArrayList<Animals> animalses = new ArrayList<Animals>();
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor c;
        // With random > 0, ORDER BY RANDOM() shuffles the rows anew on each call. The id != 0
        // condition still keeps every row that insertAnimal created, since those ids start at 1.
        if(random>0) {
             c = db.rawQuery("select * from " + TABLE_ANIMALS + " where "+KEY_ID+"!=? ORDER BY RANDOM()", new String[]{String.valueOf(0)});
        }
        else {
             String selectQuery = "SELECT * FROM " + TABLE_ANIMALS;

            // Without ORDER BY, the row order is not fixed by the query.
            c = db.rawQuery(selectQuery, null);
        }

        if (c.moveToFirst()) {

            do {
                Animals a = new Animals();
                a.mName = c.getInt(c.getColumnIndex(KEY_NAME));
                a.mImage = c.getString(c.getColumnIndex(KEY_IMAGE));
                a.mPrononce=c.getInt(c.getColumnIndex(KEY_PRENONCE));
                a.mSound=c.getInt(c.getColumnIndex(KEY_SOUND));
                a.mFav = c.getString(c.getColumnIndex(KEY_FAV));
                // This query and the favourite and category queries fill mId. The image,
                // single-name, random-type and voice lookups leave it at its default.
                a.mId = c.getInt(c.getColumnIndex(KEY_ID));

                animalses.add(a);
            } while (c.moveToNext());

        }
        c.close();
        db.close();
        return animalses;
    }



    /**
     * Returns a list with zero or one element for the given name id, without mId.
     */
    public ArrayList<Animals> selectOneAnimals(int i, int name) {
        ArrayList<Animals> animalses = new ArrayList<Animals>();
        SQLiteDatabase db = this.getReadableDatabase();

        // Looks up by this name, returning at most one animal.
        Cursor c = db.rawQuery("select * from " + TABLE_ANIMALS + " where "+KEY_NAME+"=? Limit 1",
                new String[]{String.valueOf(name)});

        if (c.moveToFirst()) {

            do {
                Animals a = new Animals();
                a.mName = c.getInt(c.getColumnIndex(KEY_NAME));
                a.mImage = c.getString(c.getColumnIndex(KEY_IMAGE));
                a.mPrononce=c.getInt(c.getColumnIndex(KEY_PRENONCE));
                a.mSound=c.getInt(c.getColumnIndex(KEY_SOUND));
                a.mFav = c.getString(c.getColumnIndex(KEY_FAV));

                animalses.add(a);
            } while (c.moveToNext());

        }
        c.close();
        db.close();
        return animalses;
    }

    public ArrayList<Animals> selectAllFav() {
        ArrayList<Animals> animalses = new ArrayList<Animals>();
        SQLiteDatabase db = this.getReadableDatabase();


            // Ordered by id, lowest first, so repeated calls return the favourites in a stable
            // order.
            Cursor c = db.rawQuery("select * from " + TABLE_ANIMALS + " where "+KEY_FAV+"=? ORDER by "+KEY_ID+" ASC",
                    new String[]{String.valueOf(1) });


        if (c.moveToFirst()) {

            do {
                Animals a = new Animals();
                a.mName = c.getInt(c.getColumnIndex(KEY_NAME));
                a.mImage = c.getString(c.getColumnIndex(KEY_IMAGE));
                a.mPrononce=c.getInt(c.getColumnIndex(KEY_PRENONCE));
                a.mSound=c.getInt(c.getColumnIndex(KEY_SOUND));
                a.mFav = c.getString(c.getColumnIndex(KEY_FAV));
                a.mId = c.getInt(c.getColumnIndex(KEY_ID));

                animalses.add(a);
            } while (c.moveToNext());

        }

        c.close();
        db.close();
        return animalses;
    }

    public ArrayList<Animals> selectAllFavSlideShow() {
        ArrayList<Animals> animalses = new ArrayList<Animals>();
        SQLiteDatabase db = this.getReadableDatabase();

        // Returns the same rows as selectAllFav but without ORDER BY, so the order is not fixed by
        // the query.
        Cursor c = db.rawQuery("select * from " + TABLE_ANIMALS + " where "+KEY_FAV+"=?",
                new String[]{String.valueOf(1) });

        if (c.moveToFirst()) {

            do {
                Animals a = new Animals();
                a.mName = c.getInt(c.getColumnIndex(KEY_NAME));
                a.mImage = c.getString(c.getColumnIndex(KEY_IMAGE));
                a.mPrononce=c.getInt(c.getColumnIndex(KEY_PRENONCE));
                a.mSound=c.getInt(c.getColumnIndex(KEY_SOUND));
                a.mFav = c.getString(c.getColumnIndex(KEY_FAV));
                a.mId = c.getInt(c.getColumnIndex(KEY_ID));

                animalses.add(a);
            } while (c.moveToNext());

        }

        c.close();
        db.close();
        return animalses;
    }

    //animals of one category
    public ArrayList<Animals> selectAnimals(int type) {
        ArrayList<Animals> animalses = new ArrayList<Animals>();
        // The all-animals resource id is replaced by 0 before querying, so that choice matches
        // rows storing '0' in type, type2 or type3.
        if (type==R.string.allanimas)
        {
            type=0;
        }
        SQLiteDatabase db = this.getReadableDatabase();

            // A row is returned once even when type appears in several of its columns, because the
            // OR filters rows rather than joining them.
            Cursor c = db.rawQuery("select * from " + TABLE_ANIMALS + " where "+KEY_TYPE+"=? or "+KEY_TYPE2+"=?  or "+KEY_TYPE3+"=? ",
                    new String[]{String.valueOf(type),String.valueOf(type),String.valueOf(type)});
        if (c.moveToFirst()) {

            do {
                Animals a = new Animals();
                a.mName = c.getInt(c.getColumnIndex(KEY_NAME));
                a.mImage = c.getString(c.getColumnIndex(KEY_IMAGE));
                a.mPrononce=c.getInt(c.getColumnIndex(KEY_PRENONCE));
                a.mSound=c.getInt(c.getColumnIndex(KEY_SOUND));
                a.mFav =c.getString(c.getColumnIndex(KEY_FAV));
                a.mId = c.getInt(c.getColumnIndex(KEY_ID));

                animalses.add(a);
            } while (c.moveToNext());

        }
        c.close();
        db.close();
        return animalses;
    }

    public ArrayList<Animals> selectAnimalsTypeRandom(int type) {
        ArrayList<Animals> animalses = new ArrayList<Animals>();
        if (type==R.string.allanimas)
        {
            type=0;
        }

        SQLiteDatabase db = this.getReadableDatabase();

        // Unlike selectAnimals, this checks only type and type2 and shuffles the result with ORDER
        // BY RANDOM() on each call. The all-animals id is mapped to 0 in the same way.
        Cursor c = db.rawQuery("select * from " + TABLE_ANIMALS + " where "+KEY_TYPE+"=? or "+KEY_TYPE2+"=? ORDER BY RANDOM() ", new String[]{String.valueOf(type),String.valueOf(type)} );

        if (c.moveToFirst()) {

            do {
                Animals a = new Animals();
                a.mName = c.getInt(c.getColumnIndex(KEY_NAME));
                a.mImage = c.getString(c.getColumnIndex(KEY_IMAGE));
                a.mPrononce=c.getInt(c.getColumnIndex(KEY_PRENONCE));
                a.mSound=c.getInt(c.getColumnIndex(KEY_SOUND));
                a.mFav = c.getString(c.getColumnIndex(KEY_FAV));

                animalses.add(a);
            } while (c.moveToNext());

        }
        c.close();
        db.close();
        return animalses;
    }

    //count the animals with this name and fav value
    public int selectAnimalsFav( int name, int fav) {
        // Returns how many rows have this name with fav value fav; 0 for fav = 1 means the animal is
        // not a favourite.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor  = db.rawQuery("select * from "+TABLE_ANIMALS+ " where "+KEY_NAME+"=? and "+KEY_FAV+"=?", new String[]{String.valueOf(name), String.valueOf(fav)});
        int count = cursor.getCount();
        cursor.close();
        db.close();

        return count;
    }


    /**
     * Returns every row with this name id, whereas selectOneAnimals stops after one.
     */
    public ArrayList<Animals> selectAnimalsVoice(int name) {
        ArrayList<Animals> animalses = new ArrayList<Animals>();
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor c = db.rawQuery("select * from " + TABLE_ANIMALS + " where "+KEY_NAME+"=?",
                new String[]{String.valueOf(name)});

        if (c.moveToFirst()) {

            do {
                Animals a = new Animals();
                a.mName = c.getInt(c.getColumnIndex(KEY_NAME));
                a.mImage = c.getString(c.getColumnIndex(KEY_IMAGE));
                a.mPrononce=c.getInt(c.getColumnIndex(KEY_PRENONCE));
                a.mSound=c.getInt(c.getColumnIndex(KEY_SOUND));
                a.mFav = c.getString(c.getColumnIndex(KEY_FAV));
                animalses.add(a);
            } while (c.moveToNext());

        }
        c.close();
        db.close();

        return animalses;
    }

    public int selectAnimalsVoice(String name) {
        int nameId=0;
        SQLiteDatabase db = this.getReadableDatabase();
        // Names are stored as string resource ids, and each one is resolved and compared exactly
        // with name. The loop stops after the first match and returns that resource id, or 0 when
        // none matches.
        Cursor  c = db.rawQuery("select * from "+TABLE_ANIMALS + " where "+KEY_NAME +"!=?", new String[]{String.valueOf(0)});

        if (c.moveToFirst()) {
            do {

                // Resources.getString throws Resources.NotFoundException when the id is not a
                // string resource, so every stored name other than '0' must be one.
                namebd=mContext.getResources().getString( c.getInt( c.getColumnIndex(KEY_NAME) ) );
                if ( namebd.equals(name)) { nameId=c.getInt( c.getColumnIndex(KEY_NAME) );}


            } while ((c.moveToNext())  && (nameId==0));
        }
        c.close();
        db.close();

        return nameId;
    }

    /**
     * Counts animal rows whose cam is '1'. Because updateAnimalCam writes all rows at once, after
     * it runs with mCam 1 this returns the number of animals whose name is not '0'.
     */
    public int selectAnimalsCam() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor  = db.rawQuery("select * from "+TABLE_ANIMALS+ " where "+KEY_CAM+"=? ", new String[]{String.valueOf(1)});
        int count = cursor.getCount();
        cursor.close();
        db.close();

            return count;
     }

    /**
     * Reads the full settings state into one Animals per settings row. mRate comes from the img
     * column, holding updateAnimalRate's 1 or what updateConf stored there, not from the stars
     * column that selectAnimalsRate reads.
     */
    public ArrayList<Animals> selectAnimalsClose() {
        ArrayList<Animals> animalses = new ArrayList<Animals>();
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor  c = db.rawQuery("select * from "+TABLE_CONFCHANGE+ " where "+KEY_IDC +"!=? ", new String[]{String.valueOf(0)});

        if (c.moveToFirst()) {

            do {
                Animals a = new Animals();
                a.mClose = c.getInt(c.getColumnIndex(KEY_CLOSE));
                a.mCam = c.getInt(c.getColumnIndex(KEY_CAM));
                a.mRate = c.getInt(c.getColumnIndex(KEY_IMG));
                a.mRandom = c.getInt(c.getColumnIndex(KEY_RANDOM));
                a.mLevel = c.getInt(c.getColumnIndex(KEY_LEVEL));
                a.mLevelAnimals = c.getInt(c.getColumnIndex(KEY_LEVEL_ANIMALS));
                animalses.add(a);
            } while (c.moveToNext());
            }
        c.close();
        db.close();
    return animalses;
    }

    /**
     * Counts catalogue rows whose image is not '0'. Rows with a NULL image are left out too,
     * because a comparison with NULL is never true in SQL.
     */
    public int selectAnimalsRandom() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor  = db.rawQuery("select * from "+TABLE_ANIMALS+ " where "+KEY_IMAGE+"!=? ", new String[]{String.valueOf(0)});

        int count = cursor.getCount();
        cursor.close();
        db.close();

        return count;
    }

}
