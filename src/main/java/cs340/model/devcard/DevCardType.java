/*
 * Five development card kinds; DevCardHand keeps one count per kind.
 */
package cs340.model.devcard;

public enum DevCardType {
    Monopoly, Monument, Road_Building, Soldier, Year_of_Plenty
}
