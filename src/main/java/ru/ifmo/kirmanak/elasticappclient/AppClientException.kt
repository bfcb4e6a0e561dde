package ru.ifmo.kirmanak.elasticappclient

/** Thrown when the cloud answers with an error. */
class AppClientException(message: String) : Exception(message)
