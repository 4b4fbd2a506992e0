/*
 * Every URI reaches the single files table; only an images path segment narrows it, and update
 * changes nothing. HairstyleFragmentTest registers it under the media authority and fills it
 * through add.
 */
package com.ixsavia.tgdg.jyfv

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.MediaStore
import java.io.File

/**
 * The system's media store for tests: rows in SQLite; images are rows with an image mime type, and
 * deleting a row deletes its file.
 */
class FakeMediaStore : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        // A null path gives an in-memory database that lasts as long as the provider.
        db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _size INTEGER, title TEXT, mime_type TEXT)")
        return true
    }

    /** Adds a row for the file, as the media scanner would. */
    fun add(file: File, mimeType: String) {
        val values = ContentValues()
        values.put("_data", file.path)
        values.put("_size", file.length())
        values.put("title", file.nameWithoutExtension)
        values.put("mime_type", mimeType)
        // Inserts through the external files URI; the returned row URI is not used.
        insert(MediaStore.Files.getContentUri("external"), values)
    }

    private fun where(uri: Uri, selection: String?): String? {
        val images = if (uri.pathSegments.contains("images")) "mime_type LIKE 'image/%'" else null
        return listOfNotNull(images, selection).joinToString(" AND ").ifEmpty { null }
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?) =
        db.query("files", projection, where(uri, selection), args, null, null, sortOrder)

    override fun insert(uri: Uri, values: ContentValues?) = ContentUris.withAppendedId(uri, db.insert("files", null, values))

    override fun delete(uri: Uri, selection: String?, args: Array<String>?): Int {
        // Files go first, found with the same URI and selection as the row delete, so each removed
        // row takes its file with it.
        query(uri, arrayOf("_data"), selection, args, null).use { while (it.moveToNext()) File(it.getString(0)).delete() }
        return db.delete("files", where(uri, selection), args)
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

    override fun getType(uri: Uri): String? = null
}
