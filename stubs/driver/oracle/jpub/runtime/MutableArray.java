/*
 * Stand-in for the JDBC driver's oracle.jpub.runtime.MutableArray: the elements of a collection,
 * held in memory with no database. Indexes are 0-based.
 */
package oracle.jpub.runtime;

import java.sql.Connection;
import java.sql.JDBCType;
import java.sql.SQLException;
import java.util.Arrays;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;

public class MutableArray {
  private final int baseType;
  private Object[] elements;
  private ArrayDescriptor descriptor;

  public MutableArray(int baseType, Object[] elements, ORADataFactory factory) {
    this.baseType = baseType;
    this.elements = elements == null ? new Object[0] : elements.clone();
  }

  /** Reads the collection's elements back through the element factory. */
  public MutableArray(int baseType, ARRAY array, ORADataFactory factory) throws SQLException {
    this(baseType, (Object[]) null, factory);
    descriptor = array.getDescriptor();
    Datum[] datums = array.getOracleArray();
    elements = new Object[datums.length];
    for (int i = 0; i < datums.length; i++) {
      elements[i] = factory.create(datums[i], baseType);
    }
  }

  /** Builds an ARRAY of the elements' datums; the connection is not used. */
  public Datum toDatum(Connection c, String sqlName) throws SQLException {
    Datum[] datums = new Datum[elements.length];
    for (int i = 0; i < elements.length; i++) {
      datums[i] = elements[i] == null ? null : ((ORAData) elements[i]).toDatum(c);
    }
    descriptor = new ArrayDescriptor(sqlName);
    return new ARRAY(descriptor, datums);
  }

  public int length() {
    return elements.length;
  }

  public int getBaseType() {
    return baseType;
  }

  public String getBaseTypeName() {
    return JDBCType.valueOf(baseType).getName();
  }

  public ArrayDescriptor getDescriptor() {
    return descriptor;
  }

  public Object[] getObjectArray(Object[] a) {
    return getObjectArray(0, a);
  }

  /** Fills a with the elements from index on. */
  public Object[] getObjectArray(long index, Object[] a) {
    System.arraycopy(elements, (int) index, a, 0, a.length);
    return a;
  }

  /** How many elements a slice of count elements from index holds. */
  public int sliceLength(long index, int count) {
    return Math.min(count, elements.length - (int) index);
  }

  public void setObjectArray(Object[] a) {
    elements = a.clone();
  }

  /** Writes a from index on, growing the collection where it reaches past the end. */
  public void setObjectArray(Object[] a, long index) {
    if (index + a.length > elements.length) {
      elements = Arrays.copyOf(elements, (int) index + a.length);
    }
    System.arraycopy(a, 0, elements, (int) index, a.length);
  }

  public Object getObjectElement(long index) {
    return elements[(int) index];
  }

  public void setObjectElement(Object a, long index) {
    setObjectArray(new Object[] {a}, index);
  }
}
