/*
 * Holds the island name strings compared against elsewhere, and countryMap gives each of the six
 * names a distinct index from 0 to 5.
 */
package com.midenia.caribbean

object Island {
    val aruba = "Aruba"
    val curacao = "Curacao"
    val sint_Maarten = "Sint_Maarten"
    val bonaire = "Bonaire"
    val sint_Eustatius = "Sint_Eustatius"
    val saba = "Saba"

    val countryMap = mapOf(
        aruba to 0,
        bonaire to 1,
        curacao to 2,
        sint_Eustatius to 3,
        saba to 4,
        sint_Maarten to 5,
    )
}
