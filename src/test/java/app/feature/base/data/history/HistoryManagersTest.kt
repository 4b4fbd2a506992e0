/*
 * Runs the basic and the science calculator history stores through one scenario. Adding an entry
 * whose id already exists replaces it. The list reads newest first. Lookup by id string returns
 * the entry or null. Removing each entry by id empties the list, and clearing drops everything.
 */
package app.feature.base.data.history

import app.science.main.data.history.ScienceHistoryManager
import com.ixsavia.tgdg.jyfv.App
import com.ixsavia.tgdg.jyfv.AppTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import app.feature.base.data.model.HistoryEntity as BasicEntry
import app.science.main.data.entity.HistoryEntity as ScienceEntry

class HistoryManagersTest : AppTestBase() {

    @Test
    fun basicHistoryKeepsOneEntryPerIdAndEmptiesOnLastRemove() {
        // Confirms Robolectric built the app's own App class rather than a plain Application.
        assertTrue(RuntimeEnvironment.getApplication() is App)
        BasicHistoryManager.addHistory(BasicEntry(1, "1+1=2"))
        BasicHistoryManager.addHistory(BasicEntry(2, "2×3=6"))
        // Re-adding id 1 replaces its content but keeps its place: newest first, the list reads 2,
        // 1, not 1, 2.
        BasicHistoryManager.addHistory(BasicEntry(1, "1+2=3"))

        assertEquals(listOf(2L, 1L), BasicHistoryManager.getHistoryList().map { it.id })
        // Lookup takes the id as a string and returns the replacement's content.
        assertEquals("1+2=3", BasicHistoryManager.getHistoryById("1")!!.content)
        assertNull(BasicHistoryManager.getHistoryById("9"))

        // Removal matches by id alone: BasicEntry(2) carries no content, and the call still
        // returns true.
        assertTrue(BasicHistoryManager.removeHistory(BasicEntry(2)))
        assertEquals(listOf(1L), BasicHistoryManager.getHistoryList().map { it.id })
        assertTrue(BasicHistoryManager.removeHistory(BasicEntry(1)))
        assertTrue(BasicHistoryManager.getHistoryList().isEmpty())

        // clearHistory is checked on a store that is not empty, not only after the removes.
        BasicHistoryManager.addHistory(BasicEntry(3, "9-1=8"))
        BasicHistoryManager.clearHistory()
        assertTrue(BasicHistoryManager.getHistoryList().isEmpty())
    }

    @Test
    fun scienceHistoryKeepsOneEntryPerIdAndEmptiesOnLastDelete() {
        ScienceHistoryManager.addHistory(ScienceEntry(5, "sin(0)=0"))
        ScienceHistoryManager.addHistory(ScienceEntry(6, "2^10=1024"))
        ScienceHistoryManager.addHistory(ScienceEntry(5, "cos(0)=1"))

        // Ids 5, 6, 5 give 6, 5: the same in-place replacement as the basic store.
        assertEquals(listOf(6L, 5L), ScienceHistoryManager.getHistoryList().map { it.id })
        assertEquals("cos(0)=1", ScienceHistoryManager.getHistoryById("5")!!.content)

        // Here the remove call is deleteHistory; it also matches by id alone.
        assertTrue(ScienceHistoryManager.deleteHistory(ScienceEntry(6)))
        assertTrue(ScienceHistoryManager.deleteHistory(ScienceEntry(5)))
        assertTrue(ScienceHistoryManager.getHistoryList().isEmpty())

        ScienceHistoryManager.addHistory(ScienceEntry(7, "√9=3"))
        ScienceHistoryManager.clearHistory()
        assertTrue(ScienceHistoryManager.getHistoryList().isEmpty())
    }
}
