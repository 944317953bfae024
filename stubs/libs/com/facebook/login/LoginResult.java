// Stand-in for the Facebook SDK's login result: says only that the local user signed in.
package com.facebook.login;

public class LoginResult {
}
