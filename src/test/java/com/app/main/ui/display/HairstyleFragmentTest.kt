/*
 * Tests the fourth main tab, HairstyleFragment, and the photo flow it starts: its texts, its
 * Lottie animation and its report link to FeedbackActivity. The flow then goes through the
 * SelectPhotoActivity picker, which lists media-store images and keeps one pick, and
 * PhotoDisplayActivity, which receives the picked path. Before each test a FakeMediaStore is given
 * three image rows whose files live in a temporary folder. The third file is then deleted, so its
 * row points at nothing.
 */
package com.app.main.ui.display

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.app.ui.page.feedback.FeedbackActivity
import com.bramerel.picker.app.ui.PhotoDisplayActivity
import com.bramerel.picker.app.ui.SelectPhotoActivity
import com.ixsavia.tgdg.jyfv.AppTestBase
import com.ixsavia.tgdg.jyfv.FakeMediaStore
import com.ixsavia.tgdg.jyfv.idleUntil
import com.ixsavia.tgdg.jyfv.openTab
import com.ys.wifi.mrabbit.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.rules.TemporaryFolder
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

class HairstyleFragmentTest : AppTestBase() {
    @get:Rule
    val storage = TemporaryFolder()
    private lateinit var photos: List<File>

    @Before
    fun putPhotosInTheMediaStore() {
        val app = RuntimeEnvironment.getApplication()
        // Grants the image and all-files permissions on the shadow application before any activity
        // starts.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        ShadowEnvironment.addExternalDir("sdcard")
        // Registered under the media authority, so MediaStore content URIs reach this fake
        // provider.
        val media = Robolectric.setupContentProvider(FakeMediaStore::class.java, "media")
        // One PNG from test resources is written under all three names, and every row says
        // image/jpeg; the tests compare paths, not formats.
        val png = javaClass.getResourceAsStream("/photo.png")!!.readBytes()
        val dcim = storage.newFolder("Android", "data", "com.example.gallery")
        photos = listOf("beach.jpg", "hair.png", "gone.jpg").map { File(dcim, it).apply { writeBytes(png) } }
        photos.forEach { media.add(it, "image/jpeg") }
        // Deleted after its row was added; the picker list below expects only the two files that
        // still exist.
        photos[2].delete()
    }

    private fun openPicker(): SelectPhotoActivity {
        val fragment = openTab<HairstyleFragment>(R.id.ll_four)
        fragment.requireView().findViewById<TextView>(R.id.tv_functional_display_immediate_use).performClick()
        val intent = shadowOf(fragment.requireActivity()).nextStartedActivity
        // The immediate-use button must start SelectPhotoActivity with display_type 8.
        assertEquals(SelectPhotoActivity::class.java.name, intent.component!!.className)
        assertEquals(8, intent.getIntExtra("display_type", 0))
        // Robolectric only records the start, so the intent is replayed into a real
        // SelectPhotoActivity.
        return Robolectric.buildActivity(SelectPhotoActivity::class.java, intent).setup().get()
    }

    private fun SelectPhotoActivity.tapPhoto(position: Int) {
        // Lets the adapter bind its rows before the holder lookup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        findViewById<RecyclerView>(R.id.rv).findViewHolderForAdapterPosition(position)!!
            .itemView.findViewById<ImageView>(R.id.item_image).performClick()
    }

    private fun Activity.next() = findViewById<TextView>(R.id.tv_sure).performClick()

    @Test
    fun pageAnimatesAndLeadsToThePickedPhoto() {
        val fragment = openTab<HairstyleFragment>(R.id.ll_four)
        val page = fragment.requireView()
        assertEquals("百变发型", page.findViewById<TextView>(R.id.functional_display_title).text)
        assertEquals("百变造型，超多发型随心换！", page.findViewById<TextView>(R.id.functional_display_message).text)
        val lottie = page.findViewById<LottieAnimationView>(R.id.lottie_functional_display)
        // The composition arrives only after the main looper runs, so idleUntil polls for it.
        idleUntil { lottie.composition != null }
        assertNotNull(lottie.composition)
        // Progress above 0 shows the animation has started playing.
        assertTrue(lottie.progress > 0f)
        page.findViewById<View>(R.id.ll_jubao).performClick()
        val report = shadowOf(fragment.requireActivity()).nextStartedActivity
        assertEquals(FeedbackActivity::class.java.name, report.component!!.className)
        // The report link passes jubao_type 11, the value FeedbackActivityTest opens as a
        // complaint.
        assertEquals(11, report.getIntExtra("jubao_type", 0))

        val picker = openPicker()
        // Rows come in reverse insertion order, hair.png then beach.jpg, and the deleted gone.jpg
        // is left out.
        assertEquals(listOf(photos[1].path, photos[0].path), picker.imageAdapter!!.data.map { it.url })
        // Position 1 is beach.jpg, photos[0].
        picker.tapPhoto(1)
        picker.next()
        val shown = shadowOf(picker).nextStartedActivity
        // The picked file's path, not a content URI, is passed as imageUri.
        assertEquals(photos[0].path, shown.getStringExtra("imageUri"))
        val display = Robolectric.buildActivity(PhotoDisplayActivity::class.java, shown).setup().get()
        assertNotNull(display.findViewById<ImageView>(R.id.iv_photo).drawable)
    }

    @Test
    fun oneSelectionAtMostAndNoneStopsNext() {
        val picker = openPicker()
        // Position 0 is hair.png and position 1 is beach.jpg; the second tap replaces the first
        // pick, so only beach.jpg stays selected.
        picker.tapPhoto(0)
        picker.tapPhoto(1)
        assertEquals(listOf(photos[0].path), picker.selectedPaths)
        // Tapping the selected photo again clears the selection.
        picker.tapPhoto(1)
        assertTrue(picker.selectedPaths.isEmpty())
        picker.next()
        // Next with nothing selected only shows the no-photo toast.
        assertEquals("未选择照片", ShadowToast.getTextOfLatestToast())
    }
}
