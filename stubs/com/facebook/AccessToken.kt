// Stand-in for Facebook login (a sign-in service): the access token of a login.
package com.facebook

class AccessToken(val token: String)
