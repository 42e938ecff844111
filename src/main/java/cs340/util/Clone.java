package cs340.util;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.AnyTypePermission;

import cs340.data.DataFailureException;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Deep copies through an XML round trip, which keeps shared references and cycles.
 */
public class Clone {

	private static final XStream xstream = new XStream();

	static {
		xstream.addPermission(AnyTypePermission.ANY);
	}

	/**
	 * @return a deep copy of the value; a Collection comes back as a list of copies
	 */
	@SuppressWarnings("unchecked")
	public static <T> T clone_xmlLoop(T value) {
		Object source = value instanceof Collection ? new ArrayList<Object>((Collection<?>) value) : value;
		try {
			return (T) xstream.fromXML(xstream.toXML(source));
		} catch (RuntimeException e) {
			throw new DataFailureException("Could not copy " + value, e);
		}
	}
}
