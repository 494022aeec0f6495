/* Stand-in for the Facebook SDK's access token, under the name the app calls it by. */
package com.facebook;

public class a_2 {
    private final String token;

    public a_2(String token) {
        this.token = token;
    }

    /** The token string. */
    public String l() {
        return token;
    }
}
