/*
 * Converts a fileWatchHistory to and from a database object of type
 * SYS.SCHEDULER_FILEWATCHER_HISTORY. The constructor taking a fileWatchHistory fills a
 * MutableStruct attribute by attribute, and toDatum turns that into a STRUCT. Reading back goes
 * through the shared factory from getORADataFactory, whose create wraps a STRUCT so that
 * toFWHistory can rebuild the record. Positions 0 to 3 must stay aligned across _sqlType, the
 * constructor and toFWHistory.
 */
package oracle.scheduler.agent;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;

import oracle.jpub.runtime.MutableStruct;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.STRUCT;

// The "fwHistoryWrapper" holds one "fileWatchHistory" as a database object.
public class fwHistoryWrapper implements ORAData, ORADataFactory {

	public static final String _SQL_NAME = "SYS.SCHEDULER_FILEWATCHER_HISTORY";

	public static final int _SQL_TYPECODE = Types.STRUCT;

	/* attributes in the order of the fileWatchHistory fields */
	static final int[] _sqlType = { Types.VARCHAR, Types.VARCHAR, Types.NUMERIC, Types.TIMESTAMP };

	/**
	 * All null, because no attribute is itself an object or collection, so none is converted
	 * through a factory when read back.
	 */
	static final ORADataFactory[] _factory = new ORADataFactory[_sqlType.length];

	MutableStruct _struct;

	/**
	 * Declared after _sqlType and _factory because static fields initialize in text order; moved
	 * above them, its struct would be built from null arrays.
	 */
	private static final fwHistoryWrapper _fwHistoryWrapperFactory = new fwHistoryWrapper();

	public static ORADataFactory getORADataFactory() {
		return _fwHistoryWrapperFactory;
	}

	public fwHistoryWrapper() {
		_struct = new MutableStruct(new Object[_sqlType.length], _sqlType, _factory);
	}

	public fwHistoryWrapper(fileWatchHistory hst) {
		this();
		_struct.setAttribute(0, hst.directoryPath);
		_struct.setAttribute(1, hst.fileName);
		// The long is autoboxed to a Long, and toFWHistory casts attribute 2 back to Long, so it
		// must come back as that type.
		_struct.setAttribute(2, hst.fileSize);
		_struct.setAttribute(3, hst.fileTimestamp);
	}

	public Datum toDatum(Connection c) throws SQLException {
		return _struct.toDatum(c, _SQL_NAME);
	}

	/**
	 * A null Datum maps to null. Any other Datum must be a STRUCT.
	 */
	public ORAData create(Datum d, int sqlType) throws SQLException {
		if (d == null)
			return null;
		fwHistoryWrapper o = new fwHistoryWrapper();
		// Replaces the empty struct that the no-argument constructor made with the attributes of
		// the STRUCT read back.
		o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
		return o;
	}

	public fileWatchHistory toFWHistory() {
		return new fileWatchHistory((String) _struct.getAttribute(0), (String) _struct.getAttribute(1),
				(Long) _struct.getAttribute(2), (Timestamp) _struct.getAttribute(3));
	}
}
