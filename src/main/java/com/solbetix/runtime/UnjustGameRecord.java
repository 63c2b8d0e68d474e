/*
 * Holds an unjust-game effect's end time and last action time.
 */
package com.solbetix.runtime;

public record UnjustGameRecord(long endGameTime, long lastActionGameTime) {
}
