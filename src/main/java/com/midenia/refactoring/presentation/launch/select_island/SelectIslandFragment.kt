/*
 * Shows a screen where the user picks one of six islands and then continues. onViewCreated wires
 * each island row to presenter.onIslandSelect with its Island constant, and wires the next button
 * to onNextClick. The presenter stores the choice and calls back setCurrentIsland, which repaints
 * all six check icons so only the row whose constant equals the island shows as selected.
 * createPresenter passes the host activity as navigator, so the host must implement
 * LaunchContract.Navigator or the cast throws.
 */
package com.midenia.refactoring.presentation.launch.select_island

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import com.deepriver.videolite.R
import com.midenia.caribbean.Island
import com.midenia.refactoring.presentation.base.BaseFragmentImpl
import com.midenia.refactoring.presentation.launch.LaunchContract
import com.midenia.theorytest.databinding.FragmentSelectIslandBinding
import com.midenia.theorytest.utils.Utils

class SelectIslandFragment : BaseFragmentImpl<SelectIslandContract.Presenter, FragmentSelectIslandBinding>(),
     SelectIslandContract.View {

    override fun createPresenter(savedInstanceState: Bundle?): SelectIslandContract.Presenter {
        return SelectIslandPresenter(
            view = this,
            launchNavigator = lifecycleActivity as LaunchContract.Navigator,
            appPreferences = appModule.appPreferences
        )
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentSelectIslandBinding {
        return FragmentSelectIslandBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each row passes its own Island constant; the presenter persists it and then calls
        // setCurrentIsland back.
        binding.Aruba.setOnClickListener {
            presenter.onIslandSelect(Island.aruba)
        }
        binding.Curacao.setOnClickListener {
            presenter.onIslandSelect(Island.curacao)
        }
        binding.SintMaarten.setOnClickListener {
            presenter.onIslandSelect(Island.sint_Maarten)
        }
        binding.Bonaire.setOnClickListener {
            presenter.onIslandSelect(Island.bonaire)
        }
        binding.SintEustatius.setOnClickListener {
            presenter.onIslandSelect(Island.sint_Eustatius)
        }
        binding.Saba.setOnClickListener {
            presenter.onIslandSelect(Island.saba)
        }
        binding.nextButton.setOnClickListener {
            presenter.onNextClick()
        }
    }

    /**
     * Only a non-empty island enables the next button. An empty one, as when nothing is stored
     * yet, leaves the button's alpha and enabled state as they were. The button is never disabled
     * here.
     */
    override fun setCurrentIsland(island: String) {
        if (island.isNotEmpty()) {
            binding.nextButton.alpha = 1.0f;
            binding.nextButton.isEnabled = true;
        }

        // Each icon is resolved from a theme attribute through Utils: selected when the island
        // equals that row's constant and unselected otherwise. A value that matches no constant
        // leaves all six unselected.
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
