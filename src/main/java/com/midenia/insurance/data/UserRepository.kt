package com.midenia.insurance.data

import com.google.gson.Gson
import com.midenia.insurance.data.model.AuthRequest
import com.midenia.insurance.data.model.AuthResponse
import com.midenia.insurance.data.model.RegisterRequest
import com.midenia.insurance.data.model.UserCredentials
import com.midenia.refactoring.data.preferences.Preferences
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.net.HttpURLConnection
import java.net.URL

/**
 * The member's account on the insurance service. A successful auth or register stores the
 * credentials; the service's refusals come back as errors carrying its message.
 */
class UserRepository(private val preferences: Preferences) {

    /**
     * A refusal of the register call (e.g. the email is taken); its message is meant for the user.
     */
    class RegisterException(message: String) : Exception(message)

    private val gson = Gson()

    /**
     * Cleared on logout. The first-quote flag lives in its own group and stays.
     */
    private val userGroup = "insuranceUser"
    private val quotesGroup = "insuranceQuotes"
    private val tokenKey = "token"
    private val uuidKey = "uuid"
    private val emailKey = "email"
    private val incompleteQuoteUrlKey = "incompleteQuoteUrl"
    private val firstQuoteMadeKey = "firstQuoteMade"

    fun auth(email: String, password: String): Completable =
        call(InsuranceRepo.authUrl, AuthRequest(email, password, InsuranceRepo.apiKey, "", ""), email, ::Exception)

    fun facebookAuth(userId: String, email: String): Completable =
        call(InsuranceRepo.authUrl, AuthRequest(email, "", InsuranceRepo.apiKey, userId, "facebook"), email, ::Exception)

    fun googleAuth(userId: String, email: String): Completable =
        call(InsuranceRepo.authUrl, AuthRequest(email, "", InsuranceRepo.apiKey, userId, "google"), email, ::Exception)

    fun register(email: String, password: String, firstName: String, lastName: String): Completable =
        call(InsuranceRepo.registerUrl,
            RegisterRequest(email, password, firstName, lastName, apiKey = InsuranceRepo.apiKey), email, ::RegisterException)

    /**
     * Posts the request as JSON off the main thread and stores the credentials of an accepted
     * answer. Network failures pass through as IOException.
     */
    private fun call(url: String, request: Any, email: String, refusal: (String) -> Exception): Completable =
        Completable.fromAction {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = 10000
            connection.readTimeout = 10000
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
            val response = try {
                connection.outputStream.use { it.write(gson.toJson(request).toByteArray()) }
                connection.inputStream.reader().use { gson.fromJson(it, AuthResponse::class.java) }
            } finally {
                connection.disconnect()
            }
            if (!response.isResponse) throw refusal(response.message)
            preferences.changeValue(userGroup, tokenKey, response.autologin)
            preferences.changeValue(userGroup, uuidKey, response.uuid)
            preferences.changeValue(userGroup, emailKey, email)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    fun logout() = preferences.removeGroup(userGroup)

    fun userCredentials(): UserCredentials? {
        val uuid = preferences.stringValue(userGroup, uuidKey, "")
        return if (uuid.isEmpty()) null else UserCredentials(
            preferences.stringValue(userGroup, tokenKey, ""),
            uuid,
            preferences.stringValue(userGroup, emailKey, "")
        )
    }

    fun incompleteQuoteUrl(): String? =
        preferences.stringValue(userGroup, incompleteQuoteUrlKey, "").ifEmpty { null }

    fun saveIncompleteQuoteUrl(url: String) = preferences.changeValue(userGroup, incompleteQuoteUrlKey, url)

    fun deleteIncompleteQuoteUrl() = preferences.changeValue(userGroup, incompleteQuoteUrlKey, "")

    fun quoteWasMade() = preferences.changeValue(quotesGroup, firstQuoteMadeKey, true)

    fun wasFirstQuoteMade(): Boolean = preferences.booleanValue(quotesGroup, firstQuoteMadeKey, false)
}
