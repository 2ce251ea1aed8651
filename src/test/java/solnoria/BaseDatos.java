package solnoria;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;

import org.hsqldb.cmdline.SqlFile;
import org.junit.After;
import org.junit.Before;

/** Carga una base HSQLDB nueva en memoria, el stand-in del AS/400, con el esquema y las filas de ejemplo. */
public abstract class BaseDatos {
	private static int numero = 0;
	protected String url;
	protected Connection conexion;

	@Before
	public void cargar() throws Exception {
		// The static counter gives each test its own in-memory database, so changes like a dropped
		// table don't reach later tests.
		url = "jdbc:hsqldb:mem:as400_" + numero++;
		conexion = DriverManager.getConnection(url, "SA", "");
		// Schema first, then sample rows, which need the tables.
		for (String archivo : new String[] { "src/main/sql/schema.sql", "stubs/datos.sql" }) {
			SqlFile sql = new SqlFile(new File(archivo));
			sql.setConnection(conexion);
			sql.execute();
		}
	}

	@After
	public void cerrar() throws Exception {
		conexion.createStatement().execute("SHUTDOWN");
	}
}
