package com.facebook.c0;

import com.facebook.a_2;
import com.facebook.j;
import com.facebook.internal.v;

import java.io.Serializable;

class AccessTokenAppIdPair implements Serializable {
    private static final long serialVersionUID = 1;
    private final String accessTokenString;
    private final String appId;

    /**
     * Stands in for the pair in the serialized stream. Its serialVersionUID must stay fixed, or
     * data written earlier can no longer be read.
     */
    static class SerializationProxy implements Serializable {
        private static final long serialVersionUID = -2488473066578201069L;
        private final String accessTokenString;
        private final String appId;

        private SerializationProxy(String accessTokenString, String appId) {
            this.accessTokenString = accessTokenString;
            this.appId = appId;
        }

        /**
         * Rebuilds through the public constructor, so the null rule for the token string is
         * applied again on read.
         */
        private Object readResolve() {
            return new AccessTokenAppIdPair(this.accessTokenString, this.appId);
        }
    }

    public AccessTokenAppIdPair(a_2 accessToken) {
        this(accessToken.l(), j.f());
    }

    public AccessTokenAppIdPair(String accessTokenString, String appId) {
        // The token string is stored as null whenever v.d reports true for it.
        this.accessTokenString = v.d(accessTokenString) ? null : accessTokenString;
        this.appId = appId;
    }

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
        boolean z = false;
        if (!(o instanceof AccessTokenAppIdPair)) {
            return false;
        }
        AccessTokenAppIdPair p = (AccessTokenAppIdPair) o;
        if (v.a((Object) p.accessTokenString, (Object) this.accessTokenString) && v.a((Object) p.appId, (Object) this.appId)) {
            z = true;
        }
        return z;
    }

    @Override
    public int hashCode() {
        int i = 0;
        // Null fields hash as 0, and the XOR with 0 leaves the value unchanged.
        int hashCode = (this.accessTokenString == null ? 0 : this.accessTokenString.hashCode()) ^ 0;
        if (this.appId != null) {
            i = this.appId.hashCode();
        }
        return hashCode ^ i;
    }
}
