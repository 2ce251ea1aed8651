/*
 * Computes a check character for a numeric rut string once, in the constructor, and exposes it
 * through a getter.
 */
package solnoria.info;

public class CalculaDV {
	private String DIGITO;

	public CalculaDV(final String rut) throws Exception {
		try {
			int M = 0, S = 1;
			for (int T = Integer.parseInt(rut); T != 0; T /= 10) {
				// Digits are weighted from the right by 9, 8, 7, 6, 5, 4, repeating, with the sum
				// starting at 1, modulo 11. For rut "12", S goes 8 then 5, giving '4'. An S of 0
				// gives 'K', and non-numeric input gives an empty string.
				S = (S + T % 10 * (9 - M++ % 6)) % 11;
			}
			DIGITO = String.valueOf((char) (S != 0 ? S + 47 : 75));
		} catch (NumberFormatException ex) {
			DIGITO = "";
		}
	}

	public String getDigitoVerificador() {
		return DIGITO;
	}
}
