/*
 * Keeps test results in one SQLite table, where each row holds a test id, a JSON body and the
 * insert time in milliseconds. Callers pass the body as a JSON string, and getTestResult turns it
 * back into a HomeModel with Gson, so the body must be JSON of that shape. Each public method
 * opens the database, runs one statement and closes it again.
 */
package com.valtavo.medical.database

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.valtavo.medical.model.HomeModel
import com.google.gson.Gson

class DatabaseHandler(context: Context) :
    SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
    // Test table column names
    private val KEY_ID = "test_id"
    private val KEY_BODY = "body"
    private val KEY_TIME = "time"

    override fun onCreate(db: SQLiteDatabase) {
        // The table has no primary key or unique constraint, so adding the same test_id twice
        // leaves two rows.
        val CREATE_TABLE_TEST = "CREATE TABLE " + TABLE_TEST_EXAM + "(" + KEY_ID + " TEXT," + KEY_BODY + " TEXT," + KEY_TIME + " LONG)"
        db.execSQL(CREATE_TABLE_TEST)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Any version change drops the table and every stored result before recreating it empty.
        db.execSQL("DROP TABLE IF EXISTS $TABLE_TEST_EXAM")
        onCreate(db)
    }

    /**
     * Storing a test result in database
     */
    fun addTestResult(test_id: String, body: String) {
        val db = writableDatabase
        val values = ContentValues()
        values.put(KEY_ID, test_id)
        values.put(KEY_BODY, body)
        values.put(KEY_TIME, System.currentTimeMillis())

        // Inserting Row
        db.insert(TABLE_TEST_EXAM, null, values)
        db.close() // Closing database connection
    }

    /**
     * Getting a test result from database
     */
    fun getTestResult(test_id: String): HomeModel? {
        val query = "SELECT * FROM $TABLE_TEST_EXAM WHERE $KEY_ID=?"

        var testResult: HomeModel? = null

        val db = readableDatabase
        val cursor = db.rawQuery(query, arrayOf(test_id))
        // When several rows share the id, only the first row the cursor returns is read; with no
        // match the method returns null.
        if (cursor != null && cursor.count > 0) {
            cursor.moveToFirst()
            val strBody: String = cursor.getString(cursor.getColumnIndex(KEY_BODY))
            testResult = Gson().fromJson<HomeModel>(strBody, HomeModel::class.java)
        }
        cursor?.close()
        db.close()

        return testResult
    }

    /**
     * Update test results
     */
    fun updateTestResult(test_id: String, body: String) {
        val values = ContentValues()
        values.put(KEY_BODY, body)
        val db = this.writableDatabase
        // returns number of rows updated
        db.update(TABLE_TEST_EXAM, values, KEY_ID + " = ?", arrayOf(test_id))
        db.close()
    }

    fun deleteTestResult(test_id: String) {
        val db = this.writableDatabase
        db.delete(TABLE_TEST_EXAM, KEY_ID + " = ?", arrayOf(test_id))
        db.close()
    }

    companion object {
        const val DATABASE_VERSION = 1

        // Database Name
        const val DATABASE_NAME = "dnaDBManager"

        // Test table name
        const val TABLE_TEST_EXAM = "table_test"
    }
}
