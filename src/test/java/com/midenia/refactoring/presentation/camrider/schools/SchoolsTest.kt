/*
 * Drives the driving schools screen from the drawer and checks its map markers, its list tab and
 * the school info activity. openSchools grants location before MainActivity starts, so the screen
 * builds its SupportMapFragment at once, and it returns that map. Location fixes go through
 * Robolectric's LocationManager shadow, and the tests check that only the first fix sorts the list
 * and moves the camera. One test leaves permission out to check the request path, and another
 * reads the school data through SchoolsManager with no UI. main is set by each test before view,
 * list and map are used.
 */
package com.midenia.refactoring.presentation.camrider.schools

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.deepriver.videolite.R
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.tabs.TabLayout
import com.midenia.refactoring.TestApp
import com.midenia.refactoring.data.menu.model.Action
import com.midenia.refactoring.presentation.main.activity.MainActivity
import com.midenia.theorytest.camrider.School
import com.midenia.theorytest.camrider.SchoolsManager
import com.midenia.theorytest.camrider.ui.SchoolsInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/** Driving schools from the drawer: the map, the list sorted by distance, and a school's info. */
@RunWith(RobolectricTestRunner::class)
class SchoolsTest {

    /**
     * Read on every use, so permissions are granted on the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Set by openSchools or by the test itself. view, list and map read the screen from it.
     */
    private lateinit var main: MainActivity

    @Test
    fun schoolsShowOnTheMapAndInTheListAndAMarkerOpensItsSchool() {
        val map = openSchools()
        // There is one marker for each of the three schools.
        assertEquals(3, map.markers.size)
        // clickMarker returns true here, which means the marker click was handled.
        assertTrue(map.clickMarker(map.markers[1]))
        // The marker opens an alert titled with the school's provider.
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Riverside Motoring Academy", shadowOf(dialog).title)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestApp.idle()
        // The positive button starts the info activity with the same school as its parcel extra.
        assertEquals("Riverside Motoring Academy", school(shadowOf(main).nextStartedActivity).provider)

        (view(R.id.tab_layout) as TabLayout).getTabAt(1)!!.select()
        TestApp.idle()
        assertEquals(View.VISIBLE, list().visibility)
        assertEquals(View.GONE, view(R.id.map_container).visibility)
        assertEquals(3, list().adapter.count)
    }

    @Test
    fun theFirstLocationFixSortsTheListByMilesAndFitsTheCamera() {
        val map = openSchools()
        // Only the first fix sorts the list and fits the camera.
        fix(51.4545, -2.6050)
        val sorted = (0 until 3).map { list().adapter.getItem(it) as School }
        // Each provider name is compared by its first word only.
        assertEquals(listOf("Hillcrest", "Northgate", "Riverside"), sorted.map { it.provider.substringBefore(" ") })
        // Meters are turned into miles rounded to two places. For example, 3218.688 m gives 2.0.
        val miles = sorted.map { Math.round(distance(51.4545, -2.6050, it) / 1609.344 * 100) / 100.0 }
        // Rounding to 0.0 means the nearest school is within 0.005 mi, about 8 m, of the fix.
        assertEquals(0.0, miles[0], 0.0)
        // Each row shows the same rounded miles with an " mi" suffix.
        assertEquals(miles.map { "$it mi" }, (0 until 3).map { row(it, R.id.distance_text) })
        // There is exactly one camera update, and its bounds hold every school and the fix itself.
        val bounds = map.cameraUpdates.single().bounds
        assertTrue((sorted.map { LatLng(it.latitude, it.longitude) } + LatLng(51.4545, -2.6050)).all(bounds::contains))

        // Later fixes leave the order and the camera alone.
        fix(53.4794, -2.2453)
        assertEquals(sorted, (0 until 3).map { list().adapter.getItem(it) })
        assertEquals(1, map.cameraUpdates.size)
    }

    @Test
    fun withoutLocationPermissionTheScreenAsksAndShowsTheMapOnceGranted() {
        main = TestApp.startMain()
        TestApp.open(main, Action.ShowSchools)
        // Without the permission no child fragment exists, so there is no map, but the list still
        // holds all three schools.
        assertTrue(TestApp.screen(main)!!.childFragmentManager.fragments.isEmpty())
        assertEquals(3, list().adapter.count)
        val request = shadowOf(main).lastRequestedPermission
        // The screen asks for fine location when it opens.
        assertTrue(Manifest.permission.ACCESS_FINE_LOCATION in request.requestedPermissions)

        // The grant is set on the shadow before the result is delivered, so a permission check
        // made while handling it succeeds.
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        TestApp.idle()
        assertEquals(3, map().markers.size)
    }

