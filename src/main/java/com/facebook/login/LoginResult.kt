package com.facebook.login

import com.facebook.AccessToken
import com.facebook.AuthenticationToken

/**
 * A class representing the result of a log in request. Contains the newly obtained tokens and the
 * recently granted and denied permissions. This object is immutable.
 *
 * @property accessToken The new access token resulting from the login request.
 * @property authenticationToken The authentication token resulting from the login request.
 * @property recentlyGrantedPermissions The set of permissions that were granted recently.
 * @property recentlyDeniedPermissions The set of permissions that were denied recently.
 */
public data class LoginResult
/**
 * Because authenticationToken has a default, Java callers also get a constructor that takes only
 * the access token and both permission sets.
 */
@JvmOverloads
constructor(
    val accessToken: AccessToken,
    val authenticationToken: AuthenticationToken? = null,
    val recentlyGrantedPermissions: Set<String>,
    val recentlyDeniedPermissions: Set<String>
)
