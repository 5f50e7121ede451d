/* Stand-in for the JDBC driver's oracle.sql.STRUCT: an object type's value held in memory. */
package oracle.sql;

public class STRUCT extends Datum {
  final String sqlName;
  private final Object[] attributes;

  public STRUCT(String sqlName, Object[] attributes) {
    this.sqlName = sqlName;
    this.attributes = attributes;
  }

  public Object[] getAttributes() {
    return attributes.clone();
  }
}
