/*
 * Immutable two-value holder that can only be built through of(). Its equals and hashCode combine
 * both slots and accept null in either one.
 */
package com.meituan.android.walle;

final class ObjectPair<A, B> {
    private final A first;
    private final B second;

    private ObjectPair(A first, B second) {
        this.first = first;
        this.second = second;
    }


    public static <A, B> ObjectPair<A, B> of(A first, B second) {
        return new ObjectPair<A, B>(first, second);
    }

    public A getFirst() {
        return first;
    }

    public B getSecond() {
        return second;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // The hash is 31*(31*1 + h1) + h2, with null counted as 0. For example, slot hashes 2 and
        // 3 give 31*33 + 3 = 1026.
        result = prime * result + (first == null ? 0 : first.hashCode());
        return prime * result + (second == null ? 0 : second.hashCode());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // The class is final, so this check only accepts other ObjectPair instances.
        if (getClass() != obj.getClass())
            return false;
        // The cast is unchecked because type arguments are erased. Pairs declared with different
        // type arguments compare equal when their values are equal.
        ObjectPair<A, B> other = (ObjectPair<A, B>) obj;
        if (first == null) {
            if (other.first != null)
                return false;
        } else if (!first.equals(other.first))
            return false;
        if (second == null) {
            if (other.second != null)
                return false;
        } else if (!second.equals(other.second))
            return false;
        return true;
    }

}
