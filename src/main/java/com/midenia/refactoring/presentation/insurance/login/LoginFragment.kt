package com.midenia.refactoring.presentation.insurance.login

import android.app.AlertDialog
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.deepriver.videolite.R
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.insurance.InsuranceNavigator
import com.midenia.refactoring.presentation.main.header.HeaderFragment
import com.midenia.theorytest.Injection
import com.midenia.theorytest.databinding.FragmentLoginBinding

/**
 * Sign-in of an existing insurance customer by email and password.
 */
class LoginFragment : HeaderFragment<LoginContract.Presenter, FragmentLoginBinding>(), LoginContract.View {

    override fun createPresenter(navigator: Navigator)
    = LoginPresenter(this, navigator, lifecycleActivity as InsuranceNavigator, Injection.provideUserInteractor(context))

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentLoginBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.header.apply {
            setTitle(getString(R.string.Insurance_login_title))
            setTextColor(R.color.toolbar_title_day)
            hideActionButton()
            showBackButton()
        }

        binding.submit.setOnClickListener {
            presenter.onSubmitClick(binding.email.text.toString(), binding.password.text.toString())
        }

        binding.showPassword.setOnCheckedChangeListener { _, isChecked ->
            presenter.onShowPasswordChanged(isChecked)
        }
    }

    override fun setProgressView(visible: Boolean) {
        binding.progressViewContainer.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showError(error: String) {
        Toast.makeText(context, error, Toast.LENGTH_LONG).show()
    }

    override fun showNoInternetError() {
        AlertDialog.Builder(context)
                .setMessage(R.string.Please_check_your_internet_connection)
                .setPositiveButton(R.string.OK, null)
                .create()
                .show()
    }

    override fun showPassword() {
        binding.password.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
    }

    override fun hidePassword() {
        binding.password.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
    }

    companion object {
        fun newInstance() = LoginFragment()
    }
}
