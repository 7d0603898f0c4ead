// Stand-in for the Facebook SDK (not served here): FacebookException.
package com.facebook;

public class FacebookException extends RuntimeException {
}
