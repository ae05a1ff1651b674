package app.bridarix.com.e4e.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import app.bridarix.com.e4e.locations.AppConfig;

import timber.log.Timber;

/**
 * Local store of the chat messages, so the conversation shows while offline and only the new
 * messages have to be fetched. The database is the one bundled in the assets as "e4e_education"
 * (copied to the databases folder on the first run); when there is none the messages table is created.
 * Each message is kept under the student whose conversation it belongs to (the current student when
 * it is stored), so switching child or user never shows another child's messages.
 */
public class ChatDatabase extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "e4e_education";
    /**
     * Raising this runs onUpgrade, which drops the messages table and every stored message with
     * it.
     */
    private static final int DATABASE_VERSION = 2;

    private static final String TABLE_MESSAGES = "messages";
    private static final String KEY_ROW_ID = "_id";
    private static final String KEY_ID = "id";
    private static final String KEY_DATE_TIME_SENT = "dateTimeSent";
    private static final String KEY_DATE_TIME_RECIEVED = "dateTimeRecieved";
    private static final String KEY_DATE_TIME_READ = "dateTimeRead";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_SENDER_ID = "senderId";
    private static final String KEY_STUDENT_ID = "studentId";

    // The cursor of getAllMessages is read by index in this order
    private static final String[] MESSAGE_COLUMNS = {KEY_ROW_ID, KEY_ID, KEY_DATE_TIME_SENT,
            KEY_DATE_TIME_RECIEVED, KEY_DATE_TIME_READ, KEY_MESSAGE, KEY_SENDER_ID};

    /**
     * IF NOT EXISTS lets this run over a database that already holds the table.
     */
    private static final String CREATE_TABLE_MESSAGES = "CREATE TABLE IF NOT EXISTS " + TABLE_MESSAGES + " ("
            + KEY_ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + KEY_ID + " INTEGER, "
            + KEY_DATE_TIME_SENT + " TEXT, "
            + KEY_DATE_TIME_RECIEVED + " TEXT, "
            + KEY_DATE_TIME_READ + " TEXT, "
            + KEY_MESSAGE + " TEXT, "
            + KEY_SENDER_ID + " INTEGER, "
            + KEY_STUDENT_ID + " INTEGER)";

    private final Context context;
    private SQLiteDatabase database;

    public ChatDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_MESSAGES);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change discards the stored messages instead of migrating them.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MESSAGES);
        onCreate(db);
    }

    /**
     * Opens the database for reading and writing; creates it with the messages table if there is none.
     */
    public void open() {
        database = getWritableDatabase();
    }

    @Override
    public synchronized void close() {
        // Closes a database opened through openDatabase as well as the helper's own.
        closeDatabase();
        super.close();
    }

    /**
     * Opens the database file copied from the assets as it is; stays closed if no file was copied.
     */
    public void openDatabase() {
        String path = context.getDatabasePath(DATABASE_NAME).getPath();
        try {
            // Without a create flag this fails when no file exists, and database is left null.
            database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
        } catch (SQLiteException e) {
            Timber.tag("ChatDatabase").e("openDatabase: " + e.getMessage());
            database = null;
        }
    }

    public void closeDatabase() {
        if (database != null) {
            if (database.isOpen()) {
                database.close();
            }
            // Null marks it closed for isDatabaseCreated and later calls.
            database = null;
        }
    }

    /**
     * @return whether the opened database holds the messages table
     */
    public boolean isDatabaseCreated() {
        // Also false when never opened or when the open failed.
        if (database == null || !database.isOpen()) {
            return false;
        }
        Cursor cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{TABLE_MESSAGES});
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * @return every stored message of the current student, oldest first (by the time sent, then the order
     * stored); columns: 0 row id, 1 id, 2 dateTimeSent, 3 dateTimeRecieved, 4 dateTimeRead, 5 message, 6 senderId
     */
    public Cursor getAllMessages() {
        // Needs a successful open() or openDatabase() first. The cast sorts the sent times as
        // numbers, so "999" comes before "1000", which text order would reverse; equal times keep
        // the stored order through _id.
        return database.query(TABLE_MESSAGES, MESSAGE_COLUMNS, KEY_STUDENT_ID + " = ?", currentStudent(), null, null,
                "CAST(" + KEY_DATE_TIME_SENT + " AS INTEGER), " + KEY_ROW_ID);
    }

    public boolean hasMessages() {
        return DatabaseUtils.queryNumEntries(database, TABLE_MESSAGES, KEY_STUDENT_ID + " = ?", currentStudent()) > 0;
    }

    private static String[] currentStudent() {
        // With no current student this is the string "null", so messages stored then are kept and
        // found under that value.
        return new String[]{String.valueOf(AppConfig.student == null ? null : AppConfig.student.getId())};
    }

    /**
     * Stores a message of the current student. A message from the server (id > 0) replaces its earlier copy: the same id, or
     * the copy stored without an id when it was sent from this device.
     */
    public void insertMessage(int id, String dateTimeSent, String dateTimeRecieved, String dateTimeRead,
                              String message, int senderId) {
        // Only server messages (id > 0) replace anything; an id of 0 is always added. A row with
        // the same id is removed whatever student it belongs to, an id-0 copy only for the current
        // student.
        if (id > 0) {
            database.delete(TABLE_MESSAGES, KEY_ID + " = ? OR (" + KEY_ID + " = 0 AND " + KEY_STUDENT_ID + " = ? AND "
                            + KEY_SENDER_ID + " = ? AND " + KEY_MESSAGE + " = ?)",
                    new String[]{String.valueOf(id), currentStudent()[0], String.valueOf(senderId), String.valueOf(message)});
        }
        ContentValues values = new ContentValues();
        values.put(KEY_ID, id);
        values.put(KEY_DATE_TIME_SENT, dateTimeSent);
        values.put(KEY_DATE_TIME_RECIEVED, dateTimeRecieved);
        values.put(KEY_DATE_TIME_READ, dateTimeRead);
        values.put(KEY_MESSAGE, message);
        values.put(KEY_SENDER_ID, senderId);
        values.put(KEY_STUDENT_ID, currentStudent()[0]);
        database.insert(TABLE_MESSAGES, null, values);
    }

    public void clearMessages() {
        // Removes the messages of every student, not only the current one.
        database.delete(TABLE_MESSAGES, null, null);
    }
}
