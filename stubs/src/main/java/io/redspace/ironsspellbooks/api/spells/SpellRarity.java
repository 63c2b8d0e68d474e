// Stand-in for the host (Iron's Spells): spell rarities, ordered.
package io.redspace.ironsspellbooks.api.spells;

public enum SpellRarity {
    COMMON,
    UNCOMMON,
    RARE,
    EPIC,
    LEGENDARY;

    public int getValue() {
        return ordinal();
    }
}
