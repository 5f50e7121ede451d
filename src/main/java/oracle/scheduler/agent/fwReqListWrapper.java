/*
 * Converts between a Java list of fileWatchRequest objects and the database collection named by
 * _SQL_NAME, with fwRequestWrapper as the element type inside a MutableArray. The ArrayList
 * constructor and updateData wrap each request before toDatum sends the array to the driver.
 * Arrays read from the database reach this class through create on the shared factory, and
 * toFWReqList turns each wrapper back into a request. The single _array field holds all state, and
 * every accessor forwards to it.
 */
package oracle.scheduler.agent;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;

import oracle.jpub.runtime.MutableArray;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;

// The "fwReqListWrapper" stores and manages an array of "fwRequestWrapper" objects.
public class fwReqListWrapper implements ORAData, ORADataFactory {

	/**
	 * Must match the database collection type that toDatum() builds.
	 */
	public static final String _SQL_NAME = "SYS.SCHEDULER_FILEWATCHER_REQ_LIST";

	public static final int _SQL_TYPECODE = Types.ARRAY;

	/**
	 * Left package-visible because create assigns it on the instance it builds rather than on the
	 * factory.
	 */
	MutableArray _array;

	/**
	 * Returned by getORADataFactory. create never fills this instance's array; it returns a new
	 * wrapper.
	 */
	private static final fwReqListWrapper _fwReqListWrapperFactory = new fwReqListWrapper();

	public static ORADataFactory getORADataFactory() {
		return _fwReqListWrapperFactory;
	}

	/* ORA Data interface */
	public fwReqListWrapper() {
		// The explicit cast picks this class's array constructor, because a bare null would be
		// ambiguous with the ArrayList constructor.
		this((fwRequestWrapper[]) null);
	}

	public fwReqListWrapper(fwRequestWrapper[] a) {
		_array = new MutableArray(Types.STRUCT, a, fwRequestWrapper.getORADataFactory());
	}

	/**
	 * Keeps the list's order, with index i of the result built from reqArr.get(i). A null list
	 * throws NullPointerException at size().
	 */
	public fwReqListWrapper(ArrayList<fileWatchRequest> reqArr) throws SQLException {
		fwRequestWrapper[] fwrw_arr = new fwRequestWrapper[reqArr.size()];
		
		for (int i = 0; i < reqArr.size(); i++) {
			fwrw_arr[i] = new fwRequestWrapper(reqArr.get(i));
		}
		
		_array = new MutableArray(Types.STRUCT, fwrw_arr, fwRequestWrapper.getORADataFactory());
	}

	public Datum toDatum(Connection c) throws SQLException {
		return _array.toDatum(c, _SQL_NAME);
	}

	/**
	 * Returns null for a null datum. Any other datum is cast to ARRAY, so a datum of another type
	 * throws ClassCastException. The sqlType argument is ignored.
	 */
	public ORAData create(Datum d, int sqlType) throws SQLException {
		if (d == null)
			return null;
		fwReqListWrapper a = new fwReqListWrapper();
		a._array = new MutableArray(Types.STRUCT, (ARRAY) d, fwRequestWrapper.getORADataFactory());
		return a;
	}

	public int length() throws SQLException {
		return _array.length();
	}

	public int getBaseType() throws SQLException {
		return _array.getBaseType();
	}

	public String getBaseTypeName() throws SQLException {
		return _array.getBaseTypeName();
	}

	public ArrayDescriptor getDescriptor() throws SQLException {
		return _array.getDescriptor();
	}

	/* array accessor methods */
	public fwRequestWrapper[] getArray() throws SQLException {
		return (fwRequestWrapper[]) _array.getObjectArray(new fwRequestWrapper[_array.length()]);
	}

	public fwRequestWrapper[] getArray(long index, int count) throws SQLException {
		return (fwRequestWrapper[]) _array.getObjectArray(index, new fwRequestWrapper[_array.sliceLength(index, count)]);
	}

	public void setArray(fwRequestWrapper[] a) throws SQLException {
		_array.setObjectArray(a);
	}

	public void setArray(fwRequestWrapper[] a, long index) throws SQLException {
		_array.setObjectArray(a, index);
	}

	public fwRequestWrapper getElement(long index) throws SQLException {
		return (fwRequestWrapper) _array.getObjectElement(index);
	}

	public void setElement(fwRequestWrapper a, long index) throws SQLException {
		_array.setObjectElement(a, index);
	}
	
	public ArrayList<fileWatchRequest> toFWReqList() throws SQLException {

		// Taking the slice from 0 with a count of length() covers the whole collection. With five
		// elements this is getArray(0, 5), and the list gets five requests in the same order.
		int arrlen = this.length();
		fwRequestWrapper[] fwrw_arr = this.getArray(0, arrlen);
		ArrayList<fileWatchRequest> fwreq_arr = new ArrayList<fileWatchRequest>(arrlen);
		
		for (int i = 0; i < arrlen; i++) {
			fwreq_arr.add(fwrw_arr[i].toFWRequest());
		}
		return fwreq_arr;
	}
	
	public void updateData(ArrayList<fileWatchRequest> fwreq_arr) throws SQLException {

		fwRequestWrapper[] fwrw_arr = new fwRequestWrapper[fwreq_arr.size()];

		for (int i = 0; i < fwreq_arr.size(); i++) {

			fwrw_arr[i] = new fwRequestWrapper(fwreq_arr.get(i));
		}
		// Passes the new array to the one-argument setArray, without a start index.
		this.setArray(fwrw_arr);
	}
	
}
