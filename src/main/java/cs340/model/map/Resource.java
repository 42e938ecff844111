/*
 * Five resource kinds; ResourceHand keeps one count per kind.
 */
package cs340.model.map;

public enum Resource {
    Brick, Wood, Sheep, Wheat, Ore
}
