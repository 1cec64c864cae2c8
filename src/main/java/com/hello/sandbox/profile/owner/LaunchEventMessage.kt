package com.hello.sandbox.profile.owner

/**
 * Asks the profile home to open an app of the space.
 */
data class LaunchEventMessage(val thirdAppName: String, val thirdAppSourceDir: String)
