/*
 * Drives PhotoPickerActivity under Robolectric against a content provider registered at the
 * MediaStore authority, which answers image queries from a list shared through its companion.
 * setUp refills that list with three files that exist in a temporary folder (two in bucket 1, one
 * in bucket 2) and one row whose file was never created. It then registers the provider and grants
 * the storage permission. open launches the picker from the intent goActivityForResult produced
 * and pumps the main looper until the grid holds four cells; tap clicks a bound cell and idles.
 * The tests read the finished picker's result intent under "ResultKey:SelectedPhotoList".
 */
package com.cytevan.core.business_center.extra.activity.photo_picker

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.cytevan.core.business_center.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * The picker reads the phone's photos from the media store (here a provider over files in a
 * temporary folder), shows one folder's photos when that album is chosen, and hands back the
 * paths of the picked ones.
 */
@RunWith(RobolectricTestRunner::class)
class PhotoPickerActivityTest {

    /**
     * The photo files are created here so they exist on disk, and JUnit deletes the folder after
     * each test.
     */
    @get:Rule
    val folder = TemporaryFolder()

    /** The media store: the rows that [rows] holds, newest first, for the image table only. */
    class MediaStoreProvider : ContentProvider() {
        // Returning true reports the provider as started, so Robolectric's setupContentProvider
        // can use it.
        override fun onCreate() = true
        // Selection, arguments and sort order are ignored. For the external images URI every row
        // is returned, sorted by DATE_ADDED (index 4) descending; any other URI gets an empty
        // cursor with the requested columns. With the setUp rows added at 1000, 2000, 3000 and
        // 4000, the cursor lists gone.jpg, c.jpg, b.jpg and a.jpg in that order.
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
            val cursor = MatrixCursor(projection)
            if (uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI) {
                // Each requested column is looked up by its position in COLUMNS, so the projection
                // may name only those five columns, and the projection's order decides the order
                // of values in each cursor row.
                rows.sortedByDescending { it[4] as Long }.forEach { row -> cursor.addRow(projection!!.map { row[COLUMNS.indexOf(it)] }) }
            }
            return cursor
        }
        // Only query is served; the write operations answer null or zero.
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

