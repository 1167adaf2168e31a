// Stand-in for Facebook login (a sign-in service): the authentication token of a login.
package com.facebook

class AuthenticationToken(val token: String)
