// Stand-in for Firebase's Kotlin entry point object `Firebase`, the receiver of the `analytics`
// and `remoteConfig` extension properties.
package com.google.firebase.ktx

object Firebase
