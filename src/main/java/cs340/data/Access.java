package cs340.data;

import java.util.List;

/**
 * Storage of values under keys.
 *
 * @param <Value> the stored type
 * @param <Key> the key type
 */
public interface Access<Value, Key> {

	List<Value> getAll();

	Value get(Key key);

	/**
	 * @return true when a value was already stored under the key
	 */
	boolean update(Key key, Value value);

	/**
	 * @return the key the value is stored under
	 */
	Key add(Value value);
}
