/*
 * Shows schools from SchoolsManager both on a Google map, with one marker per school, and in a
 * list, switching between the two with a pair of tabs. onViewCreated loads the schools, binds the
 * list and the tab listener, and builds the map only once location permission is granted, either
 * at once or later in the permission-result callback. On the map's first location fix, each
 * school's distance is worked out in miles and the schools are reordered nearest first. The
 * adapter then gets the sorted distances, and the camera is fitted around the user and every
 * school. List clicks and marker lookups both read the shared `schools` list, so its order after
 * sorting decides which school a row opens.
 */
package com.midenia.refactoring.presentation.camrider.schools

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.deepriver.videolite.R
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderFragment
import com.midenia.theorytest.camrider.School
import com.midenia.theorytest.camrider.SchoolListAdapter
import com.midenia.theorytest.camrider.SchoolsManager
import com.midenia.theorytest.camrider.ui.SchoolsInfoActivity
import com.midenia.theorytest.databinding.SchoolsMenuFragmentBinding
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.tabs.TabLayout
import java.math.BigDecimal
import java.math.RoundingMode

class SchoolsFragment : HeaderFragment<SchoolsContract.Presenter, SchoolsMenuFragmentBinding>(), SchoolsContract.View {
    companion object {
        fun newInstance() = SchoolsFragment()
    }
    override fun createPresenter(navigator: Navigator): SchoolsContract.Presenter {
        return SchoolsPresenter(navigator)
    }
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): SchoolsMenuFragmentBinding {
        return SchoolsMenuFragmentBinding.inflate(inflater, container, false)
    }

    private var adapter: SchoolListAdapter? = null
    /**
     * Guards the location listener so that distances, ordering and camera fitting happen only on
     * the first location fix.
     */
    private var isSorted = false
    private var mapFragment: SupportMapFragment? = null
    /**
     * List handed to the adapter; item clicks and marker lookups index into it, so it must stay in
     * the same order the adapter shows.
     */
    private var schools = ArrayList<School>()
    /**
     * Tracks which pane is visible; it starts true, so showMap does nothing until showList has
     * hidden the map.
     */
    private var mapDisplay = true
    /**
     * Matched in onRequestPermissionsResult to recognise the answer to the location request.
     */
    private val requestLocationPermissionCode = 1001

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.header.setTitle(getString(R.string.Schools))
        binding.header.hideActionButton()
        // Copied into a new ArrayList, so the later clear() and re-add act on this fragment's copy
        // rather than the manager's list.
        schools = ArrayList(SchoolsManager.instance(lifecycleActivity).getSchools())
        adapter = SchoolListAdapter(lifecycleActivity, schools)
        binding.schoolsList.adapter = adapter
        binding.schoolsList.setOnItemClickListener { _, _, position, _ ->
            val intent = Intent(lifecycleActivity, SchoolsInfoActivity::class.java)
            // Position indexes the current `schools` order, so after distance sorting a row maps
            // to the sorted school.
            intent.putExtra("school", schools[position])
            startActivity(intent)
        }

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tab 0 shows the map and tab 1 the list; other positions are ignored.
                if (tab.position == 0) {
                    showMap()
                }
                if (tab.position == 1) {
                    showList()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

        // When permissions are missing, a request is issued and the map is set up later from
        // onRequestPermissionsResult.
        if (checkAndRequestPermission()) {
            setupMapFragment()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only coarse location is checked here, so granting coarse alone is enough to set up the
        // map.
        if (requestCode == requestLocationPermissionCode && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            setupMapFragment()
        }
    }

    /**
     * Returns true only when fine and coarse location are both already granted; otherwise it
     * requests just the missing ones and returns false, e.g. coarse granted and fine not leads to
     * a request for FINE only.
     */
    private fun checkAndRequestPermission(): Boolean {
        val fineLocationPermission = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
        val coarseLocationPermission = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
        val permissionsNeeded = mutableListOf<String>()

        if (fineLocationPermission != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        if (coarseLocationPermission != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION)
        }

        return if (permissionsNeeded.isNotEmpty()) {
            requestPermissions(permissionsNeeded.toTypedArray(), requestLocationPermissionCode)
            false
        } else {
            true
        }
    }

    private fun setupMapFragment() {
        // Each call creates a new map fragment and adds it to map_container through the child
        // fragment manager.
        mapFragment = SupportMapFragment()
        childFragmentManager.beginTransaction().add(R.id.map_container, mapFragment!!).commit()

        // Runs once the map is ready; markers are drawn from `schools` in whatever order the list
        // has at that moment.
        mapFragment?.getMapAsync { googleMap ->
            for (school in schools) {
                val latLng = LatLng(school.latitude, school.longitude)
                googleMap.addMarker(
                    MarkerOptions()
                        .position(latLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker))
                )
            }

            googleMap.setOnMarkerClickListener { marker ->
                val position = marker.position
                // Markers are matched back to schools by exact coordinate equality, so two schools
                // at identical coordinates resolve to the first one in the list.
                val school = findSchoolByPosition(position)!!
                val builder = AlertDialog.Builder(requireContext())
                builder.setTitle(school.provider)
                builder.setMessage(school.office)
                builder.setIcon(school.logo)
                builder.setPositiveButton(R.string.View) { _, _ ->
                    val intent = Intent(lifecycleActivity, SchoolsInfoActivity::class.java)
                    intent.putExtra("school", school)
                    startActivity(intent)
                }.create().show()
                // Returning true marks the click as consumed, so the map's default marker
                // behaviour does not run.
                true
            }

            // Needs location permission, which is granted before setupMapFragment is reached.
            googleMap.isMyLocationEnabled = true
            googleMap.setOnMyLocationChangeListener { location ->
                if (!isSorted) {
                    isSorted = true
                    var distanceArray = DoubleArray(schools.size)
                    val schoolLocation = Location("schoolLocation")
                    for (i in schools.indices) {
                        schoolLocation.latitude = schools[i].latitude
                        schoolLocation.longitude = schools[i].longitude
                        // metres to miles
                        distanceArray[i] = location.distanceTo(schoolLocation) / 1609.344
                        // Rounds to two decimals with HALF_DOWN, e.g. 2000 m gives 1.2427… miles,
                        // which becomes 1.24.
                        val bigDecimal = BigDecimal(distanceArray[i]).setScale(2, RoundingMode.HALF_DOWN)
                        distanceArray[i] = bigDecimal.toDouble()
                    }

                    // selection sort by distance; distanceArray receives the sorted distances
                    val distances = distanceArray.clone()
                    // sortedIndices[i] holds the original index of the i-th nearest school.
                    val sortedIndices = IntArray(schools.size)
                    for (i in schools.indices) {
                        var min = Double.MAX_VALUE
                        var index = 0
                        for (j in schools.indices) {
                            if (min > distances[j]) {
                                min = distances[j]
                                index = j
                            }
                        }
                        // The chosen entry is set to MAX_VALUE so later passes skip it, e.g.
                        // distances [3.0, 1.5, 2.0] give sortedIndices [1, 2, 0] and distanceArray
                        // [1.5, 2.0, 3.0].
                        distances[index] = Double.MAX_VALUE
                        sortedIndices[i] = index
                        distanceArray[i] = min
                    }

                    schools.clear()
                    // sortedIndices point into the order that was measured, so this relies on the
                    // manager returning schools in that same order.
                    val newSchools = SchoolsManager.instance(lifecycleActivity).getSchools()
                    for (index in sortedIndices) {
                        schools.add(newSchools[index])
                    }

                    // distanceArray is now nearest first, matching the reordered `schools` the
                    // adapter displays.
                    adapter?.setDistances(distanceArray)
                    adapter?.notifyDataSetChanged()

                    val builder = LatLngBounds.Builder()
                    // The user's own position is included, so the bounds cover the user as well as
                    // every school.
                    builder.include(LatLng(location.latitude, location.longitude))
                    for (school in schools) {
                        builder.include(LatLng(school.latitude, school.longitude))
                    }
                    val bounds = builder.build()
                    // 50 is the padding in pixels kept between the bounds and the map edges.
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50))
                }
            }
        }
    }

    /**
     * The mapDisplay check makes selecting the map tab again, while the map is showing, leave the
     * views untouched.
     */
    private fun showMap() {
        if (!mapDisplay) {
            mapDisplay = true
            binding.mapContainer.visibility = View.VISIBLE
            binding.schoolsList.visibility = View.GONE
        }
    }

    private fun showList() {
        if (mapDisplay) {
            mapDisplay = false
            binding.mapContainer.visibility = View.GONE
            binding.schoolsList.visibility = View.VISIBLE
        }
    }

    /**
     * Linear search by exact latitude and longitude equality; returns null when no school matches.
     */
    private fun findSchoolByPosition(position: LatLng): School? {
        for (school in schools) {
            if (school.latitude == position.latitude && school.longitude == position.longitude) {
                return school
            }
        }
        return null
    }
}
