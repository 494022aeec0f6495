/*
 * Pairs an access token string with an application id as a value key, comparing and hashing both
 * fields and allowing either to be null. For serialization, writeReplace puts a nested proxy
 * holding the two strings into the stream. The proxy's readResolve rebuilds the pair through the
 * string constructor, so a deserialized pair goes through the same token normalization as a new
 * one.
 */
package com.facebook.appevents;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.internal.Utility;

import java.io.Serializable;

class AccessTokenAppIdPair implements Serializable {
    private static final long serialVersionUID = 1;
    private final String accessTokenString;
    private final String appId;

    static class SerializationProxy implements Serializable {
        /**
         * This id governs stream compatibility of the proxy form, which is what the stream
         * actually holds.
         */
        private static final long serialVersionUID = -2488473066578201069L;
        private final String accessTokenString;
        private final String appId;

        private SerializationProxy(String accessTokenString, String appId) {
            this.accessTokenString = accessTokenString;
            this.appId = appId;
        }

        private Object readResolve() {
            return new AccessTokenAppIdPair(this.accessTokenString, this.appId);
        }
    }

    /**
     * Takes the token from the given AccessToken and the application id from the SDK-wide setting.
     */
    public AccessTokenAppIdPair(AccessToken accessToken) {
        this(accessToken.getToken(), FacebookSdk.getApplicationId());
    }

    /**
     * Because of the normalization below, a pair built with "" equals and hashes the same as one
     * built with null.
     */
    public AccessTokenAppIdPair(String accessTokenString, String appId) {
        // An empty token string is stored as null.
        this.accessTokenString = Utility.isNullOrEmpty(accessTokenString) ? null : accessTokenString;
        this.appId = appId;
    }

    /**
     * Replaces this object with the proxy when it is written to a stream.
     */
    private Object writeReplace() {
        return new SerializationProxy(this.accessTokenString, this.appId);
    }

    public String getAccessTokenString() {
        return this.accessTokenString;
    }

    public String getAppId() {
        return this.appId;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AccessTokenAppIdPair)) {
            return false;
        }
        AccessTokenAppIdPair p = (AccessTokenAppIdPair) o;
        // Compares both fields in a null-tolerant way, so two pairs whose tokens are both null can
        // still be equal.
        return Utility.areObjectsEqual(p.accessTokenString, this.accessTokenString)
                && Utility.areObjectsEqual(p.appId, this.appId);
    }

    @Override
    public int hashCode() {
        // Null fields hash as 0.
        return (this.accessTokenString == null ? 0 : this.accessTokenString.hashCode())
                ^ (this.appId == null ? 0 : this.appId.hashCode());
    }
}
