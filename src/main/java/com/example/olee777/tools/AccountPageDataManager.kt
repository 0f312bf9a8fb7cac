package com.example.olee777.tools

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Holds the account page's data; none of it is in this app yet.
 */
@Singleton
class AccountPageDataManager @Inject constructor()
