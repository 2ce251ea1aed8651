/*
 * Runs InfoUsuarios against the fresh in-memory database that BaseDatos loads for each test. One
 * test checks every profile getter for jperez in company 01. The other covers failures: a quoted
 * company code, an unknown login, a dropped table and an unreachable URL.
 */
package solnoria.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import solnoria.BaseDatos;

public class InfoUsuariosTest extends BaseDatos {

	@Test
	public void perfilDelFuncionario() throws Exception {
		InfoUsuarios info = new InfoUsuarios();
		assertTrue(info.connectDataBase(url, "SA", ""));
		info.setUserId("jperez", "01");
		assertEquals("12345678-5", info.getRut());
		assertEquals("JUAN ANDRES", info.getNombres());
		assertEquals("PEREZ", info.getApellidoPaterno());
		assertEquals("SOTO", info.getApellidoMaterno());
		// The full name is apellido paterno, then apellido materno, then nombres, separated by
		// single spaces.
		assertEquals("PEREZ SOTO JUAN ANDRES", info.getNombreCompleto());
		assertEquals("V", info.getEstado());
		assertEquals("A", info.getTipoFuncionario());
		assertEquals("I", info.getTipoContrato());
		assertEquals("M", info.getSexo());
		assertEquals("FONASA", info.getIsapre());
		assertEquals("C", info.getEstadoCivil());
		assertEquals("IND", info.getCodigoContrato());
		assertEquals("HABITAT", info.getAfp());
		assertEquals("1980-05-17", info.getFechaNacimiento());
		assertEquals("2010-03-01", info.getFechaIngreso());
		// A missing exit date comes back as null, not as an empty string.
		assertNull(info.getFechaEgreso());
		assertEquals("2010-03-15", info.getFechaAlta());
		assertEquals("OF1", info.getCodOficina());
		assertEquals("OFICINA CENTRAL", info.getOficina());
		assertEquals("DEPTO REMUNERACIONES", info.getDepartamento());
		assertEquals("ANALISTA DE REMUNERACIONES", info.getCargo());
		info.disconnect();
	}

	@Test
	public void errores() throws Exception {
		InfoUsuarios info = new InfoUsuarios();
		assertTrue(info.connectDataBase(url, "SA", ""));
		// A quote in the company code throws nothing; the lookup just leaves nombres null.
		info.setUserId("jperez", "0'1");
		assertNull(info.getNombres());
		try {
			info.setUserId("nadie", "01");
			fail();
		} catch (InfoException e) {
			assertEquals(-1, e.ErrorCode);
		}
		// The table is dropped through the test's own connection, so the next lookup fails in its
		// query and reports ErrorCode -1 too.
		conexion.createStatement().execute("DROP TABLE AXISDBF.APLFN01");
		try {
			info.setUserId("jperez", "01");
			fail();
		} catch (InfoException e) {
			assertEquals(-1, e.ErrorCode);
		}
		info.disconnect();
		// An unreachable AS/400 URL makes connectDataBase return false rather than throw.
		assertFalse(new InfoUsuarios().connectDataBase("jdbc:as400://localhost;prompt=false", "u", "p"));
	}
}
