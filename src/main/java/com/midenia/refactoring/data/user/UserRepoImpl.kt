/*
 * Signs users in with Firebase email and password auth, and reads each user's first sign-in time
 * from the Realtime Database to decide whether their access period is still valid. checkUserState
 * and signIn turn callback APIs into suspend calls with suspendCoroutine. Only signIn writes the
 * time when none is stored. logout only signs out of auth and leaves the stored time in place.
 */
package com.midenia.refactoring.data.user

import arrow.core.Either
import arrow.core.left
import arrow.core.right

import com.google.firebase.auth.ktx.auth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.ktx.Firebase

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class UserRepoImpl : UserRepo {
    private val auth = Firebase.auth
    /**
     * Points at the user_login node, where each child keyed by uid holds that user's first sign-in
     * time in epoch milliseconds. The reference is created on first access.
     */
    val usersDb: DatabaseReference by lazy {
        FirebaseDatabase.getInstance().reference.child("user_login")
    }

    override fun isSignedIn(): Boolean =
        auth.currentUser != null

    /**
     * Returns null when no one is signed in or the read is cancelled. A missing timestamp counts
     * as valid, but unlike signIn, this method does not write one.
     */
    override suspend fun checkUserState(): UserInfo? {
        val currentUser = auth.currentUser ?: return null
        return suspendCoroutine { cont ->
            val uid = currentUser.uid
            usersDb.child(uid)
                .addValueEventListener(object : ValueEventListener {
                    override fun onDataChange(snapshot: DataSnapshot) {
                        // Detaching on the first callback stops later data changes from resuming
                        // the continuation a second time, which would throw.
                        usersDb.child(uid).removeEventListener(this)
                        val loginTime = snapshot.value as? Long
                        if (loginTime == null) {
                            cont.resume(UserInfo(UserUtils.userName(currentUser), true))
                        } else {
                            val isValid = isDateValid(loginTime)
                            cont.resume(UserInfo(UserUtils.userName(currentUser), isValid))
                        }
                    }

                    override fun onCancelled(error: DatabaseError) {
                        cont.resume(null)
                    }
                })
        }
    }

    override suspend fun signIn(email: String, password: String): Either<String, UserInfo> =
        suspendCoroutine { cont ->
            auth.signInWithEmailAndPassword(email, password).addOnCompleteListener {
                if (it.isSuccessful) {
                    val currentUser = it.result.user!!
                    val uid = currentUser.uid
                    usersDb.child(uid)
                        .addValueEventListener(object : ValueEventListener {
                            override fun onDataChange(snapshot: DataSnapshot) {
                                usersDb.child(uid).removeEventListener(this)
                                val loginTime = snapshot.value as? Long
                                if (loginTime == null) {
                                    // On the first sign-in, the current time is stored as the
                                    // start of the valid period, so later checks measure from it.
                                    usersDb.child(uid).setValue(System.currentTimeMillis())
                                    cont.resume(UserInfo(UserUtils.userName(currentUser), true).right())
                                } else {
                                    cont.resume(UserInfo(UserUtils.userName(currentUser), isDateValid(loginTime)).right())
                                }
                            }

                            override fun onCancelled(error: DatabaseError) {
                                cont.resume(error.message.left())
                            }
                        })
                } else {
                    // An authentication failure becomes a Left carrying the exception's message.
                    cont.resume(it.exception!!.message!!.left())
                }
            }
        }

    override fun logout() {
        auth.signOut()
    }

    fun isDateValid(firstTimeLogin: Long): Boolean {
        val currentTime = System.currentTimeMillis()
        // A stored time of zero or less is always treated as valid.
        if (firstTimeLogin <= 0) return true
        val timeSinceSignin = currentTime - firstTimeLogin
        // 2678400 seconds is 31 days. For example, a first login 40 days ago gives 3456000
        // seconds, so the result is false.
        return timeSinceSignin / 1000 <= 2678400 /* One month */
    }
}
