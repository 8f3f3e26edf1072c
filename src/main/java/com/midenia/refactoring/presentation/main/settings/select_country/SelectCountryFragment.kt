/*
 * Shows six island rows and lets the user pick one and save it. Each row click passes an Island
 * constant to the presenter, which remembers it and calls back setCurrentIsland. That method
 * redraws all six radio icons, so at most the matching one shows the selected image. The save
 * button only notifies the presenter, which does the storing. The binding and presenter are
 * supplied through the inflateBinding and createPresenter overrides of HeaderFragment.
 */
package com.midenia.refactoring.presentation.main.settings.select_country

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import com.deepriver.videolite.R
import com.midenia.caribbean.Island
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderFragment
import com.midenia.theorytest.databinding.FragmentSelectCountryBinding
import com.midenia.theorytest.utils.Utils

class SelectCountryFragment : HeaderFragment<SelectCountryContract.Presenter, FragmentSelectCountryBinding>(),
    SelectCountryContract.View {

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSelectCountryBinding {
        return FragmentSelectCountryBinding.inflate(inflater, container, false)
    }

    /**
     * The presenter gets this fragment as its view, plus the app preferences, from which it reads
     * the starting island.
     */
    override fun createPresenter(navigator: Navigator): SelectCountryContract.Presenter = SelectCountryPresenter(
        navigator,
        this,
        appModule.appPreferences
    )

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The header gets a title and a back button but no action button, because saving goes
        // through saveButton instead.
        binding.header.setTitle(getString(R.string.Select_the_country))
        binding.header.hideActionButton()
        binding.header.showBackButton()

        // A row click passes only the island string; the check icons change only once the
        // presenter calls setCurrentIsland.
        binding.Aruba.setOnClickListener { presenter.onIslandSelect(Island.aruba) }
        binding.Curacao.setOnClickListener { presenter.onIslandSelect(Island.curacao) }
        binding.SintMaarten.setOnClickListener { presenter.onIslandSelect(Island.sint_Maarten) }
        binding.Bonaire.setOnClickListener { presenter.onIslandSelect(Island.bonaire) }
        binding.SintEustatius.setOnClickListener { presenter.onIslandSelect(Island.sint_Eustatius) }
        binding.Saba.setOnClickListener { presenter.onIslandSelect(Island.saba) }
        binding.saveButton.setOnClickListener { presenter.onSaveClick() }
    }

    /**
     * Compares the given string with each Island constant by equality and sets every icon, so the
     * previous choice is cleared too; a string that matches none leaves all six unselected.
     */
    override fun setCurrentIsland(island: String) {
        Utils.setImageResourceFromAttr(
            binding.ArubaCheckIcon,
            lifecycleActivity,
            if (island == Island.aruba) R.attr.themedRadioButtonSelected else R.attr.themedRadioButtonUnselected
        )
        Utils.setImageResourceFromAttr(
            binding.CuracaoCheckIcon,
            lifecycleActivity,
            if (island == Island.curacao) R.attr.themedRadioButtonSelected else R.attr.themedRadioButtonUnselected
        )
        Utils.setImageResourceFromAttr(
            binding.SintMaartenCheckIcon,
            lifecycleActivity,
            if (island == Island.sint_Maarten) R.attr.themedRadioButtonSelected else R.attr.themedRadioButtonUnselected
        )
        Utils.setImageResourceFromAttr(
            binding.BonaireCheckIcon,
            lifecycleActivity,
            if (island == Island.bonaire) R.attr.themedRadioButtonSelected else R.attr.themedRadioButtonUnselected
        )
        Utils.setImageResourceFromAttr(
            binding.SintEustatiusCheckIcon,
            lifecycleActivity,
            if (island == Island.sint_Eustatius) R.attr.themedRadioButtonSelected else R.attr.themedRadioButtonUnselected
        )
        Utils.setImageResourceFromAttr(
            binding.SabaCheckIcon,
            lifecycleActivity,
            if (island == Island.saba) R.attr.themedRadioButtonSelected else R.attr.themedRadioButtonUnselected
        )
    }
}