        companion object {
            /**
             * Fixes the layout of every row array as bucket id, bucket name, image id, file path
             * and date added; photo() builds rows in this order and query reads the date at index
             * 4.
             */
            val COLUMNS = listOf(MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED)
            /**
             * Lives in the companion, so the provider instance Robolectric creates and the test
             * share one list; because it outlives a test, setUp clears it first.
             */
            val rows = mutableListOf<Array<Any>>()
        }
    }

    private lateinit var camera1: String
    private lateinit var camera2: String
    private lateinit var saved: String

    /**
     * Creates an empty file of that name in the temporary folder, adds a row for it with its real
     * path and returns that path; TemporaryFolder.newFile throws if the name is already taken, so
     * each name can be used only once per test.
     */
    private fun photo(bucket: Long, album: String, id: Int, name: String, added: Long): String {
        val file = folder.newFile(name)
        MediaStoreProvider.rows.add(arrayOf(bucket, album, id, file.path, added))
        return file.path
    }

    @Before
    fun setUp() {
        MediaStoreProvider.rows.clear()
        // Oldest first: camera1 at 1000, saved at 2000 and camera2 at 3000, so after the camera
        // cell the newest-first grid shows camera2, saved, camera1.
        camera1 = photo(1L, "Camera", 1, "a.jpg", 1_000L)
        saved = photo(2L, "Download", 2, "b.jpg", 2_000L)
        camera2 = photo(1L, "Camera", 3, "c.jpg", 3_000L)
        // a row whose file is gone is not listed
        MediaStoreProvider.rows.add(arrayOf(1L, "Camera", 4, File(folder.root, "gone.jpg").path, 4_000L))
        // Registered under MediaStore.AUTHORITY so the picker's queries on MediaStore URIs reach
        // this provider.
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * Advances the paused main looper by half a second and runs every task due in that time,
     * delayed ones included.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    private fun open(singleMode: Boolean): PhotoPickerActivity {
        val starter = Robolectric.buildActivity(Activity::class.java).setup().get()
        // as the home tab opens it for photos
        PhotoPickerActivity.goActivityForResult(starter, 7, singleMode, 200)
        // Robolectric records the start instead of running it, and the recorded intent carries the
        // picker's extras.
        val intent = shadowOf(starter).nextStartedActivityForResult.intent
        val picker = Robolectric.buildActivity(PhotoPickerActivity::class.java, intent).setup().get()
        // Loading finishes off the main thread, so this polls for up to ten seconds until the grid
        // has four cells: the camera cell and three listed photos. Each round idles the looper so
        // that posted updates land.
        val end = System.currentTimeMillis() + 10_000
        while (picker.findViewById<RecyclerView>(R.id.rvMedia).adapter!!.itemCount < 4 && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(10)
        }
        // One more idle, so updates posted after the count reached four run before a test looks up
        // cells.
        idle()
        return picker
    }

    private fun RecyclerView.tap(position: Int) {
        // findViewHolderForAdapterPosition gives null for a cell that is not laid out, and the !!
        // then fails the test here.
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    @Test
    fun aFolderListsItsPhotosAndThePickedOnesComeBack() {
        val picker = open(singleMode = false)
        val grid = picker.findViewById<RecyclerView>(R.id.rvMedia)
        // the camera cell, then every photo, newest first
        assertEquals(4, grid.adapter!!.itemCount)

        // Clicking the album title opens the album list.
        picker.findViewById<View>(R.id.tvAlbum).performClick()
        idle()
        val albums = picker.findViewById<RecyclerView>(R.id.rvAlbum)
        assertEquals(View.VISIBLE, albums.visibility)
        // all photos, then the folders in the order their newest photo came
        assertEquals(3, albums.adapter!!.itemCount)
        // Position 1 is Camera, whose newest listed photo (3000) is newer than Download's (2000).
        albums.tap(1)

        assertEquals("Camera", picker.findViewById<TextView>(R.id.tvAlbum).text.toString())
        assertEquals(View.INVISIBLE, albums.visibility)
        // The camera cell plus camera2 and camera1; the missing-file row in bucket 1 stays out.
        assertEquals(3, grid.adapter!!.itemCount)

        // Position 2 is camera1 (1000) and position 1 is camera2 (3000), so camera1 is picked
        // first.
        grid.tap(2)
        grid.tap(1)
        assertEquals("2 / 9", picker.findViewById<TextView>(R.id.tvSubmitCount).text.toString())
        picker.findViewById<View>(R.id.tvSubmit).performClick()

        assertTrue(picker.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        // in the order they were picked
        assertArrayEquals(arrayOf(camera1, camera2), shadowOf(picker).resultIntent.getStringArrayExtra("ResultKey:SelectedPhotoList"))
    }

    /**
     * Adds 700 screenshots dated 10005 to 10704, all newer than the setUp photos, so 703 photos
     * are listed in all.
     */
    @Test
    fun aFullPhoneShowsEachPhotoOnce() {
        // more photos than the first two batches (100, then 600) hold
        (5..704).forEach { photo(3L, "Screenshots", it, "s$it.jpg", 10_000L + it) }
        val starter = Robolectric.buildActivity(Activity::class.java).setup().get()
        PhotoPickerActivity.goActivityForResult(starter, 7, false, 200)
        val intent = shadowOf(starter).nextStartedActivityForResult.intent
        // Only create(), so the observer below is registered before any batch reaches the grid.
        val picker = Robolectric.buildActivity(PhotoPickerActivity::class.java, intent).create().get()
        val grid = picker.findViewById<RecyclerView>(R.id.rvMedia)
        var inserted = 0
        // Sums every insertion notification, so a photo told to the grid twice would push the sum
        // above 703.
        grid.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                inserted += itemCount
            }
        })
        // every batch is read before the main thread takes the first one
        val end = System.currentTimeMillis() + 10_000
        // Waits on the presenter's first album count without idling the main looper. The batches'
        // main-thread updates therefore queue up and run together in the idle that follows.
        while (picker.presenter.albumList[0].mediaCount < 704 && System.currentTimeMillis() < end) Thread.sleep(10)
        idle()
        // the camera cell, then 703 photos, each told to the grid once
        assertEquals(704, grid.adapter!!.itemCount)
        assertEquals(703, inserted)
    }

    @Test
    fun aSecondTapTakesAPhotoBack() {
        val picker = open(singleMode = false)
        val grid = picker.findViewById<RecyclerView>(R.id.rvMedia)
        // Taps camera2, then saved, then camera2 again; the second tap unpicks camera2 and leaves
        // only saved.
        grid.tap(1)
        grid.tap(2)
        grid.tap(1)
        picker.findViewById<View>(R.id.tvSubmit).performClick()
        assertArrayEquals(arrayOf(saved), shadowOf(picker).resultIntent.getStringArrayExtra("ResultKey:SelectedPhotoList"))
    }

    @Test
    fun inSingleModeTheTappedPhotoComesBackAtOnce() {
        val picker = open(singleMode = true)
        // Position 3 is camera1, the oldest photo; in single mode the picker finishes without a
        // submit tap.
        picker.findViewById<RecyclerView>(R.id.rvMedia).tap(3)
        assertTrue(picker.isFinishing)
        assertArrayEquals(arrayOf(camera1), shadowOf(picker).resultIntent.getStringArrayExtra("ResultKey:SelectedPhotoList"))
    }
}
