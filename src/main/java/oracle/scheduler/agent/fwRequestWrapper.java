/*
 * Converts a fileWatchRequest to and from a database object of type
 * SYS.SCHEDULER_FILEWATCHER_REQUEST. The constructor taking a request copies its eight fields into
 * a MutableStruct in declaration order, and toDatum turns that struct into a STRUCT. The factory
 * from getORADataFactory wraps a STRUCT read back, and toFWRequest rebuilds the request from it.
 * fwReqListWrapper relies on this factory for the elements of a request list.
 */
package oracle.scheduler.agent;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;

import oracle.jpub.runtime.MutableStruct;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.STRUCT;

// The "fwRequestWrapper" holds one "fileWatchRequest" as a database object.
public class fwRequestWrapper implements ORAData, ORADataFactory {

	public static final String _SQL_NAME = "SYS.SCHEDULER_FILEWATCHER_REQUEST";

	public static final int _SQL_TYPECODE = Types.STRUCT;

	/* attributes in the order of the fileWatchRequest fields */
	static final int[] _sqlType = { Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR,
			Types.VARCHAR, Types.VARCHAR, Types.NUMERIC, Types.NUMERIC };

	/**
	 * All null: each attribute is a string or a number, so none is turned into a wrapper when read
	 * back.
	 */
	static final ORADataFactory[] _factory = new ORADataFactory[_sqlType.length];

	MutableStruct _struct;

	/**
	 * Must follow _sqlType and _factory, since static fields initialize in text order and the
	 * no-argument constructor reads both.
	 */
	private static final fwRequestWrapper _fwRequestWrapperFactory = new fwRequestWrapper();

	public static ORADataFactory getORADataFactory() {
		return _fwRequestWrapperFactory;
	}

	public fwRequestWrapper() {
		_struct = new MutableStruct(new Object[_sqlType.length], _sqlType, _factory);
	}

	public fwRequestWrapper(fileWatchRequest req) {
		this();
		_struct.setAttribute(0, req.owner);
		_struct.setAttribute(1, req.fileWatcherName);
		_struct.setAttribute(2, req.directoryPath);
		_struct.setAttribute(3, req.fileName);
		_struct.setAttribute(4, req.credentialOwner);
		_struct.setAttribute(5, req.credentialName);
		// minFileSize and steadyStateDuration are autoboxed to Long; toFWRequest casts positions 6
		// and 7 back to Long, so both must come back as that type.
		_struct.setAttribute(6, req.minFileSize);
		_struct.setAttribute(7, req.steadyStateDuration);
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
		fwRequestWrapper o = new fwRequestWrapper();
		// Swaps the empty struct from the no-argument constructor for the attributes of the STRUCT
		// read back.
		o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
		return o;
	}

	public fileWatchRequest toFWRequest() {
		return new fileWatchRequest((String) _struct.getAttribute(0), (String) _struct.getAttribute(1),
				(String) _struct.getAttribute(2), (String) _struct.getAttribute(3),
				(String) _struct.getAttribute(4), (String) _struct.getAttribute(5),
				(Long) _struct.getAttribute(6), (Long) _struct.getAttribute(7));
	}
}
