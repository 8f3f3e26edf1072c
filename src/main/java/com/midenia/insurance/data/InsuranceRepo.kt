package com.midenia.insurance.data

/**
 * Addresses and page scripts of the insurance service. baseUrl is the app's setting for where the
 * service runs: the local replacement on this machine unless the insurance.baseUrl system property
 * names another one.
 */
object InsuranceRepo {

    var baseUrl: String = System.getProperty("insurance.baseUrl") ?: "http://127.0.0.1:8088"

    const val apiKey = "theory-test-app"

    /**
     * Placeholders in the URL templates, swapped for the member's uuid and email.
     */
    const val memberId = "{MEMBER_ID}"
    const val email = "{EMAIL}"

    val authUrl get() = "$baseUrl/api/auth"

    val registerUrl get() = "$baseUrl/api/register"

    val newQuoteUrlTemplate get() = "$baseUrl/quote/new?member_id=$memberId&email=$email"

    val retrieveQuoteTemplate get() = "$baseUrl/quote/retrieve?member_id=$memberId"

    const val retrieveUrlIndicator = "/quote/retrieve"

    /**
     * A page whose URL holds one of these is a finished quote (the results page).
     */
    val completeQuoteParam = listOf("quote_status=complete")

    /**
     * Host and port of the service; links elsewhere leave the insurance site.
     */
    val allowedDomains get() = listOf(baseUrl.substringAfter("://").substringBefore("/"))

    /**
     * Not on an allowed domain, so MyQuotesPresenter reaches its own branch for it.
     */
    const val closeWebViewUrl = "insurance://close"

    val hideHeaderCommand = hideElement("site-header")

    val hideLogoCommand = hideElement("site-logo")

    val hideFooterCommand = hideElement("site-footer")

    /**
     * The retrieve page lists each saved quote as an element of class "quote"; with none it goes
     * to closeWebViewUrl.
     */
    val checkQuotesExistCommand =
        "(function(){if(document.getElementsByClassName('quote').length==0){window.location.href='$closeWebViewUrl';}})();"

    private fun hideElement(id: String) =
        "(function(){var e=document.getElementById('$id');if(e){e.style.display='none';}})();"
}
