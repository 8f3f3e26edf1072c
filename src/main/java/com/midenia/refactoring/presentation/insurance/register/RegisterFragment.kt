/*
 * Hosts the registration form and passes its clicks and checkbox changes to a RegisterPresenter
 * built in createPresenter. The presenter then drives the screen through this view: it toggles the
 * progress overlay, shows toasts or a dialog for errors, and switches the password field's input
 * type. The presenter is given the hosting activity cast to InsuranceNavigator, so this fragment
 * must be placed in an activity that implements that interface.
 */
package com.midenia.refactoring.presentation.insurance.register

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
import com.midenia.theorytest.databinding.FragmentRegisterBinding

class RegisterFragment : HeaderFragment<RegisterContract.Presenter, FragmentRegisterBinding>(), RegisterContract.View {

    override fun createPresenter(navigator: Navigator)
    = RegisterPresenter(this, navigator, lifecycleActivity as InsuranceNavigator, Injection.provideUserInteractor(context))

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentRegisterBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.header.apply {
            setTitle(getString(R.string.REGISTRATION))
            setTextColor(R.color.toolbar_title_day)
            hideActionButton()
            showBackButton()
        }

        binding.submit.setOnClickListener {
            // Only email and password are read from the form; last name and first name are passed
            // as empty strings.
            presenter.onSubmitClick(binding.email.text.toString(), binding.password.text.toString(),
                    "", "")
        }

        binding.existingCustomer.setOnClickListener {
            presenter.onExistingCustomerClick()
        }

        binding.showPassword.setOnCheckedChangeListener { _, isChecked ->
            presenter.onShowPasswordChanged(isChecked)
        }
    }

    override fun setProgressView(visible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden overlay takes no layout space.
        binding.progressViewContainer.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showError(error: String) {
        Toast.makeText(context, error, Toast.LENGTH_LONG).show()
    }

    override fun showNoValidPasswordError() {
        Toast.makeText(context, R.string.No_valid_password_error, Toast.LENGTH_LONG)
                .show()
    }

    override fun showNoInternetError() {
        AlertDialog.Builder(context)
                .setMessage(R.string.Please_check_your_internet_connection)
                .setPositiveButton(R.string.OK, null)
                .create()
                .show()
    }

    override fun showPassword() {
        // TYPE_CLASS_TEXT stays the same in both methods; only the password variation flag
        // changes, which shows or masks the characters.
        binding.password.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
    }

    override fun hidePassword() {
        binding.password.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
    }
    companion object {
        fun newInstance() = RegisterFragment()
    }
}
