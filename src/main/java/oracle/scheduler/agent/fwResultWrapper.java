/*
 * Converts a fileWatchResult to and from a database object of type
 * SYS.SCHEDULER_FILEWATCHER_RESULT, its six attributes in the order of the result's fields. The
 * last attribute nests the matching requests: written as a fwReqListWrapper, which
 * MutableStruct.toDatum turns into that wrapper's datum, and read back as a fwReqListWrapper
 * through the factory at position 5. toFWResult then unwraps it with toFWReqList. Only this
 * attribute has a factory, so every other attribute comes back unconverted.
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

// The "fwResultWrapper" holds one "fileWatchResult" as a database object; its matching requests
// are held through a "fwReqListWrapper".
public class fwResultWrapper implements ORAData, ORADataFactory {

	public static final String _SQL_NAME = "SYS.SCHEDULER_FILEWATCHER_RESULT";

	public static final int _SQL_TYPECODE = Types.STRUCT;

	/* attributes in the order of the fileWatchResult fields */
	static final int[] _sqlType = { Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.NUMERIC,
			Types.TIMESTAMP, Types.ARRAY };

	/**
	 * Index 5 must match the ARRAY in _sqlType; there the collection read back becomes a
	 * fwReqListWrapper, which toFWResult casts to that type.
	 */
	static final ORADataFactory[] _factory = { null, null, null, null, null,
			fwReqListWrapper.getORADataFactory() };

	MutableStruct _struct;

	/**
	 * Declared after _sqlType and _factory because static fields initialize in text order, and the
	 * no-argument constructor reads both.
	 */
	private static final fwResultWrapper _fwResultWrapperFactory = new fwResultWrapper();

	public static ORADataFactory getORADataFactory() {
		return _fwResultWrapperFactory;
	}

	public fwResultWrapper() {
		_struct = new MutableStruct(new Object[_sqlType.length], _sqlType, _factory);
	}

	public fwResultWrapper(fileWatchResult res) throws SQLException {
		this();
		_struct.setAttribute(0, res.destination);
		_struct.setAttribute(1, res.directoryPath);
		_struct.setAttribute(2, res.actualFileName);
		_struct.setAttribute(3, res.fileSize);
		_struct.setAttribute(4, res.fileTimestamp);
		// The request list is wrapped, not stored as a plain ArrayList, so that toDatum can turn
		// it into a collection datum.
		_struct.setAttribute(5, new fwReqListWrapper(res.matchingRequests));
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
		fwResultWrapper o = new fwResultWrapper();
		// Building the struct from a STRUCT runs the factory at position 5, so attribute 5 already
		// holds a fwReqListWrapper when toFWResult reads it.
		o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
		return o;
	}

	public fileWatchResult toFWResult() throws SQLException {
		return new fileWatchResult((String) _struct.getAttribute(0), (String) _struct.getAttribute(1),
				(String) _struct.getAttribute(2), (Long) _struct.getAttribute(3),
				(Timestamp) _struct.getAttribute(4),
				((fwReqListWrapper) _struct.getAttribute(5)).toFWReqList());
	}
}
