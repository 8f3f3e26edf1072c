package com.midenia.refactoring.presentation.main.otherapps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.deepriver.videolite.R
import com.midenia.refactoring.data.config.PackageNames
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderFragment
import com.midenia.refactoring.utils.launchPlayStore
import com.midenia.theorytest.databinding.FragmentOtherAppsBinding

/**
 * The developer's other theory test apps; each row opens its store page.
 */
class OtherAppsFragment : HeaderFragment<OtherAppsContract.Presenter, FragmentOtherAppsBinding>(),
    OtherAppsContract.View {

    companion object {
        fun newInstance(): OtherAppsFragment {
            return OtherAppsFragment()
        }
    }

    override fun createPresenter(navigator: Navigator) = OtherAppsPresenter(navigator)

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentOtherAppsBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.header.setTitle(getString(R.string.Theory_test_apps))
        binding.header.hideActionButton()

        binding.carButton.setOnClickListener { openApp(PackageNames.carLite) }
        binding.motorcycleButton.setOnClickListener { openApp(PackageNames.motorcycleLite) }
        binding.lgvButton.setOnClickListener { openApp(PackageNames.lgvLite) }
        binding.pcvButton.setOnClickListener { openApp(PackageNames.pcvLite) }
        binding.adiButton.setOnClickListener { openApp(PackageNames.adi) }
        binding.hptButton.setOnClickListener { openApp(PackageNames.hptLite) }
    }

    private fun openApp(packageName: String) {
        requireContext().launchPlayStore(packageName)
    }
}
