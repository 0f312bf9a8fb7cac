/*
 * Global endpoints, session tokens and input-validation patterns shared across the app.
 */
package com.example.olee777.tools

import com.example.olee777.BuildConfig

/**
 * Base URLs come from the first DOMAIN_URL entry and fall back to fixed hosts when that array is
 * empty.
 */
val API_SERVICE = if(BuildConfig.DOMAIN_URL.isNotEmpty()) BuildConfig.DOMAIN_URL[0] + "/" else "https://service.example/"
val API_SERVICE_ICON =  if(BuildConfig.DOMAIN_URL.isNotEmpty()) BuildConfig.DOMAIN_URL[0] else "https://service.example"
/**
 * This is a var, so it can be replaced at runtime.
 */
var API_DOMAIN = if(BuildConfig.DOMAIN_URL.isNotEmpty()) BuildConfig.DOMAIN_URL[0] + BuildConfig.SERVER_FIELD + "/" else "https://service.example/player-service/"

/**
 * These are global state that other code can change.
 */
var AUTHORIZATION_TOKEN = ""
var BLACK_BOX_TOKEN = ""

var ADJUST_ADID: String? = null

/**
 * Each pattern must match the whole input, and none has a length limit.
 */
const val E_WALLET_ADDRESS_REGEX = "^\\S+$"
const val BANK_ACCOUNT_NUMBER_REGEX = "^[0-9]+$"
const val CRYPTO_WALLET_ADDRESS_REGEX = "^[a-zA-Z0-9]+$"
