/*
 * Stand-in for the JDBC driver's oracle.jpub.runtime.MutableStruct: the attributes of an object
 * type, held in memory with no database. An attribute with a factory holds an ORAData object.
 */
package oracle.jpub.runtime;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.STRUCT;

public class MutableStruct {
  private final Object[] attributes;

  public MutableStruct(Object[] attributes, int[] sqlTypes, ORADataFactory[] factories) {
    this.attributes = attributes;
  }

  /** Reads the struct's attributes back, those with a factory through it. */
  public MutableStruct(STRUCT struct, int[] sqlTypes, ORADataFactory[] factories) throws SQLException {
    this(struct.getAttributes(), sqlTypes, factories);
    for (int i = 0; i < attributes.length; i++) {
      if (factories[i] != null) {
        attributes[i] = factories[i].create((Datum) attributes[i], sqlTypes[i]);
      }
    }
  }

  public Object getAttribute(int index) {
    return attributes[index];
  }

  public void setAttribute(int index, Object value) {
    attributes[index] = value;
  }

  /** Builds a STRUCT of the attributes, ORAData ones as their datums; the connection is not used. */
  public Datum toDatum(Connection c, String sqlName) throws SQLException {
    Object[] values = attributes.clone();
    for (int i = 0; i < values.length; i++) {
      if (values[i] instanceof ORAData) {
        values[i] = ((ORAData) values[i]).toDatum(c);
      }
    }
    return new STRUCT(sqlName, values);
  }
}
