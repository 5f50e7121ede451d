/*
 * Converts between a Java list of fileWatchResult objects and the database collection named by
 * _SQL_NAME, storing fwResultWrapper elements in a MutableArray. To send results, build from an
 * ArrayList or call updateData, then toDatum lets the driver convert the array under that
 * collection name. To receive them, the driver calls create on the shared factory, which wraps the
 * incoming ARRAY, and toFWResList converts each element back. All state lives in _array, to which
 * every accessor delegates.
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

// The "fwResListWrapper" stores and manages an array of "fwResultWrapper" objects.
public class fwResListWrapper implements ORAData, ORADataFactory {
	
    /**
     * Must match the database collection type that toDatum() builds.
     */
    public static final String _SQL_NAME = "SYS.SCHEDULER_FILEWATCHER_RES_LIST";

    public static final int _SQL_TYPECODE = Types.ARRAY;

    /**
     * Not private, because create assigns it on a freshly built wrapper.
     */
    MutableArray _array;

    /**
     * Served by getORADataFactory. It is used only to call create, which returns a different
     * instance, so its own array stays as the no-argument constructor left it.
     */
    private static final fwResListWrapper _fwResListWrapperFactory = new fwResListWrapper();

    public static ORADataFactory getORADataFactory()
    { return _fwResListWrapperFactory; }

    /* ORA Data interface */
    public fwResListWrapper()
    { this((fwResultWrapper[]) null); } 

    /**
     * A null array is passed by the no-argument constructor, which casts it to pick this overload
     * over the ArrayList one.
     */
    public fwResListWrapper(fwResultWrapper[] a)
    {
    	_array = new MutableArray(Types.STRUCT, a, fwResultWrapper.getORADataFactory());
    }
    
    /**
     * Element i of the collection wraps resArr.get(i). An empty list gives an empty collection,
     * and a null list throws NullPointerException at size().
     */
    public fwResListWrapper(ArrayList<fileWatchResult> resArr) throws SQLException {	
		fwResultWrapper [] fwrw_arr = new fwResultWrapper[resArr.size()];
		for(int i=0; i<resArr.size(); i++) {
			
			fwrw_arr[i] = new fwResultWrapper(resArr.get(i));
		}
		_array = new MutableArray(Types.STRUCT, fwrw_arr, fwResultWrapper.getORADataFactory());
	}

    public Datum toDatum(Connection c) throws SQLException
    {
      return _array.toDatum(c, _SQL_NAME);
    }

    /**
     * A null datum maps to null. Otherwise the cast to ARRAY throws ClassCastException for any
     * other datum type, and sqlType plays no part.
     */
    public ORAData create(Datum d, int sqlType) throws SQLException
    {
      if (d == null) return null;
      fwResListWrapper a = new fwResListWrapper();
      a._array =
        new MutableArray(Types.STRUCT, (ARRAY) d, fwResultWrapper.getORADataFactory());
      return a;
    }

    public int length() throws SQLException
    { return _array.length(); }

    public int getBaseType() throws SQLException
    { return _array.getBaseType(); }

    public String getBaseTypeName() throws SQLException
    { return _array.getBaseTypeName(); }

    public ArrayDescriptor getDescriptor() throws SQLException
    { return _array.getDescriptor(); }

    /* array accessor methods */
    public fwResultWrapper[] getArray() throws SQLException
    { return (fwResultWrapper[]) _array.getObjectArray(
      new fwResultWrapper[_array.length()]); }

    public fwResultWrapper[] getArray(long index, int count) throws SQLException
    { return (fwResultWrapper[]) _array.getObjectArray(
      index, new fwResultWrapper[_array.sliceLength(index, count)]); }

    public void setArray(fwResultWrapper[] a) throws SQLException
    { _array.setObjectArray(a); }

    public void setArray(fwResultWrapper[] a, long index) throws SQLException
    { _array.setObjectArray(a, index); }

    public fwResultWrapper getElement(long index) throws SQLException
    { return (fwResultWrapper) _array.getObjectElement(index); }

    public void setElement(fwResultWrapper a, long index) throws SQLException
    { _array.setObjectElement(a, index); }
    
    public ArrayList<fileWatchResult> toFWResList() throws SQLException {
		// The slice from index 0 with count equal to length() spans every element. For two stored
		// results, getArray(0, 2) returns both, and the list holds them in collection order.
		int arrlen = this.length();
		fwResultWrapper [] fwrw_arr = this.getArray(0, arrlen);
		ArrayList<fileWatchResult> fwres_arr = new ArrayList<fileWatchResult>(arrlen);
		for(int i=0; i<arrlen; i++) {
			
			fwres_arr.add(fwrw_arr[i].toFWResult());
		}
		return fwres_arr;
	}
	
	public void updateData(ArrayList<fileWatchResult> fwres_arr) throws SQLException {
		fwResultWrapper[] fwrw_arr = new fwResultWrapper[fwres_arr.size()];
		for(int i=0; i<fwres_arr.size(); i++) {
			
			fwrw_arr[i] = new fwResultWrapper(fwres_arr.get(i));
		}
		// Uses the one-argument setArray, so the new elements are set without a start index.
		this.setArray(fwrw_arr);
	}
}
