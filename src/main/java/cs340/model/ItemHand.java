/*
 * Keeps a count for each constant of an enum; subclasses store the counts, and this class builds
 * bulk add, subtract, set and random removal on them.
 */
package cs340.model;

public abstract class ItemHand<T extends Enum<T>> {

	
	protected abstract T getInstance();
	
	@SuppressWarnings("unchecked")
	protected Class<T> getTClass() {

		return (Class<T>) getInstance().getClass();
	}

	@SuppressWarnings("unchecked")
	protected T[] getValues() {
		// The enum type comes from the getInstance value.
		return (T[]) getTClass().getEnumConstants();
	}

	public abstract int getItem(T item);

	public abstract void addToItem(T item, int amount);

	public void addAll(ItemHand<T> offer) {
		for (T t : getValues()) {
			addToItem(t, offer.getItem(t));
		}
	}

	public void setItemTo(T t, int count) {
		int diff = count - getItem(t);
		addToItem(t, diff);
	}

	public void minusAll(ItemHand<T> offer) {
		for (T t : getValues())
			addToItem(t, offer.getItem(t) * -1);
	}

	public abstract int total();
	
	public T removeRandomResource() {
		// Draws below the total and walks the counts; counts 2, 0, 3 with draw 3 take one of the
		// third constant.
		int random = (int)Math.floor(Math.random() * total());
		int sum = 0;
		for (T t : getValues())	{
			sum += getItem(t);
			if (sum > random) {
				addToItem(t,-1);
				return t;
			}
		}
		return null;
	}

}
