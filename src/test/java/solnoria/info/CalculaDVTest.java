/*
 * Checks the digits CalculaDV returns: a numeric digit, the letter K, and an empty string for
 * input with dots.
 */
package solnoria.info;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CalculaDVTest {

	@Test
	public void digitoVerificador() throws Exception {
		assertEquals("5", new CalculaDV("12345678").getDigitoVerificador());
		assertEquals("K", new CalculaDV("1000005").getDigitoVerificador());
		assertEquals("", new CalculaDV("12.345.678").getDigitoVerificador());
	}
}
