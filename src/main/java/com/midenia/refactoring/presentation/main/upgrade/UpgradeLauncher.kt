/*
 * Picks the payment screen: PurchaseFragment when the config has the new payment page, otherwise
 * UpgradeFragment, passing withBack to either.
 */
package com.midenia.refactoring.presentation.main.upgrade

import androidx.fragment.app.Fragment
import com.midenia.refactoring.data.config.Config
import com.midenia.refactoring.presentation.main.upgrade.puchase.PurchaseFragment

object UpgradeLauncher {
    fun newPaymentPage(config: Config, withBack: Boolean): Fragment =
        if (config.hasNewPaymentPage) {
            PurchaseFragment.newInstance(withBack)
        } else {
            UpgradeFragment.newInstance(withBack)
        }
}
