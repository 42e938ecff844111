package cs340.data.javamap;

import cs340.data.Access;
import cs340.util.Clone;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * In-memory storage keyed by ascending Long ids; reads return clones.
 * 
 * @param <Value>
 *            the type that will be in this storage
 */
public class MapWrapper<Value> implements Access<Value, Long> {

	protected Long getNextKey() {
		if (data.keySet().size() == 0)
			return 0L;
		else
			return new TreeSet<Long>(data.keySet()).last() + 1;
	}

	protected Map<Long, Value> data = new HashMap<Long, Value>();

	@Override
	public List<Value> getAll() {
		return new ArrayList<Value>(
				Clone.clone_xmlLoop(data.values()));
	}

	@Override
	public Value get(Long id) {
		return Clone.clone_xmlLoop(data.get(id));
	}

	@Override
	public boolean update(Long id, Value updater) {
		return data.put(id, updater) != null;
	}

	@Override
	public Long add(Value toAdd) {
		Long nextKey = getNextKey();
		data.put(nextKey, toAdd);
		return nextKey;
	}

}
