/*
 * Keeps five resource counts in separate fields and maps each Resource onto one of them for reads,
 * adds, the total and a printable form. Commands build hands with negated counts to pass to
 * model.pay.
 */
package cs340.model.player;

import cs340.model.ItemHand;
import cs340.model.map.Resource;

/**
 * A count of each resource.
 */
public class ResourceHand extends ItemHand<Resource> {
    int brick;
    int wood;
    int sheep;
    int wheat;
    int ore;

    public ResourceHand(int brick, int wood, int sheep, int wheat, int ore) {
        this.brick = brick;
        this.wood = wood;
        this.sheep = sheep;
        this.wheat = wheat;
        this.ore = ore;
    }

    /**
     * All five counts start at zero.
     */
    public ResourceHand() {
    }

    @Override
    protected Resource getInstance() {
        return Resource.Brick;
    }

    @Override
    public int getItem(Resource item) {
        switch (item) {
            case Brick: return brick;
            case Wood: return wood;
            case Sheep: return sheep;
            case Wheat: return wheat;
            // Only Ore reaches the default branch, since the other four are listed.
            default: return ore;
        }
    }

    @Override
    public void addToItem(Resource item, int amount) {
        // Adds amount as given, so RollDice and YearOfPlenty build hands of negative counts here.
        switch (item) {
            case Brick: brick += amount; break;
            case Wood: wood += amount; break;
            case Sheep: sheep += amount; break;
            case Wheat: wheat += amount; break;
            default: ore += amount;
        }
    }

    @Override
    public int total() {
        return brick + wood + sheep + wheat + ore;
    }

    public int getBrick() {
        return brick;
    }

    public int getWood() {
        return wood;
    }

    public int getSheep() {
        return sheep;
    }

    public int getWheat() {
        return wheat;
    }

    public int getOre() {
        return ore;
    }

    @Override
    public String toString() {
        // Brick 1 and wheat 2 print as [brick=1, wood=0, sheep=0, wheat=2, ore=0].
        return "[brick=" + brick + ", wood=" + wood + ", sheep=" + sheep + ", wheat=" + wheat + ", ore=" + ore + "]";
    }
}
