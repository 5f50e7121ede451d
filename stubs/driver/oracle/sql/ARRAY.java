/* Stand-in for the JDBC driver's oracle.sql.ARRAY: a collection value held in memory. */
package oracle.sql;

public class ARRAY extends Datum {
  private final ArrayDescriptor descriptor;
  private final Datum[] elements;

  public ARRAY(ArrayDescriptor descriptor, Datum[] elements) {
    this.descriptor = descriptor;
    this.elements = elements;
  }

  public ArrayDescriptor getDescriptor() {
    return descriptor;
  }

  public Datum[] getOracleArray() {
    return elements.clone();
  }
}
