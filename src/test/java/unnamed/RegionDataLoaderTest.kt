/*
 * Runs RegionDataLoader once with an ActiveScope and a RecordingCompletion, then checks that the
 * Region holds both names and the returned Job is inactive.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class RegionDataLoaderTest {
    @Test
    fun mode1LaunchesBothChildrenInTheScope() {
        val region = Region()
        val launched = RegionDataLoader(region, CityInfo("Казань", "Татарстан"), null).invoke(ActiveScope(), RecordingCompletion()) as Job
        assertEquals("Казань", region.city)
        assertEquals("Татарстан", region.name)
        assertFalse(launched.isActive)
    }
}
