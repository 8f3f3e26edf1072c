package com.midenia.caribbean

object Island {
    val Aruba = "Aruba"
    val Curacao = "Curacao"
    val Sint_Maarten = "Sint_Maarten"
    val Bonaire = "Bonaire"
    val Sint_Eustatius = "Sint_Eustatius"
    val Saba = "Saba"

    /**
     * The indices do not follow the declaration order above, so keep this map and its users in
     * step.
     */
    val countryMap = mapOf(
        Aruba to 0,
        Bonaire to 1,
        Curacao to 2,
        Sint_Eustatius to 3,
        Saba to 4,
        Sint_Maarten to 5,
    )
}