    @Test
    fun schoolsArePlistDictsReadByPosition() {
        // The schools keep the order of the data file.
        val schools = SchoolsManager.instance(app).schools
        assertEquals(listOf("Northgate Driving School", "Riverside Motoring Academy", "Hillcrest School of Motoring"),
            schools.map { it.provider })
        with(schools[0]) {
            // The icon string "School_Logo_Northgate" names its drawable in lower case.
            assertEquals(R.drawable.school_logo_northgate, logo)
            assertEquals(listOf("Northgate, Camden office", "https://northgate-driving.example", "01632 960001",
                "1 Sample Street, London NW1 0AA"), listOf(office, link, telephone, address))
            assertTrue(description.startsWith("Sample school for the schools screen"))
            // Latitude and longitude are compared together as a pair.
            assertEquals(51.5390 to -0.1426, latitude to longitude)
        }
    }

    @Test
    fun schoolInfoShowsTheSchoolDialsOpensTheSiteAndTellsAbout() {
        openSchools()
        // Position 2 is the third school, and the click starts its info activity.
        list().performItemClick(null, 2, 0)
        val info = TestApp.start(shadowOf(main).nextStartedActivity) as SchoolsInfoActivity
        // The action bar title is the school's provider.
        assertEquals("Hillcrest School of Motoring", info.supportActionBar!!.title)
        assertEquals("Hillcrest, Clifton office", info.findViewById<TextView>(R.id.office_text).text.toString())
        assertEquals("3 Sample Lane, Bristol BS8 1AA", info.findViewById<TextView>(R.id.address_text).text.toString())

        info.findViewById<View>(R.id.btn_phone).performClick()
        val dial = shadowOf(info).nextStartedActivity
        // Phone starts ACTION_DIAL with a tel: URI made from the telephone field.
        assertEquals(Intent.ACTION_DIAL to Uri.parse("tel:01632 960003"), dial.action to dial.data)
        info.findViewById<View>(R.id.btn_site).performClick()
        val site = shadowOf(info).nextStartedActivity
        // Site starts ACTION_VIEW on the school's link.
        assertEquals(Intent.ACTION_VIEW to Uri.parse("https://hillcrest-motoring.example"), site.action to site.data)

        // The about menu item shows a dialog whose message is the school's description.
        assertTrue(shadowOf(info).clickMenuItem(R.id.action_about))
        val about = ShadowDialog.getLatestDialog()
        assertTrue(about.findViewById<TextView>(android.R.id.message).text.startsWith("Sample school"))
    }

    /** Opens Schools from the drawer with location allowed and returns the map once it is ready. */
    private fun openSchools(): GoogleMap {
        // Both location permissions are granted before MainActivity starts, so the screen never
        // asks.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        main = TestApp.startMain()
        TestApp.open(main, Action.ShowSchools)
        // No permission request was made.
        assertNull(shadowOf(main).lastRequestedPermission)
        return map()
    }

    /**
     * The screen's only child fragment is the map fragment.
     */
    private fun map() = (TestApp.screen(main)!!.childFragmentManager.fragments.single() as SupportMapFragment).map!!

    private fun view(id: Int): View = TestApp.screen(main)!!.requireView().findViewById(id)

    private fun list() = view(R.id.schools_list) as ListView

    /**
     * Builds a fresh row through the adapter, with no view to reuse, and reads one text from it.
     */
    private fun row(position: Int, id: Int) =
        list().adapter.getView(position, null, list()).findViewById<TextView>(id).text.toString()

    /**
     * The info activity receives its School as a parcelable under SchoolsInfoActivity.SCHOOL.
     */
    private fun school(intent: Intent) = intent.getParcelableExtra<School>(SchoolsInfoActivity.SCHOOL)!!

    /** A location fix from the platform's location service, which the map passes on. */
    private fun fix(latitude: Double, longitude: Double) {
        val location = Location(LocationManager.GPS_PROVIDER)
        location.latitude = latitude
        location.longitude = longitude
        // The fix is stamped with the current time.
        location.time = System.currentTimeMillis()
        // The shadow passes the fix to the registered location listeners. Idling then runs what
        // they posted.
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(location)
        TestApp.idle()
    }

    private fun distance(latitude: Double, longitude: Double, school: School): Float {
        val result = FloatArray(1)
        // distanceBetween writes the distance in meters into result[0].
        Location.distanceBetween(latitude, longitude, school.latitude, school.longitude, result)
        return result[0]
    }
}
