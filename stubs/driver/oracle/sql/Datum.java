/* Stand-in for the JDBC driver's oracle.sql.Datum: a value in the database's format. */
package oracle.sql;

public abstract class Datum {
}
