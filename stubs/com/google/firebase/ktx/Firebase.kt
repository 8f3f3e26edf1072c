// Stand-in for Firebase KTX (not served here): the receiver of the Firebase.<service> accessors.
package com.google.firebase.ktx

object Firebase
