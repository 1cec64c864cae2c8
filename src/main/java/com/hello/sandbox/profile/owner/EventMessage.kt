package com.hello.sandbox.profile.owner

/**
 * A profile-space event on the message bus: what happened, and the package it concerns.
 */
data class EventMessage(val eventName: String, val value: String)
