// Stand-in for the host (Iron's Spells): how a spell is cast (at once, or after a cast time).
package io.redspace.ironsspellbooks.api.spells;

public enum CastType {
    INSTANT,
    LONG
}
