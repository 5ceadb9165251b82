/*
 * Wraps a string as a Glide cache key, so loads given equal strings share cache entries and loads
 * given different strings do not.
 */
package com.ralrarix.motorfans.modules.global.glide;

import android.support.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public class StringSignature implements Key {

    private final String signature;

    public StringSignature(String signature) {
        this.signature = signature;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Feeds in the toString form using Glide's key charset. For example, "v2" contributes the
        // bytes of "StringSignature{signature=v2}".
        messageDigest.update(toString().getBytes(CHARSET));
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("StringSignature{");
        sb.append("signature=").append(signature);
        sb.append("}");
        return sb.toString();
    }


    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof StringSignature) {
            StringSignature signature1 = (StringSignature) o;
            return this.signature.equals(signature1.signature);

        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Equal strings give equal hashes, which matches equals. The signature must be non-null
        // for either method to work.
        return this.signature.hashCode() ^ 0xf4243;
    }
}
