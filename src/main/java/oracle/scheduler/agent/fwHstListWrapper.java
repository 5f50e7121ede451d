/*
 * Converts between a Java list of fileWatchHistory objects and the database collection named by
 * _SQL_NAME, using the MutableArray runtime to hold fwHistoryWrapper elements. Going out, the
 * ArrayList constructor or updateData wraps each fileWatchHistory, and toDatum hands the array to
 * the driver. Coming in, the driver calls create on the shared factory instance, and toFWHstList
 * unwraps each element again. All state sits in the single _array field, and every accessor
 * delegates to it.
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

// The "fwHstListWrapper" stores and manages an array of "fwHistoryWrapper" objects.
public class fwHstListWrapper implements ORAData, ORADataFactory {
	
	
	/**
	 * Must match the database collection type that toDatum() builds.
	 */
	public static final String _SQL_NAME = "SYS.SCHEDULER_FILEWATCHER_HST_LIST";
	public static final int _SQL_TYPECODE = Types.ARRAY;

	/**
	 * Package-visible so that create can replace it on the new instance it returns. Its elements
	 * have the SQL type STRUCT.
	 */
	MutableArray _array;

	private static final fwHstListWrapper _fwHstListWrapperFactory = new fwHstListWrapper();

	public static ORADataFactory getORADataFactory() {
		return _fwHstListWrapperFactory;
	}

	/* ORA Data interface */
	public fwHstListWrapper() {
		// The cast selects the array constructor. A bare null would match both this constructor
		// and the ArrayList one, and would not compile.
		this((fwHistoryWrapper[]) null);
	}

	public fwHstListWrapper(fwHistoryWrapper[] a) {
		_array = new MutableArray(Types.STRUCT, a, fwHistoryWrapper.getORADataFactory());
	}
	
	/**
	 * Wraps the elements in list order, so position i of the collection is hstArr.get(i). An empty
	 * list gives a zero-length collection.
	 */
	public fwHstListWrapper(ArrayList<fileWatchHistory> hstArr) throws SQLException {
		fwHistoryWrapper[] fwhw_arr = new fwHistoryWrapper[hstArr.size()];
		for(int i=0; i<hstArr.size(); i++) {
			fwhw_arr[i] = new fwHistoryWrapper(hstArr.get(i));
		}		
		_array = new MutableArray(Types.STRUCT, fwhw_arr, fwHistoryWrapper.getORADataFactory());		
	}

	public Datum toDatum(Connection c) throws SQLException {
		return _array.toDatum(c, _SQL_NAME);
	}

	/**
	 * This is the factory entry point. A null datum gives null, and any other datum is cast to
	 * ARRAY, so a datum that is not an array throws ClassCastException. sqlType is not read.
	 */
	public ORAData create(Datum d, int sqlType) throws SQLException {
		if (d == null)
			return null;
		fwHstListWrapper a = new fwHstListWrapper();
		a._array = new MutableArray(Types.STRUCT, (ARRAY) d, fwHistoryWrapper.getORADataFactory());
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
	public fwHistoryWrapper[] getArray() throws SQLException {
		return (fwHistoryWrapper[]) _array.getObjectArray(new fwHistoryWrapper[_array.length()]);
	}

	public fwHistoryWrapper[] getArray(long index, int count) throws SQLException {
		return (fwHistoryWrapper[]) _array.getObjectArray(index, new fwHistoryWrapper[_array.sliceLength(index, count)]);
	}

	public void setArray(fwHistoryWrapper[] a) throws SQLException {
		_array.setObjectArray(a);
	}

	public void setArray(fwHistoryWrapper[] a, long index) throws SQLException {
		_array.setObjectArray(a, index);
	}

	public fwHistoryWrapper getElement(long index) throws SQLException {
		return (fwHistoryWrapper) _array.getObjectElement(index);
	}

	public void setElement(fwHistoryWrapper a, long index) throws SQLException {
		_array.setObjectElement(a, index);
	}
		
	public ArrayList<fileWatchHistory> toFWHstList() throws SQLException {
		
		// Reads from index 0 with a count equal to the full length, so every element is read. With
		// three stored elements, getArray(0, 3) returns all three, and the list keeps their order.
		int arrlen = this.length();
		fwHistoryWrapper[] fwhw_arr = this.getArray(0, arrlen);
		ArrayList<fileWatchHistory> fwhist_arr = new ArrayList<fileWatchHistory>(arrlen);
		for(int i=0; i<arrlen; i++) {
			fwhist_arr.add(fwhw_arr[i].toFWHistory());
		}
		return fwhist_arr;
	}
	
	public void updateData(ArrayList<fileWatchHistory> fwhst_arr) throws SQLException {
		fwHistoryWrapper[] fwhw_arr = new fwHistoryWrapper[fwhst_arr.size()];
		for(int i=0; i<fwhst_arr.size(); i++) {
			fwhw_arr[i] = new fwHistoryWrapper(fwhst_arr.get(i));
		}
		// Uses the one-argument setArray, so the new elements are set without a start index.
		this.setArray(fwhw_arr);
	}
}
