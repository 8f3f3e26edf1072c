/*
 * Login screen fragment. It builds a UserLoginPresenter with itself as the view, sets up the
 * header, and forwards the submit click and the show-password checkbox to the presenter. The View
 * methods here only toggle the login container and wait screen, show a long Toast, or switch the
 * password field's input type.
 */
package com.midenia.refactoring.presentation.user.login

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isGone
import androidx.core.view.isVisible

import com.deepriver.videolite.R
import com.midenia.refactoring.data.user.UserInfo
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderFragment
import com.midenia.theorytest.databinding.FragmentUserLoginBinding
import com.midenia.theorytest.utils.AndroidUtils

class UserLoginFragment : HeaderFragment<UserLoginContract.Presenter, FragmentUserLoginBinding>(),
    UserLoginContract.View {
    companion object {
        /**
         * withBack defaults to false, so the header shows no back button unless asked.
         */
        fun newInstance(withBack: Boolean = false): UserLoginFragment {
            return UserLoginFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(withBackKey, withBack)
                }
            }
        }

        const val withBackKey: String = "withBackKey"
    }

    override fun createPresenter(navigator: Navigator): UserLoginContract.Presenter {
        // Passing this gives the presenter the View it reports results to.
        return UserLoginPresenter(
            navigator,
            this,
            appModule.accessManager,
            appModule.userRepo
        )
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentUserLoginBinding {
        return FragmentUserLoginBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.header.setTitle(getString(R.string.LOGIN))
        binding.header.hideActionButton()
        // requireArguments throws if the fragment has no arguments; newInstance always sets them.
        if (requireArguments().getBoolean(withBackKey)) {
            binding.header.showBackButton()
        }

        binding.submit.setOnClickListener {
            // The keyboard is hidden before the presenter runs, and both fields are passed exactly
            // as typed, without trimming.
            AndroidUtils.hideKeyboard(requireContext())
            presenter.onLoginClick(binding.email.text.toString(), binding.password.text.toString())
        }
        // Only the checked state is forwarded; the field changes only when showPassword or
        // hidePassword is called.
        binding.showPassword.setOnCheckedChangeListener { _, isChecked ->
            presenter.onShowPasswordChanged(isChecked)
        }
    }

    override fun showLoginView() {
        binding.loginContainer.isVisible = true
    }

    override fun showError(msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
    }

    override fun showUserInfo(user: UserInfo) {
        binding.loginContainer.isGone = true
    }

    override fun setWaitScreen(visible: Boolean) {
        binding.screenWait.isVisible = visible
    }

    override fun showPassword() {
        // With TYPE_CLASS_TEXT 0x1, PASSWORD 0x80 and VISIBLE_PASSWORD 0x90, the OR is 0x91, which
        // is the visible-password variation, so the text is shown.
        binding.password.inputType = (InputType.TYPE_CLASS_TEXT
                or InputType.TYPE_TEXT_VARIATION_PASSWORD
                or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
    }

    override fun hidePassword() {
        // 0x1 | 0x80 = 0x81, the masked password variation.
        binding.password.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
    }
}
