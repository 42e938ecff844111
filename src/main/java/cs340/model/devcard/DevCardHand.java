/*
 * Keeps five development card counts in separate fields and maps each DevCardType onto one of them
 * for reads, adds and the total. A hand such as the deck or a player's old or new cards can then
 * be handled by card kind, with constructor arguments in the enum's order.
 */
package cs340.model.devcard;

import cs340.model.ItemHand;

/**
 * A count of each development card: the deck, or a player's old or new cards.
 */
public class DevCardHand extends ItemHand<DevCardType> {
    int monopoly;
    int monument;
    int roadBuilding;
    int soldier;
    int yearOfPlenty;

    public DevCardHand(int monopoly, int monument, int roadBuilding, int soldier, int yearOfPlenty) {
        this.monopoly = monopoly;
        this.monument = monument;
        this.roadBuilding = roadBuilding;
        this.soldier = soldier;
        this.yearOfPlenty = yearOfPlenty;
    }

    @Override
    protected DevCardType getInstance() {
        return DevCardType.Monopoly;
    }

    @Override
    public int getItem(DevCardType item) {
        switch (item) {
            case Monopoly: return monopoly;
            case Monument: return monument;
            case Road_Building: return roadBuilding;
            case Soldier: return soldier;
            // With five enum constants, only Year_of_Plenty reaches the default branch.
            default: return yearOfPlenty;
        }
    }

    @Override
    public void addToItem(DevCardType item, int amount) {
        switch (item) {
            // Adds amount as given, so a negative amount takes cards away.
            case Monopoly: monopoly += amount; break;
            case Monument: monument += amount; break;
            case Road_Building: roadBuilding += amount; break;
            case Soldier: soldier += amount; break;
            default: yearOfPlenty += amount;
        }
    }

    @Override
    public int total() {
        // The sum of all five counts, so the hand (1, 0, 2, 0, 1) gives 4.
        return monopoly + monument + roadBuilding + soldier + yearOfPlenty;
    }

    public int getMonopoly() {
        return monopoly;
    }

    public int getMonument() {
        return monument;
    }

    public int getRoadBuilding() {
        return roadBuilding;
    }

    public int getSoldier() {
        return soldier;
    }

    public int getYearOfPlenty() {
        return yearOfPlenty;
    }
}
