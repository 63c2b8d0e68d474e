// Stand-in for the host (Iron's Spells): extra data a spell keeps for the length of one cast.
package io.redspace.ironsspellbooks.spells;

public interface ICastData {
    // Called when the cast ends, to drop what the data holds.
    void reset();
}
