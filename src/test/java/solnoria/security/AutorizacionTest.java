/*
 * Exercises Autorizacion on a fresh in-memory database: group lookup, option lists, single-option
 * checks, options per application and name lookup by number. Each test connects as SA and expects
 * disconnectDB to return true.
 */
package solnoria.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;
import java.util.Iterator;

import org.junit.Test;

import solnoria.BaseDatos;

public class AutorizacionTest extends BaseDatos {

	/**
	 * Flattens the Opcion elements into "id=desc;" pairs in iteration order, so one string
	 * assertion checks both contents and order.
	 */
	private static String opciones(java.util.Collection c) {
		StringBuffer sb = new StringBuffer();
		for (Iterator it = c.iterator(); it.hasNext();) {
			Opcion op = (Opcion) it.next();
			sb.append(op.getId()).append("=").append(op.getDesc()).append(";");
		}
		return sb.toString();
	}

	@Test
	public void accesos() {
		Autorizacion aut = new Autorizacion();
		assertTrue(aut.connectDB(url, "SA", ""));
		assertEquals("1", aut.getGrupo("jperez"));
		// A login with no group gives null, and its access list is empty rather than null.
		assertNull(aut.getGrupo("invitado"));
		assertEquals("101=Consulta liquidaciones;102=Emision certificados;201=Mantencion usuarios;",
				opciones(aut.getAccesos("jperez")));
		assertTrue(aut.getAccesos("invitado").isEmpty());
		assertTrue(aut.getTieneAcceso("jperez", "102"));
		assertFalse(aut.getTieneAcceso("jperez", "301"));
		assertFalse(aut.getTieneAcceso("invitado", "301"));
		// An unknown login gives false, not an exception.
		assertFalse(aut.getTieneAcceso("nadie", "101"));
		assertEquals("201=Mantencion usuarios;", opciones(aut.getAccesosXAplicacion("jperez", "2")));
		assertTrue(aut.disconnectDB());
	}

	@Test
	public void nombre() {
		Autorizacion aut = new Autorizacion();
		assertTrue(aut.connectDB(url, "SA", ""));
		Hashtable d = aut.getNombre("12345678");
		assertEquals("JUAN ANDRES", d.get("Nombre"));
		assertEquals("PEREZ", d.get("ApePaterno"));
		assertEquals("SOTO", d.get("ApeMaterno"));
		// Both an unmatched number and a number written with its check digit give null.
		assertNull(aut.getNombre("99999999"));
		assertNull(aut.getNombre("12345679-1"));
		assertTrue(aut.disconnectDB());
	}
}
