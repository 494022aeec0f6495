/* Stand-in for the Facebook SDK's user data store, under the name the app calls it by. */
package com.facebook.c0;

class b_2 {
    private static String userData = "";

    /** getHashedUserData. */
    static String b() {
        return userData;
    }
}
