/*
 * Enumerates the statuses a player can have, beginning with the two opening rounds.
 */
package cs340.model.player;

public enum Status {
    FirstRound, SecondRound, Rolling, Robbing, Discarding, Playing
}
