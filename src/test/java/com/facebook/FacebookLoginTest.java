/*
 * Checks that CallbackManager.Factory gives a new manager on each call and that a manager handles
 * only the request codes registered on it. It then checks that LoginResult equality covers the
 * access token, authentication token, granted set and denied set.
 */
package com.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginResult;
import java.util.Set;
import org.junit.Test;

public class FacebookLoginTest {
    @Test
    public void factoryGivesANewManagerThatHandlesOnlyItsRequestCodes() {
        CallbackManager manager = CallbackManager.Factory.create();
        assertNotSame(manager, CallbackManager.Factory.create());
        ((CallbackManagerImpl) manager).registerCallback(64206, (resultCode, data) -> true);
        // For the registered code the callback's true is returned; code 64207 and a fresh manager
        // both answer false.
        assertTrue(manager.onActivityResult(64206, -1, null));
        assertFalse(manager.onActivityResult(64207, -1, null));
        assertFalse(CallbackManager.Factory.create().onActivityResult(64206, -1, null));
    }

    @Test
    public void loginResultsCompareByAllFourValues() {
        AccessToken token = new AccessToken("t");
        Set<String> granted = Set.of("email");
        Set<String> denied = Set.of("friends");
        // Leaving out the authentication token is expected to equal passing null.
        assertEquals(new LoginResult(token, granted, denied), new LoginResult(token, null, granted, denied));
        assertNotEquals(new LoginResult(token, new AuthenticationToken("a"), granted, denied), new LoginResult(token, granted, denied));
        // Swapping the granted and denied sets makes the results unequal.
        assertNotEquals(new LoginResult(token, granted, denied), new LoginResult(token, denied, granted));
        // Two AccessToken objects built from the same string are expected to make the results
        // differ.
        assertNotEquals(new LoginResult(token, granted, denied), new LoginResult(new AccessToken("t"), granted, denied));
    }
}
