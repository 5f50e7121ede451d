/* Stand-in for the JDBC driver's oracle.sql.ArrayDescriptor: names a database collection type. */
package oracle.sql;

public class ArrayDescriptor {
  final String sqlName;

  public ArrayDescriptor(String sqlName) {
    this.sqlName = sqlName;
  }
}
